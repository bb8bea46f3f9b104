/*
 * Small stateless helpers for device info, app version, hashing, version comparison and dialling.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import java.security.MessageDigest

object StringUtils {

    /**
     * Build fields are platform types, so the Elvis operator guards against a null.
     */
    fun getDeviceBrand(): String = Build.BRAND ?: ""

    fun getSystemVersion(): String = Build.VERSION.RELEASE ?: ""

    /**
     * [versionCode, versionName] of this app.
     */
    fun getVersionInfo(context: Context): Array<String> {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        @Suppress("DEPRECATION")
        val versionCode = if (Build.VERSION.SDK_INT >= 28) info.longVersionCode.toString() else info.versionCode.toString()
        return arrayOf(versionCode, info.versionName ?: "")
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes.
     */
    fun md5(s: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(s.toByteArray(Charsets.UTF_8))
        val sb = StringBuilder()
        for (b in digest) {
            // The mask turns a signed byte into 0–255: byte -1 becomes 255 and prints "ff", not
            // "ffffffff".
            sb.append(String.format("%02x", b.toInt() and 0xff))
        }
        return sb.toString()
    }

    /**
     * Compares dotted versions part by part as numbers: > 0 when [version1] is newer, < 0 when it
     * is older, 0 when equal ("1.2" equals "1.2.0"). A part that is not a number counts as 0.
     */
    fun compareVersion(version1: String?, version2: String?): Int {
        // Null becomes "", which splits into one empty part and so counts as version 0.
        val parts1 = (version1 ?: "").split(".")
        val parts2 = (version2 ?: "").split(".")
        for (i in 0 until maxOf(parts1.size, parts2.size)) {
            val n1 = parts1.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            val n2 = parts2.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            // The comparison is numeric: "1.10" against "1.9" compares 10 with 9 and returns a
            // positive value, where a string comparison would not.
            if (n1 != n2) return n1.compareTo(n2)
        }
        return 0
    }

    /**
     * Opens the dialer with [phone] filled in (the user places the call).
     */
    fun callPhone(context: Context, phone: String?) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phone ?: "")))
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
