package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import e.t.z;

/**
 * AES for the sign-in bodies: "AES/ECB/PKCS5Padding" with a one-off 16-character key, UTF-8
 * text, Base64 cipher text without line breaks.
 */
public class CryptoUtils {

    /** A random key of length letters and digits. */
    public static String randomString(int length) {
        return z.a(length);
    }

    /**
     * Same result as randomString.
     */
    public static String randomKey(int length) {
        return randomString(length);
    }

    /**
     * Same result as randomString.
     */
    public static String generateKey(int length) {
        return randomString(length);
    }

    /** Returns null when the text cannot be encrypted with this key. */
    public static String encrypt(String plain, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key's UTF-8 bytes must be 16, 24 or 32 long; 16 ASCII characters give AES-128.
            // Any other length throws here, and the method then returns null.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            // NO_WRAP keeps the Base64 on a single line.
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** Returns null when the text was not encrypted with this key. */
    public static String decrypt(String encrypted, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            // A wrong key, bad padding, malformed Base64 or null input all end in null rather than
            // an exception.
            return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same as encrypt.
     */
    public static String aesEncrypt(String plain, String key) {
        return encrypt(plain, key);
    }

    /**
     * Same as decrypt.
     */
    public static String aesDecrypt(String encrypted, String key) {
        return decrypt(encrypted, key);
    }
}
