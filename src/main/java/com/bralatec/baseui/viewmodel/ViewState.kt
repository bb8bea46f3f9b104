package com.bralatec.baseui.viewmodel

/**
 *@Description: 统一数据状态
 */
data class ViewState(
        //加载对话框显示
        val isLoading: Boolean = false,
        //Toast提示信息
        val toastMsg: String? = null,
        //提示弹框信息
        val dialogMsg: String? = null,
        //刷新/加载是否结束
        val refreshFinish: Boolean? = null,
        //结果码
        val resultCode: Int? = null,
)
