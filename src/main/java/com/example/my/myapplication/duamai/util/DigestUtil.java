/*
 * Converts strings into MD5 hex digests and into AES ciphertext in Base64 and back, and also holds
 * a pair of RSA helpers backed by the Android key store. Every AES path runs through deriveKey,
 * which turns a passphrase into raw key bytes, and then uses CBC with PKCS5 padding and an
 * all-zero IV. Decryption therefore relies on deriveKey returning the same bytes for the same
 * passphrase. The Context overloads pass the fixed KEY_SEED into aesEncrypt and aesDecrypt.
 * Exceptions are caught and turned into an empty string or null, so callers never see them.
 */
package com.example.my.myapplication.duamai.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

public class DigestUtil {
    /**
     * Used both as the AES passphrase for the Context overloads and as the key store alias of the
     * RSA pair.
     */
    private static final String KEY_SEED = "ralvivel";
    private static final String HEX_UPPER = "0123456789ABCDEF";

    /**
     * AES_CBC模式
     */
    private final static String AES_CBC_TRANSFORM = "AES/CBC/PKCS5Padding";
    private static final String AES_ALGORITHM = "AES";
    private static final String SHA1PRNG_ALGORITHM = "SHA1PRNG";

    /**
     * Lowercase digits, so byteToHex and digest always produce lowercase hex.
     */
    protected static final String[] HEX_DIGITS = { "0", "1", "2", "3", "4",
            "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };


    /**
     * MD5 加密
     *
     * @param str
     * @return dataMD5
     */
    public static String digest(String str) {
        String dataMD5 = "";
        try {
            // Hashes the platform-default bytes of str into 16 bytes, which gives 32 hex
            // characters; a null str throws inside the try and the method returns an empty string.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] byteArray = digest.digest(str.getBytes());
            dataMD5 = toHex(byteArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataMD5;
    }

    // 二进制转化为16进制
    private static String toHex(byte[] buffer) {
        StringBuilder strBuilder = new StringBuilder();
        for (byte b : buffer) {
            strBuilder.append(byteToHex(b));
        }
        return strBuilder.toString();
    }

    // 二进制转化为16进制
    private static String byteToHex(byte b) {
        // Maps the signed byte onto 0..255 before splitting it into two nibbles, for example -1
        // becomes 255, then 15 and 15, then "ff".
        int n = b;
        if (n < 0) {
            n += 256;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }


    /**
     * Ignores context and AES-encrypts with KEY_SEED, so the result is Base64 ciphertext and not a
     * hash; decrypt below reverses it.
     */
    public static String digest(Context context, String str) {
        return aesEncrypt(KEY_SEED,str);
    }

    public static String decrypt(Context context, String str) {
        return aesDecrypt(KEY_SEED,str);
    }

    @TargetApi(18)
    private static KeyStore getOrCreateKeyStore(Context context) throws Exception {
        // The AndroidKeyStore instance must be loaded, here with a null parameter, before any
        // alias can be queried.
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        String alias = KEY_SEED;
        // The key pair is created only on the first call; later calls reuse whatever pair is
        // stored under the alias.
        if (!keyStore.containsAlias(alias)) {
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            // The self-signed certificate is valid from now for ten years and has serial number 1.
            end.add(Calendar.YEAR, 10);
            KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(
                    context).setAlias(KEY_SEED)
                    .setSubject(new X500Principal("CN=Sample Name, O=Android Authority"))
                    .setSerialNumber(BigInteger.ONE).setStartDate(start.getTime())
                    .setEndDate(end.getTime()).build();
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA",
                    "AndroidKeyStore");
            generator.initialize(spec);

            // The provider stores the generated pair under the alias, so the returned KeyPair does
            // not need to be kept.
            generator.generateKeyPair();


        }
        return keyStore;
    }

    private static String rsaEncrypt(Context context, String plainText) {
        try {
            KeyStore keyStore = getOrCreateKeyStore(context);
            // Encrypt the text
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore
                    .getEntry(KEY_SEED, null);
            // Encryption uses the public key from the stored certificate; rsaDecrypt uses the
            // matching private key from the same entry.
            Certificate certificate = privateKeyEntry.getCertificate();
            RSAPublicKey publicKey = (RSAPublicKey) certificate.getPublicKey();
            Cipher input = Cipher.getInstance("RSA/ECB/PKCS1Padding",
                    "AndroidOpenSSL");

            input.init(Cipher.ENCRYPT_MODE, publicKey);

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            CipherOutputStream cipherOutputStream = new CipherOutputStream(
                    outputStream, input);
            cipherOutputStream.write(plainText.getBytes("UTF-8"));
            // Closing the stream finishes the cipher; reading the buffer before this would miss
            // the final output.
            cipherOutputStream.close();

            byte[] vals = outputStream.toByteArray();
            // DEFAULT flags may insert line breaks, and rsaDecrypt decodes with the same flag.
            return Base64.encodeToString(vals, Base64.DEFAULT);
        } catch (Exception e) {
            Log.e("TAG", e.toString());
        }

        // Reached only after an exception, so null means failure.
        return null;
    }

    @Nullable
    private static String rsaDecrypt(Context context, String encrypted) {
        try {
            KeyStore keyStore = getOrCreateKeyStore(context);
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore
                    .getEntry(KEY_SEED, null);
            RSAPrivateKey privateKey = (RSAPrivateKey) privateKeyEntry
                    .getPrivateKey();
            // Decrypt the text
            Cipher output = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            output.init(Cipher.DECRYPT_MODE, privateKey);

            CipherInputStream cipherInputStream = new CipherInputStream(
                    new ByteArrayInputStream(Base64.decode(encrypted,
                            Base64.DEFAULT)), output);
            ArrayList<Byte> values = new ArrayList<>();
            int nextByte;
            // Pulls decrypted bytes one at a time until the stream reports -1, then copies them
            // into an array for UTF-8 decoding.
            while ((nextByte = cipherInputStream.read()) != -1) {
                values.add((byte) nextByte);
            }

            byte[] bytes = new byte[values.size()];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = values.get(i);
            }
            return new String(bytes, 0, bytes.length, "UTF-8");
        } catch (Exception e) {
            Log.e("TAG", e.toString());
        }

        return null;
    }


    /**
     * AES加密(对字符串内容加密)
     */
    public static String aesEncrypt(String key, String str) {
        // Null or empty input returns "" without touching the cipher, the same value that a
        // failure returns.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            // The passphrase bytes are turned into the AES key on every call; nothing is cached.
            byte[] rawKey = deriveKey((key).getBytes());
            SecretKeySpec results = new SecretKeySpec(rawKey, AES_ALGORITHM);
            Cipher cipher = Cipher.getInstance(AES_CBC_TRANSFORM);
            // 初始化,此方法可以采用三种方式,按加密算法要求来添加。
            // (1)无第三个参数。(2)第三个参数为SecureRandom randomSecureRandom
            // 中，产生不同的密钥。(3)第三个参数为
            // Cipher类提供了一个切实可行的多功能的框架
            cipher.init(Cipher.ENCRYPT_MODE, results,
                    new IvParameterSpec(new byte[cipher.getBlockSize()]));
            // 加密,结果保存进encryptedBytes
            byte[] encryptedBytes = cipher.doFinal(str.getBytes());

            // Base64 DEFAULT output can end with a line break, and aesDecrypt accepts it.
            return new String(Base64.encode(encryptedBytes, Base64.DEFAULT));
        } catch (Exception e) {
            Logger.logError("异常=" + e.toString());
            e.printStackTrace();
        }
        return "";
    }

    /**
     * AES加密(对字符串内容加密)
     */
    public static String aesEncryptNoIv(String key, String str) {
        // Uses the same all-zero IV as aesEncrypt, so the same key and text give the same output
        // from both methods.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            byte[] rawKey = deriveKey((key).getBytes());
            SecretKeySpec results = new SecretKeySpec(rawKey, AES_ALGORITHM);
            Cipher cipher = Cipher.getInstance(AES_CBC_TRANSFORM);
            // 初始化,此方法可以采用三种方式,按加密算法要求来添加。
            // (1)无第三个参数。(2)第三个参数为SecureRandom randomSecureRandom
            // 中，产生不同的密钥。(3)第三个参数为
            // Cipher类提供了一个切实可行的多功能的框架
            cipher.init(Cipher.ENCRYPT_MODE, results,
                    new IvParameterSpec(new byte[cipher.getBlockSize()]));
            // 加密,结果保存进encryptedBytes
            byte[] encryptedBytes = cipher.doFinal(str.getBytes());

            return new String(Base64.encode(encryptedBytes, Base64.DEFAULT));
        } catch (Exception e) {
            Logger.logError("异常=" + e.toString());
            e.printStackTrace();
        }
        return "";
    }
    /**
     * AES解密(对字符串内容解密)
     */
    public static String aesDecrypt(String key, String cipherText){
        if (TextUtils.isEmpty(cipherText)){
            return "";
        }
        try {
            byte[] rawKey = deriveKey((key).getBytes());
            SecretKeySpec results = new SecretKeySpec(rawKey, AES_ALGORITHM);
            Cipher cipher = Cipher.getInstance(AES_CBC_TRANSFORM);
            // Decryption must use the same zero IV of block size that the encrypt methods use, or
            // the first block comes out wrong.
            cipher.init(Cipher.DECRYPT_MODE, results, new IvParameterSpec(
                    new byte[cipher.getBlockSize()]));
            byte[] out = cipher.doFinal(Base64.decode(cipherText,Base64.DEFAULT));
            // Decodes with the platform default charset, the same one that encrypt used for
            // getBytes.
            return new String(out);
        } catch (Exception e) {
            e.printStackTrace();
            // Bad Base64, a wrong key or wrong padding all end here and return "".
            return "";
        }
    }


    private static byte[] deriveKey(byte[] seed) throws Exception {
        byte[] result;
        SecureRandom secureRandom;

        // From Android P on, the raw key comes from KeyDeriver.derive with the seed and a length
        // of 32.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
            result = KeyDeriver.derive(seed, 32);
        } else {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            // From JELLY_BEAN_MR1 on, SHA1PRNG is taken from HarmonyCryptoProvider rather than the
            // default provider lookup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                secureRandom = SecureRandom.getInstance("SHA1PRNG",
                        new HarmonyCryptoProvider());
            } else {
                secureRandom = SecureRandom.getInstance("SHA1PRNG");
            }

            // Deterministic seed
            secureRandom.setSeed(seed);
            // Initialize from this seed
            keyGenerator.init(128, secureRandom);
            // With init(128, ...) the encoded key is 16 bytes drawn from the seeded SecureRandom.
            SecretKey results = keyGenerator.generateKey();
            // Key is available in raw binary format
            result = results.getEncoded();
        }

        return result;
    }

    /**
     * Registers a provider named "Crypto" with a single SHA1PRNG entry that points at an
     * implementation class by name; the JCA loads that class when deriveKey asks this provider for
     * SHA1PRNG.
     */
    static class HarmonyCryptoProvider extends Provider {

        /**
         * Creates a Provider and puts parameters
         */
        public HarmonyCryptoProvider() {
            super("Crypto", 1.0,
                    "HARMONY (SHA1 digest; SecureRandom; SHA1withDSA signature)");
            put("SecureRandom.SHA1PRNG",
                    "org.apache.harmony.security.provider.crypto.SHA1PRNG_SecureRandomImpl");
            put("SecureRandom.SHA1PRNG ImplementedIn", "Software");
        }
    }
}
