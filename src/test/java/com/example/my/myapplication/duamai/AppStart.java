/*
 * Runs the app's screens one after another under Robolectric and reports what each shows. start
 * picks the first Intent from system properties, grants the app's requested permissions, and calls
 * show for up to start.steps screens, each call returning the Intent of the next screen or null to
 * stop. show builds and resumes the activity, prints its visible texts, saves a PNG, taps through
 * new dialogs and, if nothing was started, pages any ViewPager and taps a continue label; click,
 * print and save walk the view tree depth-first, and settle runs the main looper between steps.
 */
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

import androidx.viewpager.widget.ViewPager;

import com.example.my.myapplication.duamai.activity.NavigationActivity;

import org.junit.Before;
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
    @Before
    public void startServer() {
        // Runs before the test so the app's requests have a server to answer them.
        TestServer.start();
    }

    @Test
    public void start() throws Exception {
        Intent intent;
        String link = System.getProperty("start.link", "");
        String activity = System.getProperty("start.activity", "");
        if (!link.isEmpty()) {
            // A link is resolved through the package manager, limited to this app's package, to
            // the activity that handles it.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
            intent.setComponent(RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(intent, 0).activityInfo.getComponentName());
        } else if (!activity.isEmpty()) {
            // A name without a dot is taken as a class in the app's activity package, e.g.
            // NavigationActivity.
            intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(activity.contains(".")
                    ? activity : "com.example.my.myapplication.duamai.activity." + activity));
        } else {
            intent = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class);
        }
        // A phone with storage; the person allows what the app asks for.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication()
                .getPackageManager().getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                        android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        // Four screens by default; the loop also ends as soon as a screen starts no further
        // activity.
        int steps = Integer.getInteger("start.steps", 4);
        for (int i = 0; i < steps && intent != null; i++) {
            intent = show(i, intent);
        }
    }

    /** Starts the activity of the intent, prints and saves its screen; returns the next activity it started. */
    private Intent show(int step, Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Dialogs counted before the activity starts are left aside, so only the ones it shows are
        // answered.
        int shownBefore = ShadowDialog.getShownDialogs().size();
        // setup drives the activity through create, start and resume and makes it visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        Activity a = controller.get();
        String name = type.getSimpleName();
        System.out.println("== screen " + step + ": " + name);
        print(a.getWindow().getDecorView(), "  ");
        save(a.getWindow().getDecorView(), step + "-" + name);
        // Goes on as a first-time user would: agrees to each dialog, pages to the end, taps continue.
        for (int i = 0; i < 5; i++) {
            java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Only the newest dialog is answered; the loop stops after five, when none is showing,
            // or when no agreeing label is found.
            Dialog dialog = shown.size() > shownBefore ? shown.get(shown.size() - 1) : null;
            if (dialog == null || !dialog.isShowing()) break;
            System.out.println("== dialog over " + name + ": " + dialog.getClass().getSimpleName());
            print(dialog.getWindow().getDecorView(), "  ");
            save(dialog.getWindow().getDecorView(), step + "-" + name + "-dialog" + i);
            if (!click(dialog.getWindow().getDecorView(), YES)) break;
            settle();
        }
        Intent next = nextActivity(a);
        if (next == null) {
            ViewPager pager = TestServer.find(a.getWindow().getDecorView(), ViewPager.class);
            if (pager != null && pager.getAdapter() != null) {
                // Pages from 1, since page 0 already shows, up to the last page, settling after
                // each.
                for (int page = 1; page < pager.getAdapter().getCount(); page++) {
                    pager.setCurrentItem(page);
                    settle();
                }
            }
            if (click(a.getWindow().getDecorView(), GO_ON)) {
                settle();
                next = nextActivity(a);
            }
        }
        return next;
    }

    /** The next activity of this app that the activity started (permission requests and the like left aside). */
    private static Intent nextActivity(Activity a) {
        // Drains the queue of started activities, printing and skipping those of other packages,
        // and returns the first one of this app.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getPackageName().equals(a.getPackageName())) return i;
            System.out.println("  [started " + i + "]");
        }
        return null;
    }

    private static final String[] YES = {"同意", "确定", "知道了", "我知道了", "好的", "允许"};
    private static final String[] GO_ON = {"点击继续", "跳过", "立即体验"};

    /** Clicks the first visible view whose text is one of the given. */
    private static boolean click(View v, String[] texts) {
        if (v.getVisibility() != View.VISIBLE) return false;
        // Label text is trimmed before comparing, and the first match found depth-first is the one
        // tapped.
        if (v instanceof TextView && java.util.Arrays.asList(texts).contains(((TextView) v).getText().toString().trim())) {
            System.out.println("  [tap " + ((TextView) v).getText() + "]");
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (click(g.getChildAt(i), texts)) return true;
        }
        return false;
    }

    private static void settle() throws InterruptedException {
        // Twenty rounds of a 100 ms sleep and a main-looper idle, about two seconds, give work on
        // other threads time to post back and then run what is queued.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void print(View v, String indent) {
        // An invisible view hides its whole subtree, so its texts are not printed; all texts share
        // one indent.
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
        // A view not yet laid out has no size to draw, so nothing is saved.
        if (v.getWidth() == 0 || v.getHeight() == 0) return;
        // The view is drawn into a bitmap of its own size and written as
        // target/screens/<step>-<name>.png.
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
