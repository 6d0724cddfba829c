/*
 * Encrypts and decrypts UTF-8 text with AES and carries the ciphertext as Base64 text. Both
 * directions build the key from a string through buildKey, so the same key string must be used on
 * both sides. On any failure, both print the stack trace and return null instead of throwing.
 */
package com.dj.xny.common.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESEncrypt {

    public static final String TAG = AESEncrypt.class.getSimpleName() + " --> ";
    public static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    public static final String ALGORITHM = "AES";
    public static final String PAD_CHAR = "0";
    public static final Charset CHARSET = StandardCharsets.UTF_8;
    public static final int KEY_LENGTH = 16;

    public static byte[] decodeBase64(String key) {
        return Base64.decode(key, Base64.DEFAULT);
    }

    public static String encodeBase64(byte[] key) {
        return Base64.encodeToString(key, Base64.DEFAULT);
    }

    public static String decrypt(String in, String secKey) {
        try {
            // The steps are Base64 decode, then the cipher with the padded key, then UTF-8 decode.
            // Malformed Base64, a wrong key or bad padding all end in null.
            byte[] buffer = decodeBase64(in);
            Cipher c = Cipher.getInstance(TRANSFORMATION);
            c.init(Cipher.DECRYPT_MODE, buildKey(secKey));
            byte[] out = c.doFinal(buffer);
            return new String(out, CHARSET);
        } catch (Exception e) {
            logError(e);
        }
        return null;
    }

    public static String encrypt(String in, String secKey) {
        try {
        Cipher c = Cipher.getInstance(TRANSFORMATION);
        c.init(Cipher.ENCRYPT_MODE, buildKey(secKey));
        // A null input throws inside the try and so also yields null.
        byte[] out = c.doFinal(in.getBytes(CHARSET));
        // Base64.DEFAULT inserts line breaks, including a trailing newline, and decodeBase64
        // accepts them on the way back.
        return encodeBase64(out);
        } catch (Exception e) {
        logError(e);
        }
        return null;
    }

    public static SecretKeySpec buildKey(String secKey) {
        // Short keys are right-padded with "0" to 16 characters, so "abc" gets 13 zeros added.
        // Longer keys pass through unchanged. AES then accepts only 16, 24 or 32 UTF-8 bytes, and
        // any other length fails in Cipher.init.
        secKey = padRight(secKey, KEY_LENGTH, PAD_CHAR);
        return new SecretKeySpec(secKey.getBytes(CHARSET), ALGORITHM);
    }

    public static void logError(Exception e) {
        e.printStackTrace();
    }

    /**
     * Appends pad (n − length) times, so the result reaches exactly n characters only when pad is
     * one character. Inputs already n or more long come back as they are.
     */
    public static String padRight(String in, int n, String pad) {
        int len = in.length();
        if (len < n) {
            StringBuilder out = new StringBuilder();
            out.append(in);
            for (int i = 0; i < n - len; ++i) {
                out.append(pad);
            }
            in = out.toString();
        }
        return in;
    }
}
