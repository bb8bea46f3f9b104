package com.ralvarel.pharmacist.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Tab指示器的信息类(Kotlin版本)
 *
 * 使用Parcelable注解简化序列化
 *
 * @param text  Tab标题文本
 * @param resId Tab图标资源ID
 * @param unRead 未读消息数量
 * @constructor 创建Tab指示器信息实例
 */
@Parcelize
data class TabInfo(
    val text: String?, val resId: Int?, var unRead: Int = 0
) : Parcelable
