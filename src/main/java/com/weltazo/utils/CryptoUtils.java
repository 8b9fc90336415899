/*
 * Provides cryptographic helpers: random alphanumeric strings from SecureRandom, AES-CBC with
 * PKCS5 padding under ApiConfig's IV, and RSA public-key encryption with PKCS#1 padding. Both
 * encrypt methods rethrow any failure unchecked through sneakyThrow, so callers see the original
 * exception type without a throws clause.
 */
package com.weltazo.utils;

import com.weltazo.config.ApiConfig;
import com.galvafen.sdk.utils.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    public CryptoUtils() {
    }

    /**
     * Draws each character uniformly from 62; a length of zero or less gives "". For example,
     * randomString(16) yields 16 ASCII bytes, a valid AES-128 key for aesEncrypt.
     */
    public static String randomString(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new SecureRandom();
        StringBuffer sb = new StringBuffer();

        for(int i = 0; i < length; ++i) {
            int number = random.nextInt(chars.length());
            sb.append(chars.charAt(number));
        }

        return sb.toString();
    }

    public static byte[] aesEncrypt(String plain, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Bytes use the platform default charset; their count must be 16, 24 or 32, or init
            // throws InvalidKeyException.
            byte[] raw = key.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            IvParameterSpec iv = new IvParameterSpec(ApiConfig.AES_IV.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            return cipher.doFinal(plain.getBytes("utf-8"));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static byte[] rsaEncrypt(byte[] plain, String key) {
        try {
            // The key is Base64 of an X.509 SubjectPublicKeyInfo, the form of
            // ApiConfig.PUBLIC_KEY.
            byte[] buffer = Base64.decode(key);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(keySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // PKCS#1 v1.5 limits input to the modulus size minus 11 bytes, e.g. 245 bytes for a
            // 2048-bit key; longer input throws.
            return cipher.doFinal(plain);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The cast to T is unchecked and erased at runtime, so the throwable passes through as is;
        // the RuntimeException return type lets callers write "throw".
        throw (T) t;
    }
}
