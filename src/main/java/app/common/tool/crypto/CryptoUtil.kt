/*
 * Turns a string and a password into one self-contained Base64 token and back. encrypt draws a
 * fresh salt and IV, derives the AES key from the password and salt, and packs all three parts
 * into the token. decrypt cuts them out again at the same fixed offsets and derives the same key,
 * so both sides depend on the same four constants.
 */
package app.common.tool.crypto

import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * Password-based AES for the stored profiles: the key comes from the password and a random salt
 * (PBKDF2 with HMAC-SHA1, which Android has from API 10; with SHA-256 only from API 26), the text
 * is encrypted with AES/CBC under a random IV. The result is Base64 of salt + IV + cipher text.
 */
object CryptoUtil {
    private const val SALT_LENGTH = 16
    private const val IV_LENGTH = 16
    private const val ITERATIONS = 10000
    private const val KEY_BITS = 256

    private fun key(password: String, salt: ByteArray): SecretKeySpec {
        val spec = PBEKeySpec(password.toCharArray(), salt, ITERATIONS, KEY_BITS)
        val bytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).encoded
        return SecretKeySpec(bytes, "AES")
    }

    fun encrypt(plain: String, password: String): String {
        val random = SecureRandom()
        // A new salt and IV on every call, so encrypting the same text twice gives different
        // tokens.
        val salt = ByteArray(SALT_LENGTH).also { random.nextBytes(it) }
        val iv = ByteArray(IV_LENGTH).also { random.nextBytes(it) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key(password, salt), IvParameterSpec(iv))
        val encrypted = cipher.doFinal(plain.toByteArray(Charsets.UTF_8))
        // Bytes 0–15 are the salt and 16–31 the IV; e.g. a 5-byte text pads to 16 cipher bytes, 48
        // bytes in all, which makes 64 Base64 characters with no line breaks.
        return Base64.encodeToString(salt + iv + encrypted, Base64.NO_WRAP)
    }

    /**
     * Throws (GeneralSecurityException, IllegalArgumentException) for text that encrypt did not
     * make with this password.
     */
    fun decrypt(cipherText: String, password: String): String? {
        val all = Base64.decode(cipherText, Base64.DEFAULT)
        val salt = all.copyOfRange(0, SALT_LENGTH)
        // Decoded input shorter than 32 bytes makes copyOfRange throw IndexOutOfBoundsException.
        val iv = all.copyOfRange(SALT_LENGTH, SALT_LENGTH + IV_LENGTH)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, key(password, salt), IvParameterSpec(iv))
        return String(cipher.doFinal(all.copyOfRange(SALT_LENGTH + IV_LENGTH, all.size)), Charsets.UTF_8)
    }
}
