package com.quaberex.logincancellation

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The password rule: letters, digits and special characters, 6 to 18 characters. */
class CheckPwdUtilsTest {

    @Test
    fun acceptsOnlyLetterDigitAndSpecialCharacterWithinSixToEighteen() {
        for (good in listOf("Abc@123456", "a1!bcd", "Xyz#654321", "aB3_" + "x".repeat(14))) {
            assertTrue(good, CheckPwdUtils.checkPassword(good))
        }
        for (bad in listOf(
            "abc123", "abc@def", "123@456", "a1@b2", "aB3_" + "x".repeat(15),
            "Abc 12@34", "密码Ab1@", ""
        )) {
            assertFalse(bad, CheckPwdUtils.checkPassword(bad))
        }
    }
}
