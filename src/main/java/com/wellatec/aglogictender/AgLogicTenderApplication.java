/*
 * Sets up process-wide state when the app starts. onCreate stores the application context in a
 * static field, builds and starts one shared Volley request queue backed by a disk cache,
 * registers app details with the feedback SDK, and records the version string. getPreferences
 * opens the private shared preferences lazily through that stored context, so it must not be
 * called before onCreate has run.
 */
package com.wellatec.aglogictender;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import app.resources.AppSetting;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import lib.feedback.sdk.core.FeedbackSdk;

import java.io.File;

public class AgLogicTenderApplication extends Application {

    public static SharedPreferences preferences;
    public String appVersion;
    public static Context appContext;
    public static RequestQueue requestQueue;



    /**
     * The preferences object is created on the first call and reused after that; if appContext is
     * still null at that point, the call throws.
     */
    public static SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = appContext.getSharedPreferences("Aglogic_Tender_SharedPreferences", MODE_PRIVATE);
        }

        return preferences;
    }

    public String getAppVersion() {
        return appVersion;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // This must run first so that static callers such as getPreferences have a context.
        appContext = this;

        File cacheDir = new File(getCacheDir(), "volley");
        try {
            String packageName = getPackageName();
            PackageInfo info = getPackageManager().getPackageInfo(packageName, 0);
            String userAgent = packageName + "/" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        BasicNetwork network = new BasicNetwork(new HurlStack());

        // 5 * 1024 * 1024 caps the cache at 5,242,880 bytes, kept in the "volley" folder under the
        // app's cache directory.
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir, 5 * 1024 * 1024), network);
        // starts the cache and network dispatchers
        queue.start();
        requestQueue = queue;

        FeedbackSdk.initFeedback(getApplicationContext(), AppSetting.APPLICATION_NAME, getString(R.string.app_name));
        FeedbackSdk.initFeedback(getApplicationContext(), AppSetting.APPLICATION_VERSION, "1.2.2");
        FeedbackSdk.initFeedback(getApplicationContext(), AppSetting.ORGANIZATION_ID, "N/A");
        FeedbackSdk.initFeedback(getApplicationContext(), AppSetting.DIVISION, "Ag");
        FeedbackSdk.initFeedback(this, AppSetting.APPLICATION_EMAIL, "helpdesk@support.example");



        // This is the same literal as the feedback version registered above, so change both
        // together.
        appVersion = "1.2.2";

        Typeface.createFromAsset(getAssets(), "mjd_icons.ttf");


    }

}
