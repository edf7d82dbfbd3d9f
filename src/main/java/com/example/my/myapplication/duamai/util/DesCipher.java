/*
 * Encrypts and decrypts strings with DES, using the bytes of a key string. encrypt UTF-8-encodes
 * the text, runs the cipher and Base64-encodes the result; decrypt undoes these steps in reverse
 * order. Any failure in either direction is printed and turned into an empty string, so callers
 * cannot tell an error from empty output.
 */
package com.example.my.myapplication.duamai.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher {

    private static final String ALGORITHM = "DES";

    /**
     * Prints the ciphertext to standard error, then the decryption of a fresh encryption of the
     * same text, which should equal the input.
     */
    public static void runDemo(String[] args) throws Exception {
        System.err.println(encrypt("123 456", "xxxxaaaa"));
        System.err.println(decrypt(encrypt("123 456", "xxxxaaaa"), "xxxxaaaa"));
    }

    public static String encrypt(String data, String key) {
        String result = "";
        try {
            // The key uses the platform default charset while the data uses UTF-8. DESKeySpec
            // reads the first 8 key bytes and throws if fewer are present, which ends in the catch
            // below. Base64.DEFAULT output contains line breaks that decode accepts.
            result = new String(Base64.encode(desEncrypt(data.getBytes(StandardCharsets.UTF_8), key.getBytes()), Base64.DEFAULT), StandardCharsets.UTF_8);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String decrypt(String data, String key) {

        // A null ciphertext returns "" before decoding. A null key is not checked here; it throws
        // inside the try and also yields "".
        if (data == null)
            return "";
        String result = "";
        try {
            result = new String(desDecrypt(Base64.decode(data.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT),
                    key.getBytes()), StandardCharsets.UTF_8);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Both helpers build the key and cipher the same way and differ only in mode, so output from
     * desEncrypt is read back by desDecrypt given the same key string.
     */
    private static byte[] desEncrypt(byte[] data, byte[] key) throws Exception {
        SecureRandom sr = new SecureRandom();
        DESKeySpec dks = new DESKeySpec(key);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
        SecretKey securekey = keyFactory.generateSecret(dks);
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
        return cipher.doFinal(data);
    }

    private static byte[] desDecrypt(byte[] data, byte[] key) throws Exception {
        SecureRandom sr = new SecureRandom();
        DESKeySpec dks = new DESKeySpec(key);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
        SecretKey securekey = keyFactory.generateSecret(dks);
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, securekey, sr);
        return cipher.doFinal(data);
    }

}
