/*
 * Reads and writes values in one private SharedPreferences file, looked up from the Application
 * each time, with writes applied asynchronously.
 */
package com.bralatec.commontool.tools

import android.content.Context
import android.content.SharedPreferences
import com.bralatec.commontool.InitToolTask

/**
 * Key-value store over SharedPreferences. Usable after InitToolTask.init(app).
 */
object SpUtil {
    private const val SP_NAME = "common_sp"

    /**
     * A getter rather than a stored value, so the object can be touched before init as long as sp
     * is not read.
     */
    private val sp: SharedPreferences
        get() = InitToolTask.mInstance.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    /**
     * Null when the key is missing.
     */
    fun decodeString(key: String): String? = sp.getString(key, null)

    /**
     * Strings, booleans and numbers keep their type; a null value removes the key.
     */
    fun put(key: String, value: Any?) {
        val editor = sp.edit()
        // Other types are stored as text: a Double 1.5 becomes the string "1.5" and reads back
        // only as a String.
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply() updates memory at once and writes the file in the background, so no write error
        // reaches the caller.
        editor.apply()
    }

    fun removeKey(key: String) {
        sp.edit().remove(key).apply()
    }
}
