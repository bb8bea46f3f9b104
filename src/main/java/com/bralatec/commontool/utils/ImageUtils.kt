/*
 * Saves a bitmap as a lossless PNG in app-specific storage and returns its path.
 */
package com.bralatec.commontool.utils

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ImageUtils {

    /**
     * Writes the bitmap as a PNG named [fileName] under the app's external files dir (the internal
     * files dir when there is no external storage). Returns the file's path, or null when the write
     * fails.
     */
    fun saveToExternalFilesDir(context: Context, bitmap: Bitmap, fileName: String): String? {
        // getExternalFilesDir returns null when shared storage is not available, hence the
        // fallback to internal storage.
        val dir = context.getExternalFilesDir(null) ?: context.filesDir
        // An existing file of the same name is overwritten, since FileOutputStream truncates it.
        val file = File(dir, fileName)
        return try {
            // use closes the stream on every exit; PNG is lossless, so the quality of 100 has no
            // effect.
            FileOutputStream(file).use { out ->
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    // use is inline, so this returns null from the whole function, not just from
                    // the lambda.
                    return null
                }
                out.flush()
            }
            file.absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }
}
