package com.quaberex.rongcloud.chat.model

import java.io.Serializable

/**
 * 上次问诊时患者信息
 *
 */
class LastInquiryBean: Serializable {

    // 问诊体验顾问ID
    var customerBindingId: String? = null
    //guid代指问诊单ID
    var guid: String? = null
    // 患者年龄
    var age: String? = null
    // 患者性别
    var sex: String? = null
    // 是否评价
    var isComment: String? = null
    // 交班咨询倒计时
    var remainingTime: String? = null
    // 交班咨询状态
    var consultStatus: String? = null
    // 患者名字
    var userName: String? = null
}
