package com.ralvarel.pharmacist.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/*
地址列表
参数名     值/功能
list	查询结果
pages	总页数
total	总条数
 */
@Parcelize
data class Address(
    val list: List<AddressListBean>,
    val pages: Int,
    val total: Int
    ):Parcelable
