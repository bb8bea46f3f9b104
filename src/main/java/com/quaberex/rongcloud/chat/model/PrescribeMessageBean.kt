/*
 * Mutable Serializable holder for a prescription message's details, identifiers and timing, all
 * stored as strings.
 */
package com.quaberex.rongcloud.chat.model

import java.io.Serializable

class PrescribeMessageBean : Serializable {
    /**
     * Every field is nullable and starts null, so readers must handle unset values.
     */
    var diagnose: String? = null
    var doctorAdvice: String? = null
    var inquiryId: String? = null
    var patientInfo: String? = null
    var patientUserId: String? = null
    var prescribeTime: String? = null
    var prescribeTitle: String? = null
    var prescribeType: String? = null
    var prescriptionId: String? = null
    var type: String? = null
}
