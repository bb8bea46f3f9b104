package com.ralvarel.pharmacist.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

//地址列表
@Parcelize
data class AddressListBean(
    val headUrl:String,
    val hospitalDoctorName:String,
    val hospitalJobTitle:String,
    val departmentName:String,
    val sex:String,
    val phoneNum:String,
): Parcelable
