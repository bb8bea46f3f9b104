package com.ralvarel.pharmacist.model

import java.io.Serializable

/**
 * 配送信息: the pharmacy's phone and address for self pickup, the recipient and courier for delivery,
 * with the courier's track entries, latest first.
 */
data class DeliverInfoBean(
    val pharmacyPhone: String? = null,
    val fullAddress: String? = null,
    val receiverName: String? = null,
    val receiverPhone: String? = null,
    val deliveryCompanyName: String? = null,
    val deliveryTrackInfo: List<DeliveryTrackBean>? = null
) : Serializable

/**
 * 物流轨迹: where the parcel was and when.
 */
data class DeliveryTrackBean(
    val acceptStation: String = "",
    val acceptTime: String = ""
) : Serializable
