package com.example.my.myapplication.duamai.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.TestServer;
import com.example.my.myapplication.duamai.activity.OrderManagerActivity;
import com.example.my.myapplication.duamai.adapter.FlagPagerAdapter;
import com.example.my.myapplication.duamai.fragment.OrderListFragment;
import com.example.my.myapplication.duamai.view.NiceSpinner;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import java.util.ArrayList;
import java.util.List;

/** Test support for the order, appeal and bask jobs: a fresh seed user, the order screens and their rows. */
class OrderScreens {

    /** Logs the app in as a new user made from the seed user demo, so the server gives it its own fresh records. */
    static JsonObject freshUser() {
        JsonObject demo = TestServer.store().find("users", "userName", "demo");
        JsonObject u = demo.deepCopy();
        int id = TestServer.store().newId();
        u.addProperty("userid", "7" + id);
        u.addProperty("userName", "buyer" + id);
        TestServer.store().table("users").add(u);
        return TestServer.loginAs("buyer" + id);
    }

    /** The server's live records (orders table) of the user. */
    static List<JsonObject> records(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : TestServer.store().table("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (user.get("userid").getAsString().equals(o.get("_uid").getAsString()) && !o.has("_removed")) out.add(o);
        }
        return out;
    }

    /** "My orders" as the personal page starts it, on a tab, once the tab's list has come. */
    static OrderManagerActivity orders(int tab) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderManagerActivity.class).putExtra("tab", tab);
        OrderManagerActivity a = Robolectric.buildActivity(OrderManagerActivity.class, i).setup().get();
        TestServer.await(() -> page(a) != null && page(a).listView.recyclerView.getChildCount() > 0);
        return a;
    }

    /** The list fragment of the tab that shows. */
    static OrderListFragment page(OrderManagerActivity a) {
        int flag = FlagPagerAdapter.flagForPosition(a.viewPager.getCurrentItem());
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment && f.getArguments().getInt("flag") == flag && f.isResumed()) return (OrderListFragment) f;
        }
        return null;
    }

    /** The row of the list showing that goods title, or null. */
    static View row(OrderListFragment f, String title) {
        RecyclerView list = f.listView.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            TextView t = v.findViewById(R.id.order_title);
            if (t != null && title.equals(t.getText().toString())) return v;
        }
        return null;
    }

    static String screen(Activity a) {
        return TestServer.texts(a.getWindow().getDecorView());
    }

    /** The activity the given one started last, built and set up. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** Taps the view that adds a picture, picks the album and hands back one picture as the picker does. */
    static void pickImage(Activity a, View add) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        add.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_album).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        File f = File.createTempFile("proof", ".jpg");
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(f.getPath());
        shadowOf(a).receiveResult(chooser, 2, new Intent().putStringArrayListExtra("imagePath", paths));
        TestServer.settle(100);
    }

    /** The "add" cell of an image upload list. */
    static View addCell(RecyclerView images) {
        return images.getChildAt(images.getChildCount() - 1).findViewById(R.id.store_cert);
    }

    /** Picks the item of that text in a NiceSpinner's list. */
    static void choose(NiceSpinner spinner, String item) {
        spinner.performClick();
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = TestServer.find(p.getContentView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /** The list item (a RecyclerView child) below the view that shows the text, or null. */
    static View item(View v, String text) {
        if (v.getVisibility() != View.VISIBLE || !(v instanceof ViewGroup)) return null;
        ViewGroup g = (ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            View hit = v instanceof RecyclerView ? (TestServer.withText(c, text) != null ? c : null) : item(c, text);
            if (hit != null) return hit;
        }
        return null;
    }
}
