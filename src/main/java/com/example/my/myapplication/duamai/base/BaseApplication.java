/*
 * Application entry point built on TinkerApplication, whose constructor receives the
 * SampleApplicationLike delegate class name and the Tinker loader class. The constructor also sets
 * a flag on the framework's ActivityThread through reflection. onCreate sets up skin support,
 * calls a_2.a and com.cyranor.camera.a_2.a with this application, and configures Umeng and its
 * share platforms. It then schedules removal of a temporary directory 300 ms later and initialises
 * ImageLoader with its default configuration.
 */
package com.example.my.myapplication.duamai.base;

import a.a.a.a_2;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Environment;
import android.os.Handler;

import androidx.appcompat.app.AppCompatDelegate;

import com.example.my.myapplication.duamai.controller.SkinFilePathProvider;
import com.example.my.myapplication.duamai.util.FileDeleter;
import com.example.my.myapplication.duamai.util.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.tinker.loader.app.TinkerApplication;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import skin.support.b.b_2;
import skin.support.c_2;

public class BaseApplication extends TinkerApplication {

    public BaseApplication() {
        super(15, "com.example.my.myapplication.duamai.base.SampleApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
        // Runs during construction, before onCreate; any failure in the reflection is swallowed.
        closeAndroidPDialog();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Skin setup runs right after super.onCreate, before any other initialisation.
        initSkin();

        a_2.a(this);

        com.cyranor.camera.a_2.a(this);

        //umeng
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", null,
                UMConfigure.DEVICE_TYPE_PHONE, "");

        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setWXFileProvider("com.tencent.sample2.fileprovider");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setQQFileProvider("com.tencent.sample2.fileprovider");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");

        // The Handler is created on the main thread in onCreate, so deleTmpDirPath runs there 300
        // ms later instead of delaying startup.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                deleTmpDirPath();
                Logger.logError("执行延时任务");
            }
        }, 300);

        // ImageLoader has to be initialised before ImageLoader.getInstance() is used to display
        // images; here it gets the library's default configuration.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    private void initSkin() {
        c_2.a(this)
                .a(new SkinFilePathProvider())
                .a(new b_2())
                .a(new skin.support.design.a.a_2())
                .a(new skin.support.flycotablayout.a.a_2())
                .b(true)
                .c(true)
                .l();
        // Enables AppCompat's support for vector drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public Resources getResources() {
        // Same font-scale reset as BaseActivity.getResources, applied to the application's
        // resources.
        Resources res = super.getResources();
        if (res != null) {
            Configuration configuration = res.getConfiguration();
            if (configuration.fontScale != 1.0f) {
                //rollback font size to 1.0
                configuration.fontScale = 1.0f;
                res.updateConfiguration(configuration, res.getDisplayMetrics());
            }
        }
        return res;
    }

    private void closeAndroidPDialog() {
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
        }
        try {
            // Gets the current ActivityThread through its static currentActivityThread method and
            // sets its mHiddenApiWarningShown field to true. If the class, method or field is
            // absent on the running platform, the exception is ignored and nothing changes.
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread", new Class[0]);
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null, new Object[0]);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes tmp/ralvivel under the external storage root.
     */
    private void deleTmpDirPath() {
        FileDeleter.deletePath(Environment.getExternalStorageDirectory().getPath()
                + "/tmp/ralvivel");
    }
}
