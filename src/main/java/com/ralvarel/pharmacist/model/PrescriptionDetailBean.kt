/*
 * Holds one prescription's full record as mutable, nullable properties: prices and counts,
 * timestamps, pharmacy, doctor, patient, review and delivery details, and its medicine list. It
 * uses java.io.Serializable rather than Parcelable, so every nested bean it references must be
 * serializable too.
 */
package com.ralvarel.pharmacist.model

import java.io.Serializable

/**
 * Every property starts as null, so any value the source leaves out stays null, and readers must
 * null-check each one.
 */
class PrescriptionDetailBean : Serializable {
    var added: String? = null
    /**
     * Prices, amounts and counts are held as strings, so arithmetic or numeric sorting needs
     * parsing first.
     */
    var cnMedicineCount: String? = null
    var cnMedicinePrice: String? = null
    var communityDiagnosisId: List<String>? = null
    var communityDiagnosisName: List<String>? = null
    var communityDoctorPhone: String? = null
    var communityPharmacyDosageId: String? = null
    var communityPharmacyDosageName: String? = null
    var communityPharmacyId: String? = null
    var communityPharmacyName: String? = null
    var completeTime: String? = null
    var customerTakeCode: String? = null
    var decoctionAmount: String? = null
    var decoctionCount: String? = null
    var decoctionPrice: String? = null
    var deliveryAmount: String? = null
    /**
     * Serializing this bean throws NotSerializableException if a non-null nested object like this
     * one is not serializable.
     */
    var deliveryInfo: DeliverInfoBean? = null
    var deliveryTime: String? = null
    var dispenseTime: String? = null
    var doctorAdvice: DetailAdviceBean? = null
    var doctorInfo: DoctorInfo? = null
    var doctorServiceAmount: String? = null
    var doctorSign: String? = null
    var guid: String? = null
    var hospitalDepartmentId: String? = null
    var isDecoct: String? = null
    var logisticsType: String? = null
    var medicineAmount: String? = null
    var medicineDesc: String? = null
    var patientInfo: PatientBean? = null
    var payTime: String? = null
    var prescriptionAmount: String? = null
    var prescriptionFrom: String? = null
    var prescriptionMedType: String? = null
    var prescriptionNo: String? = null
    var prescriptionPaymentType: String? = null
    var prescriptionReview: PrescriptionReviewBean? = null
    var prescriptionStatus: String? = null
    var receiveTime: String? = null
    var reviewDoctorId: String? = null
    var reviewDoctorName: String? = null
    var reviewTime: String? = null
    var sendTime: String? = null
    var showMedicineType: String? = null
    var symptomId: List<String>? = null
    var symptomName: List<String>? = null
    var trackNumber: String? = null
    var useType: String? = null
    var prescriptionMedicines: List<MedicineBean>? = null
}
