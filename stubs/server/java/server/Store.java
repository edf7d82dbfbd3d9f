package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;

/** Part of the server stand-in: its in-memory state, seeded from the seed*.json files beside it, and the account helpers. */
public class Store {
    /** Everything the server knows: arrays of objects by name (users, goods, ...), and "config". */
    public final JsonObject data;
    /** The SMS codes issued, by phone number. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** The name of the user last logged in on each device (the app's mcode header); the app keeps it when logging out. */
    public final Map<String, String> deviceUsers = new HashMap<>();
    private final PrivateKey loginKey;
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    Store(File dir) throws Exception {
        data = new JsonObject();
        File[] seeds = dir.listFiles((d, n) -> n.startsWith("seed") && n.endsWith(".json"));
        java.util.Arrays.sort(seeds);
        for (File seed : seeds) {
            JsonObject part = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : part.entrySet()) data.add(e.getKey(), e.getValue());
        }
        String pem = new String(Files.readAllBytes(new File(dir, "login_private_key.pem").toPath()),
                StandardCharsets.US_ASCII).replaceAll("-----[^-]+-----", "").replaceAll("\\s", "");
        loginKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
    }

    public JsonArray table(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    public JsonObject config() {
        return data.getAsJsonObject("config");
    }

    public int newId() {
        return ++nextId;
    }

    /** The first row of a table whose field equals the value, or null. */
    public JsonObject find(String table, String field, String value) {
        if (value == null) return null;
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && value.equals(o.get(field).getAsString())) return o;
        }
        return null;
    }

    public JsonObject userByKey(String key) {
        return key == null || key.isEmpty() ? null : find("users", "loginKey", key);
    }

    /** Gives the user a fresh login key, which the app then sends back as its userKey header. */
    public String newLoginKey(JsonObject user) {
        String key = UUID.randomUUID().toString().replace("-", "");
        user.addProperty("loginKey", key);
        return key;
    }

    /** Issues a 6-digit SMS code for the phone and logs it, so that a person or a test can read it. */
    public String issueSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[server] SMS code for " + phone + ": " + code);
        return code;
    }

    /** True once for the code last issued to the phone. */
    public boolean checkSmsCode(String phone, String code) {
        if (code == null || code.isEmpty() || !code.equals(smsCodes.get(phone))) return false;
        smsCodes.remove(phone);
        return true;
    }

    /** The plain password of what the app sends (RSA with the public key of its asset), or "" when it isn't that. */
    public String plainPassword(String sent) {
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, loginKey);
            return new String(c.doFinal(Base64.getMimeDecoder().decode(sent)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /** The stored form of a password: a salted SHA-256, never the password itself. */
    public void setPassword(JsonObject user, String field, String plain) {
        String salt = Long.toHexString(random.nextLong());
        user.addProperty(field + "Salt", salt);
        user.addProperty(field, sha256(salt + plain));
    }

    public boolean checkPassword(JsonObject user, String field, String plain) {
        if (!user.has(field) || !user.has(field + "Salt")) return false;
        return sha256(user.get(field + "Salt").getAsString() + plain).equals(user.get(field).getAsString());
    }

    static String sha256(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
