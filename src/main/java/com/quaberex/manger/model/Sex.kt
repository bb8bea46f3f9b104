/*
 * Maps each sex to the string code "0" or "1" in value.
 */
package com.quaberex.manger.model

enum class Sex(val value: String) {
    MALE("0"),FEMALE("1")
}
