/*
 * Pairs each medicine category with a fixed string code.
 */
package com.quaberex.rongcloud.chat.model

/**
 * 药品 中西药分类
 *
 */
enum class MedicinalType(val value: String) {
    /**
     * The code differs from the ordinal: this constant has ordinal 0 but value "1".
     */
    CN_MEDICINAL("1"),
    WESTERN_MEDICINAL("2");
}
