/*
 * Mutable, Java-serializable patient record whose text fields all start null, with channel
 * defaulting to 0 and a selection flag.
 */
package com.ralvarel.pharmacist.model

import java.io.Serializable
import java.util.Objects

class PatientBean : Serializable {
    var guid: String? = null
    var patientId: String? = null
    var openId: String? = null
    var rcloudGroupId: String? = null
    var name: String? = null
    var phone: String? = null
    var idCard: String? = null
    var cardNum: String? = null
    var createTime: String? = null
    var headUrl: String? = null
    var sex: String? = null
    var age: String? = null
    var hisPatientId: String? = null
    var channel = 0
    var patientIdType: String? = null
    var isSelect = false

    constructor()

    /**
     * The argument fills guid, not patientId, so this bean equals any bean with that guid.
     */
    constructor(patientId: String?) {
        guid = patientId
    }

    // Identity is based on guid only
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        // Comparing runtime classes means a subclass instance never equals a plain PatientBean.
        if (o == null || javaClass != o.javaClass) return false
        val that = o as PatientBean
        return guid == that.guid
    }

    override fun hashCode(): Int {
        return Objects.hash(guid)
    }
}
