/*
 * Pairs a dictionary label and code with a mutable selection flag; both strings default to empty
 * but still accept null.
 */
package com.quaberex.rongcloud.chat.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DictInfoBean(
    /**
     * 字典名称
     */
    val dictLabel: String? = "",
    /**
     * 字典编码
     */
    val dictCode: String? = "",

    /**
     *  是否选中
     */
    var isSelect: Boolean = false
): Parcelable
