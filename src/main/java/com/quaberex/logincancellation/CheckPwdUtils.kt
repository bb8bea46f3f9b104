/*
 * Checks a password with one whole-string regex match: lookaheads require a letter, a digit and an
 * ASCII punctuation mark, and [!-~]{6,18} bounds the length and the allowed characters.
 */
package com.quaberex.logincancellation

import java.util.regex.Pattern

/**
 * 密码规则: 6 to 18 visible ASCII characters (no spaces) with at least one letter, one digit and
 * one special character (ASCII punctuation such as @ # _ !).
 */
object CheckPwdUtils {
    private val PASSWORD_PATTERN: Pattern =
        Pattern.compile("^(?=.*[A-Za-z])(?=.*[0-9])(?=.*[!-/:-@\\[-`{-~])[!-~]{6,18}$")

    fun checkPassword(pwd: String): Boolean {
        return PASSWORD_PATTERN.matcher(pwd).matches()
    }
}
