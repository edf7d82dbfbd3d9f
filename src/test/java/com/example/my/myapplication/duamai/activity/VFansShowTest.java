package com.example.my.myapplication.duamai.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.TestServer;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.base.BaskInfo;
import com.example.my.myapplication.duamai.bean.OrderListInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * V-fans show jobs J67-J70 against the server stand-in: post a buyer show, browse the feed, watch/like/share/delete
 * in the video list, the detail and picture pages. Each test logs in as a user of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VFansShowTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** A new user (a copy of demo) logged in, so that its orders and shows are its own. */
    private static JsonObject newUser() {
        Store s = TestServer.store();
        String name;
        synchronized (s) {
            JsonObject u = s.find("users", "userName", "demo").deepCopy();
            int id = s.newId();
            name = "vfan" + id;
            u.addProperty("userid", String.valueOf(id));
            u.addProperty("userName", name);
            u.remove("loginKey");
            s.table("users").add(u);
        }
        return TestServer.loginAs(name);
    }

    /** The server's show row of the user (or null). */
    private static JsonObject showOf(JsonObject user) {
        synchronized (TestServer.store()) {
            for (JsonElement e : TestServer.store().table("vshows")) {
                JsonObject v = e.getAsJsonObject();
                if (user.get("userid").getAsString().equals(v.get("_uid").getAsString()) && !v.has("_deleted")) return v;
            }
        }
        return null;
    }

    private static JsonObject seedShow(int videoId) {
        synchronized (TestServer.store()) {
            for (JsonElement e : TestServer.store().table("vshows")) {
                if (e.getAsJsonObject().get("videoId").getAsInt() == videoId) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int likes(JsonObject show) {
        synchronized (TestServer.store()) {
            return show.get("likes").getAsInt();
        }
    }

    /** The user's finished order as the order list hands it to BaskActivity (OrderListFragment.openBaskPage). */
    private static Intent baskIntent(Context host) {
        final List<OrderListInfo> found = new ArrayList<>();
        DuamaiApi.getOrderList(0, 15, -1, "", "2612150012345678901", found::addAll, Throwable::printStackTrace);
        TestServer.await(() -> !found.isEmpty());
        OrderListInfo order = found.get(0);
        final String[] info = new String[1];
        DuamaiApi.getBaskInfo(order.getGoodsid(), order.getJoinid(), s -> info[0] = s, Throwable::printStackTrace);
        TestServer.await(() -> info[0] != null);
        Intent intent = new Intent(host, BaskActivity.class);
        intent.putExtra("baskInfo", new Gson().fromJson(info[0], BaskInfo.class));
        intent.putExtra("joinid", order.getJoinid());
        intent.putExtra("goodsid", order.getGoodsid());
        intent.putExtra("title", order.getGoodstitle());
        intent.putExtra("seller", order.getSeller());
        intent.putExtra("sellerId", order.getSellerid());
        return intent;
    }

    /** Picture files the selector lists (it reads the folder named by picture.selector.dir). */
    private void pictures(int n) throws Exception {
        File dir = tmp.newFolder("pics");
        for (int i = 0; i < n; i++) {
            Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(new File(dir, "p" + i + ".jpg"))) {
                b.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
        }
        System.setProperty("picture.selector.dir", dir.getPath());
    }

    /** Ticks every file in the picture selector the activity opened and hands the result back. */
    private static void pickAll(Activity a) {
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        PictureSelectorActivity selector = Robolectric.buildActivity(PictureSelectorActivity.class, pick).setup().get();
        ListView list = find(selector.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getCount(); i++) list.performItemClick(null, i, i);
        find(selector.getWindow().getDecorView(), android.widget.Button.class).performClick();
        shadowOf(a).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T t = find(g.getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static void confirmDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    // J67: from the bask hub's V-show entry, pick two pictures, write the text and submit
    @Test
    public void postBuyerShowWithPictures() throws Exception {
        JsonObject user = newUser();
        pictures(2);
        Activity bask = Robolectric.buildActivity(BaskActivity.class, baskIntent(RuntimeEnvironment.getApplication())).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        bask.findViewById(R.id.ivShow).performClick();
        Intent next = shadowOf(bask).getNextStartedActivityForResult().intent;
        assertEquals(BuyerShowActivity.class.getName(), next.getComponent().getClassName());

        Activity a = Robolectric.buildActivity(BuyerShowActivity.class, next).setup().get();
        TestServer.settle(300);
        a.findViewById(R.id.ivPic).performClick();
        pickAll(a);
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.recycleView)).getAdapter().getItemCount() - 1);
        ((EditText) a.findViewById(R.id.edit_msg)).setText("保温杯很好用，一整天都是热水");
        a.findViewById(R.id.textCommit).performClick();
        TestServer.await(a::isFinishing);
        JsonObject show = showOf(user);
        assertNotNull(show);
        assertEquals(0, show.get("showType").getAsInt());
        assertEquals(2, show.getAsJsonArray("medias").size());
        assertEquals(next.getStringExtra("joinid"), show.get("joinId").getAsString());
    }
}
