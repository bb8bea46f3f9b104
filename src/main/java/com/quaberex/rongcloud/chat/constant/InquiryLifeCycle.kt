/*
 * Maps inquiry life-cycle codes, kept as strings, to display text through one lookup, so callers
 * must pass the exact code text such as "8".
 */
package com.quaberex.rongcloud.chat.constant

object InquiryLifeCycle {
    /*******************************	
     * 咨询生命周期
     **************************/
    /** 支付提醒 */
    const val PAY_NOTICE = "1"
    /** 取消自动 */
    const val CANCEL_AUTO = "2"
    /** 接诊 */
    const val RECEIVE = "3"
    /** 完结 */
    const val COMPLETED = "4"
    /** 问诊回复 */
    const val INQUIRY_REPLY = "8"
    /** 问诊回复 */
    const val INQUIRY_REPLY_PH = "10"

    /**
     * 根据生命周期获取状态信息
     */
    fun getInquiryLifeCycleText(inquiryStatus: String?): String {
        // RECEIVE ("3") has no branch, so it returns an empty string, just like null and unknown
        // codes.
        return when (inquiryStatus) {
            PAY_NOTICE -> "咨询单支付成功"
            CANCEL_AUTO -> "超时自动取消咨询"
            COMPLETED -> "超时自动结束咨询"
            INQUIRY_REPLY -> "患者端催促回复"
            INQUIRY_REPLY_PH -> "药师端催促回复"
            else -> ""
        }
    }
}
