/*
 * Opens the read-only prescription detail through the app service, using the same call a
 * prescription card in the chat makes. It does this once for a western prescription sent by
 * courier and once for a Chinese one picked up in person. It checks the fees and the delivery
 * block shown, and that the logistics link starts the common web view with a title and a URL
 * ending in the prescription id. Finally it checks that the loaded detail can be serialized whole.
 */
package com.ralvarel.pharmacist

import android.app.Activity
import com.quaberex.aroutermoudle.AppServiceManger
import com.ralvarel.pharmacist.activity.PrescriptionDetailActivity
import com.ralvarel.pharmacist.activity.common.WebViewCommonActivity
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppDriver

/** J9: the read-only prescription detail a prescription card in the chat opens: fees and delivery. */
@RunWith(RobolectricTestRunner::class)
class PrescriptionDetailTest {

    /** What a tap on a prescription card in the chat does. */
    private fun openFromChatCard(from: Activity, type: String, id: String): PrescriptionDetailActivity {
        // The first id is the card's id with an INQ- prefix. Type "2" opens a western prescription
        // and "1" a Chinese one.
        AppServiceManger.appService!!.gotoPrescriptionDetail(from, "INQ-$id", type, id)
        return AppDriver.follow(from) as PrescriptionDetailActivity
    }

    private fun texts(screen: Activity) = AppDriver.texts(screen.window.decorView)

    @Test
    fun detailShowsFeesAndTheDeliveryBlock() {
        AppDriver.startBackend()
        val main = AppDriver.loginToMain("13800000001", "Abc@123456")

        // A western prescription sent by courier and signed for.
        val courier = openFromChatCard(main, "2", "RX007")
        val shown = texts(courier)
        // The fees add up: ￥31.80 plus ¥10.00 gives 41.80. The two yen signs differ, one
        // full-width and one half-width, and each must match the screen exactly.
        assertTrue(shown.toString(), shown.containsAll(listOf(
            "西药处方详情", "已签收", "CF202400007", "王建国   男   58岁", "急性支气管炎 | 咳嗽",
            "￥31.80", "¥10.00", "41.80",
            "快递配送", "SF1234567890", "王建国 (13700000001)", "顺丰速运", "城东区幸福小区3栋2单元501",
            "已签收，签收人：本人", "查看物流详情")))
        AppDriver.tap(courier, "查看物流详情")
        val logistics = shadowOf(courier).nextStartedActivity
        assertEquals(WebViewCommonActivity::class.java.name, logistics.component?.className)
        assertEquals("物流信息", logistics.getStringExtra("title"))
        assertTrue(logistics.getStringExtra("offlineUrl")!!.endsWith("logistics?id=RX007"))

        // A Chinese one for self pickup: price per dose times doses, decoction, the pickup block.
        val pickup = openFromChatCard(main, "1", "RX006")
        val shownPickup = texts(pickup)
        // For the Chinese prescription, ¥8 per dose times 3 doses is ¥24.00, and adding ¥9.00
        // gives ¥33.00.
        assertTrue(shownPickup.toString(), shownPickup.containsAll(listOf(
            "中药处方详情", "待取药", "共 3 副，每3天 1 副，每天3 次", "¥8 x 3 = ¥24.00", "¥9.00", "¥33.00",
            "患者自取", "0871-6500101", "C3456", "城东区健康路18号城东社区药房")))
        // The pickup screen shows no courier tracking number.
        assertFalse(shownPickup.contains("SF1234567890"))

        // The detail is Serializable as a whole, its doctor and medicines included.
        val detail = pickup.getMViewModel().prescribeDetailLd.value!!
        assertTrue(detail.doctorInfo != null && !detail.prescriptionMedicines.isNullOrEmpty())
        // writeObject throws NotSerializableException if any object reachable from the detail is
        // not Serializable, so the call itself is the check.
        ObjectOutputStream(ByteArrayOutputStream()).writeObject(detail)
    }
}
