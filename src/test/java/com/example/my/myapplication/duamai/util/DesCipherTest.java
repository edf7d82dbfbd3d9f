/*
 * Checks that DesCipher gives back the plaintext only with the key it was encrypted with, and that
 * a null input decrypts to an empty string.
 */
package com.example.my.myapplication.duamai.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The DES layer that the encrypted goods and order answers rest on. */
@RunWith(RobolectricTestRunner.class)
public class DesCipherTest {

    @Test
    public void decryptsWhatWasEncryptedWithTheSameKeyAndNothingWithAnother() {
        String secret = DesCipher.encrypt("{\"goodsId\":12,\"name\":\"试用\"}", "20240101");
        assertNotEquals("", secret);
        assertEquals("{\"goodsId\":12,\"name\":\"试用\"}", DesCipher.decrypt(secret, "20240101"));
        // The wrong key returns some other string, not the plaintext.
        assertNotEquals("{\"goodsId\":12,\"name\":\"试用\"}", DesCipher.decrypt(secret, "19990101"));
        assertEquals("", DesCipher.decrypt(null, "20240101"));
    }
}
