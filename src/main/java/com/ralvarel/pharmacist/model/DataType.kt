/*
 * Holds one dictionary entry whose fields are all optional and default to null, plus a mutable
 * selection flag that starts false.
 */
package com.ralvarel.pharmacist.model

/**
 * Because isSelect is a constructor property, changing it also changes equals and hashCode
 * results.
 */
data class DataType (
    val createTime: String? = null,
    val defaultFlag: String? = null,
    val delFlag: Boolean? = null,
    val descValue: String? = null,
    val dictCode: String? = null,
    val dictLabel: String? = null,
    val dictType: String? = null,
    val dictValue: String? = null,
    val sort: Int? = null,
    val status: Int? = null,
    val updateTime:String? = null,
    var    isSelect:Boolean=false
)
