/*
 * Encrypts a UTF-8 string with an RSA public key given as Base64 X.509 text and returns Base64
 * ciphertext.
 */
package com.bralatec.commontool.utils

import android.util.Base64
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

object RSAUtils {

    /**
     * RSA/ECB/PKCS1Padding with [publicKey], the Base64 of an X.509 key. The result is Base64
     * without line breaks.
     */
    fun encryptByPublicKey(data: String, publicKey: String): String {
        val keySpec = X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))
        val key = KeyFactory.getInstance("RSA").generatePublic(keySpec)
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        // PKCS#1 padding takes 11 bytes, so a 2048-bit key encrypts at most 245 bytes of UTF-8;
        // longer input makes doFinal throw.
        return Base64.encodeToString(cipher.doFinal(data.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
