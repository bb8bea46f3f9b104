/*
 * Collects the relative endpoint paths used by the network calls, grouped by their first segment
 * into base/ and inquiry/ services plus an h5/ page route. None has a leading slash or host, so
 * each must be joined to a base address before a request is made.
 */
package com.quaberex.manger.constant

object UrlManager {

    //登录模块
    //登录
    const val logUrl = "base/login/pharmacist"
    //退出
    const val logout = "base/logout/pharmacist"
    //获取登录token key
    const val getLoginKey = "base/login/getLoginKey"
    //忘记密码
    const val updatePassword = "base/pharmacist/forget/password"
    //查询注册的用户详尽
    const val getPharmacist = "base/pharmacist/info/pharmacist"
    const val queryByPhone = "base/pharmacist/queryPharmacistByPhone"


    const val sendMsgUrl = "base/sms/send/code"//发送验证码
    const val platformconfigGet = "base/platform/config/get"//根据key获取平台配置

    const val getWelcomeSpeech = "base/pharmacist/welcome/msg/get"//获取当前用户的抬头信息
    const val setwelcomespeech = "base/pharmacist/welcome/msg/save"//设置当前用户的抬头信息
    /**
     * Save, page and delete for common phrases share base/doctor/commonwords, while the welcome
     * message paths above sit under base/pharmacist.
     */
    const val setCommonSpeech = "base/doctor/commonwords/save"//设置常用语
    const val getCommonwords = "base/doctor/commonwords/page"//分页查询常用语
    const val delCommonSpeech = "base/doctor/commonwords/delete"//删除常用语
    const val setSign = "base/pharmacist/sign"//设置签名
    const val getServicePhone = "base/hospital/get/servicePhone"//获取客服电话
    const val cancelAccountSave = "base/cancelAccount/save" //注销账号
    const val checkAppVersion = "base/app/version/get" //查询最新的app

    /**
     * This count is served under inquiry, while pharmacistCount below is served under base, even
     * though both give workbench statistics.
     */
    const val prescriptionsListCount = "inquiry/prescription/statistics/pharmacist"//获取工作台的接方处方的统计信息

    const val pharmacistCount = "base/pharmacist/pharmacist/count"//获取药师工作同的流转处方的统计信息
    const val pharmacistAutoPrescriptions = "base/pharmacist/auto/prescriptions/status"//药师获取自动接方的信息



    //处方
    //药师的处方信息
    const val prescriptionsList = "inquiry/prescriptions/app/pharmacist"//获取处方列表
    const val prescriptionDetailUrl = "inquiry/prescription"//处方详情
    const val addressList = "inquiry/address/list"

    //咨询接口
    const val sessionListUrl = "inquiry/pharmacist/consult/getSessionList"//获取全部咨询接口
    const val finishInquiryUrl  = "inquiry/pharmacist/consult/end"//结束问诊的请求
    /**
     * Unlike its neighbours, this path lives under inquiry/doctor rather than inquiry/pharmacist,
     * as do inquiryState and getCommonSpeechUrl.
     */
    const val cancelInquiryUrl = "inquiry/doctor/inquiry/cancelinquiry"//取消问诊的请求接口
    const val getConsultList = "inquiry/pharmacist/consult/getList"//药师接收到的问诊

    const val inviteCommentUrl = "inquiry/pharmacist/consult/evaluate"//邀请患者评价


    const val inquiryState = "inquiry/doctor/inquiry/getInquiryById"//获取问诊状态信息
    const val inquiryBillUrl = "inquiry/model/app/getModelRecordById"//获取一个问诊单
    const val getPrescriptionCount = "inquiry/prescription/count"//获取处方药品数量和费用

    const val urgeReply = "inquiry/pharmacist/consult/urge"//回复患者
    const val sendInquiryBillUrl = "inquiry/pharmacist/consult/sendBill"//回复面板的请求接口
    const val getModelByType = "inquiry/model/app/getModelByType"//获取问诊单
    const val getCommonSpeechUrl = "inquiry/doctor/inquiry/getcommonspeech"//获取常用语

    /**
     * The three evaluation paths share base/pharmacist/evaluation/evaluate; list/count and
     * list/filter differ only in their last segment.
     */
    const val evaluationTags = "base/pharmacist/evaluation/evaluate/list/count"//评价的标签列表
    const val evaluationList = "base/pharmacist/evaluation/evaluate/list/filter"//评价的列表
    const val getEvaluationDetails = "base/pharmacist/evaluation/evaluate/get"//根据评价id的单个评价详情

    const val doctorLastInquiryURL = "inquiry/pharmacist/consult/getStatus" //获取渠道要自动问诊


    const val doctorOperaAuthUrl = "inquiry/pharmacist/consult/getPharmacistAuth" //获取药师业务的权限

    const val doctorInquiryURL = "inquiry/pharmacist/consult/answer" //获取药师接诊

    //App隐私政策协议
    const val userProtocolUrl = "h5/agreement?code=ysyhxy&communityHospitalCode="//用户隐私政策协议
    /**
     * Ends with an empty communityHospitalCode query parameter, so the caller has to append the
     * code; userProtocolUrl above is built the same way with a different code value.
     */
    const val privacyPolicyUrl = "h5/agreement?code=flsmyszc&communityHospitalCode=" //法律声明与隐私政策
    /**
     * Same path as commonDictUrl, so both names send requests to one endpoint.
     */
    const val dataType = "base/dict/data/type"//公共的字典dict数据获取
    const val refreshToken = "inquiry/im/refreshToken" //IM过期token   更新
    const val commonDictUrl = "base/dict/data/type"//公共的字典dict数据获取

}
