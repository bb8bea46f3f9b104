/*
 * Binds single SessionStatusBean rows through MyConversationlistAdapter the way the chat tab does,
 * then reads the bound views: the time label, the last-message preview, the sending icon and the
 * unread badge. session builds a bean from defaults, so each test changes only one field. bind
 * makes an adapter, attaches a fresh holder to a container set as the activity's content, binds
 * position 0 and lets the main looper run. The time test changes the default time zone, so
 * zoneBack restores the zone saved when the test instance was created.
 */
package com.quaberex.rongcloud

import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import com.quaberex.rongcloud.chat.adapter.MyConversationlistAdapter
import com.quaberex.rongcloud.chat.model.SessionStatusBean
import com.quaberex.rongcloud.message.AppointmentMessage
import com.quaberex.rongcloud.message.ConsultBillMessage
import com.quaberex.rongcloud.message.CreateOrderMessage
import com.quaberex.rongcloud.message.InviteCommentMessage
import com.quaberex.rongcloud.message.MedicationGuidanceMessage
import com.quaberex.rongcloud.message.OrderLifeCycleMessage
import com.quaberex.rongcloud.message.PatientInqueryMessage
import com.quaberex.rongcloud.message.PatientInqueryNewMessage
import com.quaberex.rongcloud.message.PrescribeMessage
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.message.HQVoiceMessage
import io.rong.message.ImageMessage
import io.rong.message.TextMessage
import io.rong.message.VoiceMessage
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.SimpleTimeZone
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.AppDriver

/** How a row of the chat tab shows its session: the time label, the preview by message type, the sending state, the badge. */
@RunWith(RobolectricTestRunner::class)
class SessionRowRulesTest {
    /**
     * One activity, built and resumed with the test instance, hosts every row bound during the
     * test.
     */
    private val context = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()

    /**
     * This is captured before any test changes the default zone; zoneBack puts it back so later
     * tests see the real zone.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun fresh() {
        AppDriver.startBackend()
    }

    @After
    fun zoneBack() {
        TimeZone.setDefault(zone)
    }

    private fun session(
        message: MessageContent? = TextMessage.obtain("好的"), time: Long = System.currentTimeMillis(),
        unread: Int = 0, status: Message.SentStatus? = Message.SentStatus.SENT
    ) = SessionStatusBean(
        name = "王建国", sex = "0", rcloudGroupId = "grp-C001", unReadCount = unread, sendStatus = status,
        latestMessage = message, latestSentTime = time, consultId = "C001", consultStatus = "1",
        customerBindingId = "P001"
    )

    /** Binds [bean] into a fresh row the way the chat tab does; returns the row's holder. */
    private fun bind(bean: SessionStatusBean): MyConversationlistAdapter.MyViewHolder {
        // The click listener does nothing because only the bound views are read.
        val adapter = MyConversationlistAdapter(context, object : MyConversationlistAdapter.OnItemClickListener {
            override fun onItemClick(sessionStatusBean: SessionStatusBean?, position: Int) {}
            override fun onItemLongClick(position: Int) {}
        })
        adapter.setDataList(listOf(bean))
        // The container becomes the content view, so the row is attached to a window when it is
        // bound.
        val list = FrameLayout(context).also { context.setContentView(it) }
        val holder = adapter.onCreateViewHolder(list, 0)
        list.addView(holder.itemView)
        adapter.onBindViewHolder(holder, 0)
        AppDriver.settle(100)
        return holder
    }

    private fun timeLabel(time: Long) = bind(session(time = time)).mBinding.myRcConversationTime.text.toString()

    private fun preview(message: MessageContent?) = bind(session(message)).mBinding.lastTalk.text.toString()

    /**
     * Shifts today by shift days in the current default zone and pins the time to 12:30, so the
     * result stays on that calendar day. Call it only after the zone is changed.
     */
    private fun day(shift: Int) = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_YEAR, shift)
        set(Calendar.HOUR_OF_DAY, 12)
        set(Calendar.MINUTE, 30)
    }

    @Test
    fun theTimeIsTheClockTodayYesterdayTheWeekdayThisWeekTheDateThisYearAndTheFullDateBefore() {
        // Today is made a Thursday (a zone whole days ahead of this one): this week's Monday lies before yesterday.
        val ahead = (Calendar.THURSDAY - Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 7) % 7
        // ahead counts the days until Thursday: on a Monday (DAY_OF_WEEK 2) it is (5 - 2 + 7) % 7
        // = 3, and on a Friday (6) it is 6. The new zone adds that many whole days of milliseconds
        // to the current offset, so the clock time is kept and only the day moves.
        TimeZone.setDefault(SimpleTimeZone(zone.getOffset(System.currentTimeMillis()) + ahead * 86_400_000, "Thursday"))
        val now = System.currentTimeMillis()
        assertEquals(SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(now)), timeLabel(now))
        // With today a Thursday, day(-1) is Wednesday and day(-3) is the Monday of the same week,
        // which takes the weekday case rather than 昨天.
        assertEquals("昨天", timeLabel(day(-1).timeInMillis))
        assertEquals("星期一", timeLabel(day(-3).timeInMillis))
        val tenDaysAgo = day(-10)
        // Ten days before a Thursday lies in an earlier week, so a date is shown. In early January
        // that day falls in the previous year, so the year check chooses between MM-dd and
        // yyyy-MM-dd.
        val sameYear = tenDaysAgo.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)
        assertEquals(SimpleDateFormat(if (sameYear) "MM-dd" else "yyyy-MM-dd", Locale.getDefault()).format(tenDaysAgo.time),
            timeLabel(tenDaysAgo.timeInMillis))
        // 730 days back is always in an earlier year, so the full date is expected.
        val twoYearsAgo = day(-730)
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(twoYearsAgo.time), timeLabel(twoYearsAgo.timeInMillis))
    }

    @Test
    fun thePreviewNamesTheKindOfTheLastMessage() {
        // Both voice messages are built from the same bytes, because the preview depends only on
        // the message type.
        val voice = "{}".toByteArray()
        assertEquals("好的", preview(TextMessage.obtain("好的")))
        assertEquals("【语音】", preview(HQVoiceMessage(voice)))
        assertEquals("【语音】", preview(VoiceMessage(voice)))
        assertEquals("【图片】", preview(ImageMessage.obtain(Uri.parse("file:///sdcard/a.png"), false)))
        // The prescription preview follows the JSON type field: "2" gives 西医, while "1" and a
        // missing type both give 中医.
        assertEquals("【西医处方单】", preview(PrescribeMessage.obtain("""{"type":"2"}""")))
        assertEquals("【中医处方单】", preview(PrescribeMessage.obtain("""{"type":"1"}""")))
        assertEquals("【中医处方单】", preview(PrescribeMessage.obtain("{}")))
        assertEquals("【问诊信息】", preview(PatientInqueryMessage.obtain("头晕", "", "C001")))
        assertEquals("【问诊信息】", preview(PatientInqueryNewMessage("[]", "C001")))
        assertEquals("【患者评价】", preview(InviteCommentMessage.obtain("邀请评价", "去评价", "C001")))
        assertEquals("【门诊预约】", preview(AppointmentMessage.obtain("门诊预约", "查看", "C001")))
        assertEquals("【用药需求】", preview(MedicationGuidanceMessage("需要降压药", "C001")))
        assertEquals("【咨询单】", preview(ConsultBillMessage.obtain("咨询单填写", "查看咨询单", "C001", "R001")))
        assertEquals("【患者发起了用药咨询】", preview(CreateOrderMessage.obtain("1", "患者已下单")))
        assertEquals("【药师已接诊，咨询开始】", preview(OrderLifeCycleMessage.obtain("2", "药师已接诊，咨询开始")))
        // A session with no last message gets an empty preview.
        assertEquals("", preview(null))
    }

    @Test
    fun theSendingStateShowsWhileSendingAndOnFailure() {
        // The sending state appears as the left compound drawable of the preview text. It is
        // present for FAILED and SENDING and absent once the message is SENT.
        assertNotNull(bind(session(status = Message.SentStatus.FAILED)).mBinding.lastTalk.compoundDrawables[0])
        assertNotNull(bind(session(status = Message.SentStatus.SENDING)).mBinding.lastTalk.compoundDrawables[0])
        assertNull(bind(session(status = Message.SentStatus.SENT)).mBinding.lastTalk.compoundDrawables[0])
    }

    @Test
    fun theBadgeHidesAtZeroAndCapsAt99() {
        // Zero unread hides the badge. Counts up to 99 are shown as they are, and 100 or more
        // shows "99+".
        assertEquals(View.GONE, bind(session(unread = 0)).mBinding.tvNumUnread.visibility)
        assertEquals("99", bind(session(unread = 99)).mBinding.tvNumUnread.text.toString())
        assertEquals("99+", bind(session(unread = 100)).mBinding.tvNumUnread.text.toString())
    }
}
