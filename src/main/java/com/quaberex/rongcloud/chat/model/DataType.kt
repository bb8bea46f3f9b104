/*
 * Holds one dictionary entry as a Parcelable value, so it can travel in a Bundle or Intent; every
 * descriptive field is optional and defaults to null.
 */
package com.quaberex.rongcloud.chat.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Only isSelect is mutable and non-null; as a constructor property it counts in equals and
 * hashCode and survives parcelling.
 */
@Parcelize
data class DataType(

    /**
     * 创建时间
     */
    val createTime: String? = null,

    /**
     * 是否默认
     */
    val defaultFlag: String? = null,

    /**
     * 删除标志
     */

    val delFlag: Boolean? = null,

    /**
     * 字段值（描述性语句）
     */
    val descValue: String? = null,

    /**
     * 字典编码
     */
    val dictCode: String? = null,

    /**
     * 字典标签
     */
    val dictLabel: String? = null,

    /**
     * 字典类型
     */

    val dictType: String? = null,

    /**
     * 字典键值
     */
    val dictValue: String? = null,

    /**
     * 排序
     */
    val sort: Int? = null,

    /**
     * 状态
     */

    val status: Int? = null,

    /**
     * 更新时间
     */

    val updateTime: String? = null,

    /**
     *  是否选中
     */
    var isSelect: Boolean = false
): Parcelable
