/*
 * Opens chats, injects custom messages through RongCloudServer, and checks the text each card
 * draws and which screen a tap on it starts. Screens that are not followed are read from the
 * shadow's next started intent. bigImages takes the single ArrayList among the big-image screen's
 * extras, whatever its key. The last test drives InqueryPhotoAdapter and PrescribeMessageProvider
 * directly, without a chat, to check that binding again replaces old data. The w400dp-h2000dp
 * qualifiers give every test a tall window.
 */
package com.quaberex.rongcloud

import android.app.Activity
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.quaberex.rongcloud.chat.adapter.InqueryPhotoAdapter
import com.quaberex.rongcloud.chat.evaluate.EvaluateDetailsActivity
import com.quaberex.rongcloud.chat.inquiry.InquiryBillActivity
import com.quaberex.rongcloud.chat.model.FileData
import com.quaberex.rongcloud.message.PrescribeMessage
import com.quaberex.rongcloud.provider.PrescribeMessageProvider
import com.ralvarel.pharmacist.activity.PrescriptionDetailActivity
import com.ralvarel.pharmacist.activity.common.ViewBigImageActivity
import io.rong.imkit.model.UiMessage
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.standin.RongCloudServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.backend.StandInBackend
import testsupport.AppDriver

/** The consultation's own message cards, each drawn by its provider in the conversation, and where a tap on one leads. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class MessageCardsTest {
    private lateinit var backend: StandInBackend
    private lateinit var main: Activity

    @Before
    fun setUp() {
        backend = AppDriver.startBackend()
        main = AppDriver.loginToMain()
    }

    @After
    fun tearDown() {
        AppDriver.leaveAll()
        backend.stop()
    }

    private fun texts(screen: Activity) = AppDriver.texts(screen.window.decorView)

    private fun textView(screen: Activity, text: String) =
        AppDriver.views(screen.window.decorView, TextView::class.java).first { it.text.toString() == text }

    /**
     * Gives the server root, baseUrl without its trailing /api/, used to build image URLs on the
     * same host, such as host()/img/a.png.
     */
    private fun host() = backend.baseUrl().removeSuffix("/api/")

    private fun photoOf(screen: Activity) =
        AppDriver.views(screen.window.decorView, ImageView::class.java).first { it.id == R.id.iv_photo }

    /** The images of the big-image screen [screen] started last. */
    private fun bigImages(screen: Activity): List<Any?> {
        // nextStartedActivity removes the intent it returns, so each call uses up one start.
        // single fails unless exactly one extra is an ArrayList.
        val big = shadowOf(screen).nextStartedActivity
        assertEquals(ViewBigImageActivity::class.java.name, big.component!!.className)
        return big.extras!!.keySet().map { big.extras!!.get(it) }.filterIsInstance<ArrayList<*>>().single()
    }

    @Test
    fun eachCardShowsWhatItsMessageCarries() {
        val chat = ChatSteps.openChat(main, "王建国")
        assertTrue(texts(chat).containsAll(listOf(
            "患者已下单，订单金额¥9.90",
            "1、您目前正在服用哪些药物？", "答：苯磺酸氨氯地平片", "2、是否有药物过敏史？", "答：无", "3、症状持续多久了？", "答：三天",
            "患者发起了用药咨询，请及时接诊"
        )))
        // Incoming text is drawn black and the pharmacist's own text white, so the color follows
        // the sender's side.
        assertEquals(Color.BLACK, textView(chat, "药师您好，我最近血压有点高，想问一下降压药怎么吃。").currentTextColor)
        AppDriver.type(chat, "", "您好，请问血压多少？")
        AppDriver.tap(chat, "发送")
        assertEquals(Color.WHITE, textView(chat, "您好，请问血压多少？").currentTextColor)

        // The appointment card must show its title and subtitle, and the document card its desc.
        RongCloudServer.sendGroupMessage("pat-P001", "grp-C001", "QMDoctor:Appointment",
            """{"title":"门诊预约","subtitle":"查看预约","inquiryId":"C001"}""")
        RongCloudServer.sendGroupMessage("pat-P001", "grp-C001", "QMDoctor:InterrogationOfDocument",
            """{"desc":"头晕三天","imgs":"${host()}/img/a.png","inquiryId":"C001"}""")
        AppDriver.settle()
        assertTrue(texts(chat).containsAll(listOf("门诊预约", "查看预约", "头晕三天")))
    }

    @Test
    fun theEvaluationAndFormCardsOpenTheEvaluationAndTheForm() {
        val finished = ChatSteps.openChat(main, "张小红")
        // The finished chat carries an evaluation card, and its 去评价 link opens the evaluation with
        // the patient's review.
        AppDriver.tap(finished, "去评价")
        val evaluation = AppDriver.follow(finished)
        assertTrue(evaluation is EvaluateDetailsActivity)
        assertTrue(texts(evaluation).contains("药师回复很及时，讲解得很清楚，谢谢！"))
        AppDriver.leave(evaluation)
        AppDriver.leave(finished)

        val ongoing = ChatSteps.openChat(main, "李秀英")
        AppDriver.tap(ongoing, "查看咨询单")
        val form = AppDriver.follow(ongoing)
        assertTrue(form is InquiryBillActivity)
        assertTrue(texts(form).containsAll(listOf("用药咨询单", "1、您目前正在服用哪些药物？", "硝苯地平控释片", "2、是否有药物过敏史？",
            "青霉素、磺胺类", "4、请上传处方或药盒照片")))
        // Tapping the form's photo must pass exactly that photo's URL to the big-image screen.
        photoOf(form).performClick()
        assertEquals(listOf("${host()}/img/medicine-box-1.png"), bigImages(form))
    }

    @Test
    fun thePrescriptionCardOpensTheReadOnlyPrescriptionAndAFormPhotoTheBigImage() {
        val finished = ChatSteps.openChat(main, "张小红")
        assertTrue(texts(finished).containsAll(listOf("电子处方", "张小红 女 32岁", "2型糖尿病", "西药处方", "控制饮食")))
        AppDriver.tap(finished, "电子处方")
        // The prescription card starts PrescriptionDetailActivity; it is checked by its intent and
        // not followed.
        val prescription = shadowOf(finished).nextStartedActivity
        assertEquals(PrescriptionDetailActivity::class.java.name, prescription.component!!.className)
        AppDriver.leave(finished)

        val waiting = ChatSteps.openChat(main, "王建国")
        val photo = "${host()}/img/a.png"
        RongCloudServer.sendGroupMessage("pat-P001", "grp-C001", "QMDoctor:InterrogationOfDocument",
            """{"desc":"头晕三天","imgs":"$photo","inquiryId":"C001"}""")
        AppDriver.settle()
        photoOf(waiting).performClick()
        assertEquals(listOf(photo), bigImages(waiting))
    }

    @Test
    fun photosSetAgainAndARecycledPrescriptionCardShowOnlyTheirOwnData() {
        // A form's photos, set again in each way: a tap opens the photos the list holds now.
        val photos = InqueryPhotoAdapter(main)
        // Each tap makes a fresh holder, binds it at position and clicks its photo, so the result
        // is whatever list the adapter holds at that moment.
        fun tapPhoto(position: Int): List<Any?> {
            val holder = photos.onCreateViewHolder(FrameLayout(main), 0)
            photos.onBindViewHolder(holder, position)
            holder.ivPhoto!!.performClick()
            return bigImages(main)
        }
        val (a, b, c, d) = listOf("a", "b", "c", "d").map { "${host()}/img/$it.png" }
        photos.setData(arrayListOf(FileData(a, a), FileData(b, b)))
        // The setData calls trace as follows: an ArrayList [a,b] then [c] leaves [c]; a plain List
        // [d] then gives [c,d], so that overload appends; null, then the string "a,b", gives
        // [a,b], split on the comma.
        photos.setData(arrayListOf(FileData(c, c)))
        assertEquals(listOf(c), tapPhoto(0))
        photos.setData(listOf(FileData(d, d)))
        assertEquals(listOf(c, d), tapPhoto(1))
        photos.setData(null as ArrayList<FileData>?)
        photos.setData("$a,$b")
        assertEquals(listOf(a, b), tapPhoto(1))

        // A prescription card bound again with a message that lacks fields shows none of the first one's.
        val provider = PrescribeMessageProvider()
        val card = provider.onCreateViewHolder(FrameLayout(main), 0)
        fun bind(payload: String) {
            val message = Message.obtain("grp-C001", Conversation.ConversationType.GROUP, PrescribeMessage.obtain(payload))
            // The card is bound with a one-message list, the same holder each time, so the second
            // bind tests reuse.
            provider.bindViewHolder(card, UiMessage(message), 0, listOf(UiMessage(message)), null)
        }
        val fields = listOf(R.id.tv_title, R.id.tv_name, R.id.tv_diagnose, R.id.tv_doctor_advice)
        fun shown() = fields.map { card.itemView.findViewById<TextView>(it).text.toString() }
        // diagnose is a JSON array held in a string; the card shows its element, 高血压.
        bind("""{"type":"2","prescribeTitle":"电子处方","patientInfo":"张小红 女 32岁","diagnose":"[\"高血压\"]","doctorAdvice":"控制饮食"}""")
        assertEquals(listOf("电子处方", "张小红 女 32岁", "高血压", "控制饮食"), shown())
        // A payload with only a title must blank the other three fields, not keep the first bind's
        // values.
        bind("""{"type":"2","prescribeTitle":"处方"}""")
        assertEquals(listOf("处方", "", "", ""), shown())
    }
}
