/*
 * Holds one medicine's data as a mutable data class in which every constructor property has a
 * default, so it can be built empty and filled in later. It implements both Parcelable and
 * Serializable, so either form can carry it through an Intent or a Bundle.
 */
package com.ralvarel.pharmacist.model

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MedicineBean(
    var baseDosageUnit: String = "",
    var cure: String = "",
    var overdose: String = "",
    var baseMedicineId: String = "",
    var baseMedicineName: String = "",
    var dosage: String = "",
    var dosageUnit: String = "",
    var efficacyAndCooking: String = "",
    var factoryName: String = "",
    var instructions: String = "",
    var isExceedPharmacopoeia: String = "",
    var medicinalParts: String = "",
    var medicineSpecification: String = "",
    var medicineUsage: String = "",
    var pharmacyMedicineId: String = "",
    var pharmacyMedicineName: String = "",
    var preparation: String = "",
    var price: String = "",
    var reverseMedicineId: String = "",
    var status: String = "",
    var stockNum: Int = 0,
    var taboo: String = "",
    var totalStockNum: Int = 0,
    var unit: String = "",
    //中药处方所需字段
    var communityChineseMedicineDecoctionId: String = "",
    var communityChineseMedicineDecoctionName: String = "",
    var medicineCount: Int = 0,
    var useMethod: String = "",
    var frequency: String? = "",
    var frequencyDay: Int? = 0,
    var frequencyNum: Int? = 0,
    var takeDosage: String = "",
    var existMedicine: Boolean = true,
    var isTap: Boolean = false,
    var totalMedicinePrice: String = ""
) : Parcelable, Serializable
