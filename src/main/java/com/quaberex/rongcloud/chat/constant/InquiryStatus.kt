/*
 * Maps inquiry status codes, kept as strings, to their display labels through one lookup function.
 */
package com.quaberex.rongcloud.chat.constant

object InquiryStatus {

    //问诊状态信息
    /** 初始化 */
    const val INQUIRY_STATUS_INIT = "0"
    /** 待应答 */
    const val INQUIRY_STATUS_NON_INQUIRY = "1"
    /** 进行中 */
    const val INQUIRY_STATUS_INQUIRING = "3"
    /** 已完成 */
    const val INQUIRY_STATUS_FINISH = "4"
    /** 已取消 */
    const val INQUIRY_STATUS_CANCEL = "5"

    /**
     * 根据状态码获取状态信息
     */
    fun getInquiryStatusText(inquiryStatus: String?): String {
        // Null or any code without a constant, such as "2", yields an empty string instead of
        // failing.
        return when (inquiryStatus) {
            INQUIRY_STATUS_INIT -> "初始化"
            INQUIRY_STATUS_NON_INQUIRY -> "待应答"
            INQUIRY_STATUS_INQUIRING -> "进行中"
            INQUIRY_STATUS_FINISH -> "已完成"
            INQUIRY_STATUS_CANCEL -> "已取消"
            else -> ""
        }
    }
}
