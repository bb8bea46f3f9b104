/*
 * Drives the whole signature journey under Robolectric for the user whose server id is 1003. The
 * home reminder leads to SignatureSettingActivity, which starts SignatureActivity for result with
 * request code 1001. The test pulls that request off the settings shadow and launches the pad
 * itself, because Robolectric does not start or return between activities on its own. It then
 * draws with AppDriver.drag and passes the pad's result intent back through receiveResult. The
 * backend's stored bytes for 1003 are checked before and after 提交, which ties the upload to the
 * file the pad wrote.
 */
package com.ralvarel.pharmacist

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.ralvarel.pharmacist.sign.SignatureActivity
import com.ralvarel.pharmacist.sign.SignatureSettingActivity
import com.ralvarel.pharmacist.sign.signaturepad.views.SignaturePad
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.AppDriver

/** J12: a pharmacist without a signature draws one, submits it, and is no longer reminded. */
@RunWith(RobolectricTestRunner::class)
class SignatureTest {

    /** A stroke of a finger across the pad. */
    private fun draw(pad: SignaturePad) =
        AppDriver.drag(pad, pad.width * 0.2f, pad.height * 0.5f, pad.width * 0.7f, pad.height * 0.25f)

    /**
     * findViewById is generic, so asking for a TextView here lets callers read .text and isEnabled
     * without a cast.
     */
    private fun text(screen: Activity, id: Int) = screen.findViewById<TextView>(id)

    @Test
    fun drawSubmitAndHomeStopsAsking() {
        val backend = AppDriver.startBackend()
        val main = AppDriver.loginToMain("13800000003", "Xyz#654321")
        assertTrue(AppDriver.screen(main), AppDriver.screen(main).contains("电子签名设置提醒"))
        AppDriver.tap(main, "去设置")
        val settings = AppDriver.follow(main) as SignatureSettingActivity
        assertEquals("医生尚未设置签名", ShadowToast.getTextOfLatestToast())
        assertEquals("姓名：赵磊", text(settings, R.id.tv_doctor_name).text.toString())

        // Submitting before anything is drawn is refused.
        AppDriver.tap(settings, "提交")
        assertEquals("请手写签名！", ShadowToast.getTextOfLatestToast())

        AppDriver.tap(settings, "手写签名（点击下方区域签名）")
        // generateSequence stops at the first null, so this drains the queue of started activities
        // until the SignatureActivity request is found. Any other start is skipped, and first()
        // throws if no such request was queued.
        val request = generateSequence { shadowOf(settings).nextStartedActivityForResult }
            .first { it.intent.component?.className == SignatureActivity::class.java.name }
        assertEquals(1001, request.requestCode)
        // The pad is launched from the captured intent so it runs as its own activity, while
        // settings stays alive to receive the result later.
        val pad = AppDriver.launch(SignatureActivity::class.java, request.intent)
        val signaturePad = pad.findViewById<SignaturePad>(R.id.signaturePad)
        val confirm = text(pad, R.id.tv_confirm)
        val resign = text(pad, R.id.tv_resignature)

        // Nothing drawn: 确认 is off, and refuses even a click.
        assertFalse(confirm.isEnabled)
        AppDriver.tap(confirm)
        assertEquals("请书写签名后保存！", ShadowToast.getTextOfLatestToast())
        // The refused click sets no result and leaves the pad open.
        assertFalse(pad.isFinishing)

        // A stroke hides the hint and turns the buttons on; 重新签名 clears it again.
        draw(signaturePad)
        // An emptied hint text is how the drawn state shows on screen.
        assertEquals("", text(pad, R.id.tv_bg).text.toString())
        assertTrue(confirm.isEnabled && resign.isEnabled)
        AppDriver.tap(pad, "重新签名")
        assertEquals("请在此处签字", text(pad, R.id.tv_bg).text.toString())
        assertFalse(confirm.isEnabled || resign.isEnabled)

        // Drawn again and confirmed: the drawing is saved and handed back.
        draw(signaturePad)
        AppDriver.tap(pad, "确认")
        // The drawing is saved on a background thread.
        AppDriver.waitFor { pad.isFinishing }
        assertTrue(pad.isFinishing)
        val result = shadowOf(pad).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(pad).resultCode)
        val file = File(result.getStringExtra("filePath")!!)
        // The name must be Signature_ followed by digits and .png, for example Signature_17.png.
        // The file name is the assertion message.
        assertTrue(file.name, file.exists() && file.name.matches(Regex("Signature_\\d+\\.png")))

        // Back on the settings screen, 提交 uploads it; the server keeps it.
        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_OK, result)
        // The pad only saved locally, so the server holds nothing for 1003 before 提交.
        assertNull(backend.signatureBytes("1003"))
        // A second tap within 800 ms of the first is ignored; this one comes later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AppDriver.tap(settings, "提交")
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast())
        assertTrue(settings.isFinishing)
        assertNotNull(backend.signatureBytes("1003"))
        // Equal sizes show that the uploaded bytes are the whole saved file.
        assertEquals(file.length().toInt(), backend.signatureBytes("1003")!!.size)
        assertFalse(backend.esignImageUrl("1003").isNullOrEmpty())

        // Home refreshed on the way back and no longer asks.
        AppDriver.settle()
        // With no showing dialog after settle, the reminder did not come back once home refreshed.
        val dialog = ShadowDialog.getLatestDialog()
        assertFalse(dialog != null && dialog.isShowing)
    }
}
