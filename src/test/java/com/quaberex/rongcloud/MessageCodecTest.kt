/*
 * Round-trips each custom RongCloud message through encode() and its byte-array constructor,
 * checking every field and the attached sender. trip sets userInfo before encoding, so each type
 * must carry the sender in its bytes. The second test feeds bytes that are not JSON and expects
 * the checked fields to stay null, with no exception thrown.
 */
package com.quaberex.rongcloud

import android.net.Uri
import com.quaberex.rongcloud.message.AppointmentMessage
import com.quaberex.rongcloud.message.ConsultBillMessage
import com.quaberex.rongcloud.message.CreateOrderMessage
import com.quaberex.rongcloud.message.InviteCommentMessage
import com.quaberex.rongcloud.message.MedicationGuidanceMessage
import com.quaberex.rongcloud.message.OrderLifeCycleMessage
import com.quaberex.rongcloud.message.PatientInqueryMessage
import com.quaberex.rongcloud.message.PatientInqueryNewMessage
import com.quaberex.rongcloud.message.PrescribeMessage
import com.quaberex.rongcloud.message.UserDataMessage
import io.rong.imlib.model.MessageContent
import io.rong.imlib.model.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each custom message survives its trip to RongCloud and back: encode() and the byte[] constructor. */
@RunWith(RobolectricTestRunner::class)
class MessageCodecTest {
    /**
     * The portrait is a Uri, so decoding must rebuild an equal Uri, not just a string.
     */
    private val sender = UserInfo("pha-1001", "李明", Uri.parse("http://127.0.0.1/img/head.png"))

    /** Encodes [message] with the sender attached, decodes the bytes with [decode]; returns the copy. */
    private fun <T : MessageContent> trip(message: T, decode: (ByteArray) -> T): T {
        message.userInfo = sender
        val copy = decode(message.encode())
        // Compares id, name and portrait one by one, so the check does not depend on how UserInfo
        // defines equals.
        assertEquals(listOf(sender.userId, sender.name, sender.portraitUri),
            copy.userInfo.let { listOf(it.userId, it.name, it.portraitUri) })
        return copy
    }

    @Test
    fun everyCustomMessageDecodesToWhatWasEncoded() {
        trip(OrderLifeCycleMessage.obtain("2", "药师已接诊，咨询开始"), ::OrderLifeCycleMessage)
            .let { assertEquals(listOf("2", "药师已接诊，咨询开始"), listOf(it.status, it.content)) }
        trip(CreateOrderMessage.obtain("1", "患者已下单"), ::CreateOrderMessage)
            .let { assertEquals(listOf("1", "患者已下单"), listOf(it.status, it.content)) }
        trip(InviteCommentMessage.obtain("邀请您评价", "去评价", "C003"), ::InviteCommentMessage)
            .let { assertEquals(listOf("邀请您评价", "去评价", "C003"), listOf(it.title, it.subtitle, it.consultId)) }
        trip(ConsultBillMessage.obtain("咨询单填写", "查看咨询单", "C002", "R001"), ::ConsultBillMessage).let {
            assertEquals(listOf("咨询单填写", "查看咨询单", "C002", "R001"), listOf(it.title, it.subtitle, it.consultId, it.modelRecordId))
        }
        trip(AppointmentMessage.obtain("门诊预约", "查看详情", "C001"), ::AppointmentMessage)
            .let { assertEquals(listOf("门诊预约", "查看详情", "C001"), listOf(it.title, it.subtitle, it.inquiryId)) }
        // PrescribeMessage keeps its whole JSON as a single payload string, so the copy must match
        // it exactly, including the escaped diagnose array.
        val payload = """{"type":"2","prescribeTitle":"电子处方","diagnose":"[\"高血压\"]"}"""
        trip(PrescribeMessage.obtain(payload), ::PrescribeMessage).let { assertEquals(payload, it.payload) }
        // imgs stays one comma-joined string through the trip; splitting it is left to the card.
        trip(PatientInqueryMessage.obtain("头晕两周", "http://a/1.png,http://a/2.png", "C001"), ::PatientInqueryMessage)
            .let { assertEquals(listOf("头晕两周", "http://a/1.png,http://a/2.png", "C001"), listOf(it.desc, it.imgs, it.inquiryId)) }
        val desc = """[{"title":"症状","type":1,"value":"头晕"}]"""
        // These two types are built with constructors, not obtain; the same constructor shape with
        // bytes decodes them.
        trip(PatientInqueryNewMessage(desc, "C001"), ::PatientInqueryNewMessage)
            .let { assertEquals(listOf(desc, "C001"), listOf(it.desc, it.inquiryId)) }
        trip(MedicationGuidanceMessage("需要降压药", "C001"), ::MedicationGuidanceMessage)
            .let { assertEquals(listOf("需要降压药", "C001"), listOf(it.content, it.consultId)) }
        trip(UserDataMessage.obtain("u-1").apply {
            inquiryId = "C001"; memberId = 7; memberName = "王建国"; memberIcon = "http://a/h.png"; memberType = "1"
        }, ::UserDataMessage).let {
            // memberId must come back equal to the Int 7; a Long or a string would fail the list
            // comparison.
            assertEquals(listOf("u-1", "C001", 7, "王建国", "http://a/h.png", "1"),
                listOf(it.uuid, it.inquiryId, it.memberId, it.memberName, it.memberIcon, it.memberType))
        }
    }

    @Test
    fun aPayloadThatIsNotJsonLeavesTheFieldsEmpty() {
        val garbage = "not json".toByteArray()
        // Each elvis chain is null only when every field in it is null; for OrderLifeCycleMessage
        // this includes userInfo.
        OrderLifeCycleMessage(garbage).let { assertNull(it.status ?: it.content ?: it.userInfo) }
        CreateOrderMessage(garbage).let { assertNull(it.status ?: it.content) }
        InviteCommentMessage(garbage).let { assertNull(it.title ?: it.consultId) }
        ConsultBillMessage(garbage).let { assertNull(it.title ?: it.modelRecordId) }
        AppointmentMessage(garbage).let { assertNull(it.title ?: it.inquiryId) }
        PrescribeMessage(garbage).let { assertNull(it.payload) }
        PatientInqueryMessage(garbage).let { assertNull(it.desc ?: it.imgs) }
        PatientInqueryNewMessage(garbage).let { assertNull(it.desc ?: it.inquiryId) }
        MedicationGuidanceMessage(garbage).let { assertNull(it.content ?: it.consultId) }
        UserDataMessage(garbage).let { assertNull(it.uuid ?: it.memberName) }
    }
}
