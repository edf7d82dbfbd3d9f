package com.example.my.myapplication.duamai;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.my.myapplication.duamai.activity.NavigationActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import server.DuamaiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program as Android would under Robolectric, against the server stand-in, and prints what each screen
 * shows (saving a PNG of it under target/screens). Run: see README ("Start the program").
 * -Dstart.activity=<class name> starts another activity; -Dstart.link=ralvivel://... opens a link.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    private static DuamaiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new DuamaiServer(0, new File("stubs/server/data")).start();
        System.setProperty("duamai.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Intent intent;
        String link = System.getProperty("start.link", "");
        String activity = System.getProperty("start.activity", "");
        if (!link.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
            intent.setComponent(RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(intent, 0).activityInfo.getComponentName());
        } else if (!activity.isEmpty()) {
            intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(activity.contains(".")
                    ? activity : "com.example.my.myapplication.duamai.activity." + activity));
        } else {
            intent = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class);
        }
        int steps = Integer.getInteger("start.steps", 4);
        for (int i = 0; i < steps && intent != null; i++) {
            intent = show(i, intent);
        }
    }

    /** Starts the activity of the intent, prints and saves its screen; returns the next activity it started. */
    private Intent show(int step, Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        Activity a = controller.get();
        String name = type.getSimpleName();
        System.out.println("== screen " + step + ": " + name);
        print(a.getWindow().getDecorView(), "  ");
        save(a.getWindow().getDecorView(), step + "-" + name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog over " + name + ": " + dialog.getClass().getSimpleName());
            print(dialog.getWindow().getDecorView(), "  ");
            save(dialog.getWindow().getDecorView(), step + "-" + name + "-dialog");
        }
        return shadowOf(a).getNextStartedActivity();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + ((TextView) v).getText().toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent);
        }
    }

    private static void save(View v, String name) throws Exception {
        if (v.getWidth() == 0 || v.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File f = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  [saved " + f + "]");
    }
}
