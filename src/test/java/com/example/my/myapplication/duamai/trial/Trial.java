package com.example.my.myapplication.duamai.trial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.TestServer;
import com.example.my.myapplication.duamai.activity.ChoiceImageActivity;
import com.example.my.myapplication.duamai.activity.GoodsDetailActivity;
import com.example.my.myapplication.duamai.activity.UploadEvidenceActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Test support for the trial and order-step jobs: fresh goods, the goods page and what it shows. */
class Trial {

    /**
     * Logs the app in as a new user made from the seed user demo, so the server gives it its own records. Its id
     * ("6" + a server id) stays apart from TestServer.newUser's (70000 + id) and order/OrderScreens' ("7" + id).
     */
    static JsonObject freshUser() {
        JsonObject u = TestServer.store().find("users", "userName", "demo").deepCopy();
        int id = TestServer.store().newId();
        u.addProperty("userid", "6" + id);
        u.addProperty("userName", "trial" + id);
        TestServer.store().table("users").add(u);
        return TestServer.loginAs("trial" + id);
    }

    /** A new goods row copied from a seed goods, with the given fields changed (name, value, ...). */
    static JsonObject newGoods(String fromId, Object... fields) {
        JsonObject g = TestServer.store().find("goods", "goodsId", fromId).deepCopy();
        g.addProperty("goodsId", String.valueOf(TestServer.store().newId()));
        for (int i = 0; i + 1 < fields.length; i += 2) {
            Object v = fields[i + 1];
            if (v instanceof Number) g.addProperty((String) fields[i], (Number) v);
            else g.addProperty((String) fields[i], String.valueOf(v));
        }
        TestServer.store().table("goods").add(g);
        made.add(g);
        return g;
    }

    private static final List<JsonObject> made = new ArrayList<>();

    /** Takes the goods the test made off the server again, so other tests' lists stay as seeded. */
    static void removeGoods() {
        for (JsonObject g : made) TestServer.store().table("goods").remove(g);
        made.clear();
    }

    /** The user's live record on the goods in the server's orders table, or null. */
    static JsonObject record(JsonObject user, JsonObject goods) {
        JsonObject hit = null;
        for (JsonElement e : TestServer.store().table("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("_uid") && user.get("userid").getAsString().equals(o.get("_uid").getAsString()) && !o.has("_removed")
                    && goods.get("goodsId").getAsString().equals(o.get("goodsid").getAsString())) hit = o;
        }
        return hit;
    }

    /** The goods page as a list opens it, once the goods have come. */
    static GoodsDetailActivity detail(JsonObject goods) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra("goodsid", goods.get("goodsId").getAsString());
        GoodsDetailActivity a = Robolectric.buildActivity(GoodsDetailActivity.class, i).setup().get();
        TestServer.await(() -> TestServer.texts(a.getWindow().getDecorView()).contains(goods.get("goodstitle").getAsString()));
        return a;
    }

    static <T extends Activity> T start(Class<T> type, Intent i) {
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** Taps the visible view with that text below v. */
    static void tap(View v, String text) {
        View hit = TestServer.withText(v, text);
        if (hit == null) throw new AssertionError("no \"" + text + "\" in: " + TestServer.texts(v));
        hit.performClick();
        TestServer.settle(50);
    }

    /** The dialog showing last, or null. */
    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    static View dialogView() {
        return dialog() == null ? null : dialog().getWindow().getDecorView();
    }

    /** The dialog fragment of that type the activity shows, or null. */
    static <T extends DialogFragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return type.cast(f);
            }
        }
        return null;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Intent lastStarted;

    /** The next activity the activity started (also kept in lastStarted), or null. */
    static Intent startedOf(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        if (i != null) lastStarted = i;
        return i;
    }

    static String goodsIdOf(Activity a) {
        return a.getIntent().getStringExtra("goodsid");
    }

    /** The phone has its storage card in and lets the app read pictures. */
    static void phone() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The evidence screen as the search flow starts it, with a picture picked and the account typed, sent. */
    static UploadEvidenceActivity sendEvidence(JsonObject record, boolean preSale) throws Exception {
        phone();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), UploadEvidenceActivity.class)
                .putExtra("joinid", record.get("joinid").getAsString()).putExtra("source", 1).putExtra("isPreSale", preSale);
        return send(start(UploadEvidenceActivity.class, i));
    }

    /** On the evidence screen: a picture picked, the account typed, sent. */
    static UploadEvidenceActivity send(UploadEvidenceActivity upload) throws Exception {
        phone();
        upload.findViewById(R.id.upload_evidence_img).performClick();
        dialog().findViewById(R.id.dialog_album).performClick();
        pick(upload, picture());
        ((EditText) upload.findViewById(R.id.upload_evidence_edit)).setText("demo_tb");
        upload.findViewById(R.id.upload_evidence).performClick();
        return upload;
    }

    /** A picture file as the album gives one. */
    static String picture() throws Exception {
        File f = File.createTempFile("shot", ".png");
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    /** The album's answer (ChoiceImageActivity) to the activity that asked for it. */
    static void pick(Activity a, String path) {
        Intent asked = Trial.startedOf(a);
        assertEquals(ChoiceImageActivity.class.getName(), asked.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        shadowOf(a).receiveResult(asked, 2, new Intent().putStringArrayListExtra("imagePath", paths));
    }

}
