package server;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Part of the server stand-in: encrypts answers the way the app's mappers decrypt them (DES of the JSON, Base64,
 * keyed by MD5 digests of the app version, the request's token and the user name).
 */
public class Crypto {
    /** DuamaiApi.version of the app. */
    public static final String VERSION = "1.0";

    public static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user name as the app encodes it into its keys (DensityUtils.encodeUserName). */
    public static String user(String userName) {
        try {
            return userName == null ? "" : URLEncoder.encode(userName, "UTF-8");
        } catch (Exception e) {
            return userName;
        }
    }

    /** GoodsDetailParser, KeyEncryptFunc. */
    public static String k1(String token, String userName) {
        return md5(md5(VERSION + token) + user(userName));
    }

    /** KeyUserEncryptFunc. */
    public static String k2(String token, String userName) {
        return md5(md5(VERSION + token + user(userName)) + user(userName));
    }

    /** KeyUserPairEncryptFunc, RequestEncoder. */
    public static String k3(String token, String userName) {
        return md5(md5(VERSION + token) + md5(VERSION + user(userName)));
    }

    /** OrderListParser, OptionalKeyEncryptFunc. */
    public static String k4(String token, String userName) {
        return md5(md5(VERSION + token) + md5(VERSION + user(userName) + token));
    }

    /** DES (ECB, PKCS5) with the first 8 bytes of the key, Base64 with line breaks as Android's DEFAULT. */
    public static String des(String text, String key) {
        try {
            Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            return Base64.getMimeEncoder(76, new byte[]{'\n'}).encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8))) + "\n";
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
