/*
 * RSA-encrypts short strings with a public key read from an asset file and returns the ciphertext
 * as Base64. The two public methods build the same PKCS#1 cipher and differ only in the asset name
 * they pass to loadPublicKey. readKeyBody drops the armor lines, and loadPublicKey decodes the
 * rest into an X.509 public key. Any failure is logged and returns an empty string.
 */
package com.example.my.myapplication.duamai.util;

import android.content.Context;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class PasswordEncryptor {
    private static String algorithm = "RSA";
    private static final String publicKeyFile = "vbolylogin_publickey.pem";
    private static final String defaultKeyAlias = "ralvivel";


    /**
     * @param text 待加密文字
     */
    public static String encrypt(String text, Context context) {
        String str = "";
        try {
            Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, loadDefaultPublicKey(context));
            // PKCS#1 padding limits the plaintext to the key size minus 11 bytes; longer text
            // throws and the method returns "".
            byte[] output = cipher.doFinal(text.getBytes());
            str = new String(Base64.encode(output, Base64.DEFAULT), "utf-8");
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
        return str;
    }
    public static String encryptRsaWithDefaultKey(String text, Context context) {
        String str = "";
        try {
            Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
            // The alias string is used as an asset file name, so an asset with exactly that name
            // must exist.
            cipher.init(Cipher.ENCRYPT_MODE, loadPublicKey(context, defaultKeyAlias));
            byte[] output = cipher.doFinal(text.getBytes());
            str = new String(Base64.encode(output, Base64.DEFAULT), "utf-8");
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
        return str;
    }

    private static PublicKey loadDefaultPublicKey(Context context) throws Exception{
        return loadPublicKey(context, publicKeyFile);
    }

    private static PublicKey loadPublicKey(Context context, String fileName) throws Exception{
        String publicKeyText = readKeyBody(context.getResources().getAssets()
                .open(fileName));
        byte[] buffer = Base64.decode(publicKeyText, Base64.DEFAULT);
        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
        return keyFactory.generatePublic(keySpec);
    }


    private static String readKeyBody(InputStream is) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        try {
        String readLine = null;
        StringBuilder sb = new StringBuilder();
        while ((readLine = br.readLine()) != null) {
            // Lines starting with '-' are the BEGIN and END armor lines, which are not part of the
            // Base64 body.
            if (readLine.charAt(0) == '-') {
                continue;
            } else {
                sb.append(readLine);
                // Body lines are joined with a carriage return between them before the whole text
                // is Base64-decoded.
                sb.append('\r');
            }
        }
        return sb.toString();
        } finally {
            br.close();
        }
    }
}
