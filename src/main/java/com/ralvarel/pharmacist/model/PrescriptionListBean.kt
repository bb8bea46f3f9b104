/*
 * Holds one prescription record, mostly as strings with nested doctor, customer and patient info,
 * so it can be passed between Android components as a Parcelable.
 */
package com.ralvarel.pharmacist.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel writing and reading for all constructor properties, so the nested
 * info types must be parcelable too; only customerInfo, patientInfo and the two lists may be null.
 */
@Parcelize
data class PrescriptionListBean(
    val communityHospitalId: String,
    val communityHospitalName: String,
    val communityId: String,//社区号
    val communityInquiryId: String,
    val communityPharmacyDosageName: String,
    val communityPharmacyName: String,
    val customerInfo: CustomerInfo?,
    val doctorInfo: DoctorInfo,
    val guid: String,
    val logisticsType: String,//物流类型
    val patientInfo: PatientInfo?,
    val prescriptionAmount: String,
    val prescriptionFrom: String,//处方来源
    val prescriptionMedType: String,
    val prescriptionNo: String,//处方编号
    val prescriptionStatus: String,//处方状态
    val reviewDoctorId: String,
    val reviewDoctorName: String,
    val sendTime: String,
    val trackNumber: String,
    val communityDiagnosisName: List<String>?,
    val symptomName: List<String>?,
) : Parcelable
