package com.example.my.myapplication.duamai.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Derives a key of a given length from a seed: SHA-256 over the seed and a 4-byte block
 * counter starting at 1 (KDF2), blocks joined and cut to length. The same seed always gives
 * the same key.
 */
public class KeyDeriver {

    public static byte[] derive(byte[] seed, int length) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] result = new byte[length];
        int filled = 0;
        for (int counter = 1; filled < length; counter++) {
            digest.update(seed);
            digest.update(new byte[]{(byte) (counter >>> 24), (byte) (counter >>> 16),
                    (byte) (counter >>> 8), (byte) counter});
            byte[] block = digest.digest();
            int n = Math.min(block.length, length - filled);
            System.arraycopy(block, 0, result, filled, n);
            filled += n;
        }
        return result;
    }
}
