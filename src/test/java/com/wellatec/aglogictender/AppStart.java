/*
 * Drives the launch path under Robolectric. It resolves the launcher intent and builds the first
 * activity, then advances main-looper time. After that it builds whichever activity the first one
 * started. For each screen it prints the visible text, the loaded web page, the toolbar's first
 * menu title and any dialog still showing. The bound location service is served before anything is
 * built, so a bind made during setup reaches a running service.
 */
package com.wellatec.aglogictender;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start, as the launcher would do it: run with the README's start command, it is not
 * part of the default test run. It prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This must come before the first build, because setup() resumes the activity and a bind
        // made then needs a registered service.
        AppTest.serveBoundLocationService();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = show(launch);
        // Two and a half seconds of looper time are run, so tasks the first screen posted with a
        // shorter delay execute before its finishing state is printed.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        System.out.println("Splash finished: " + splash.isFinishing());
        show(shadowOf(splash).getNextStartedActivity());
    }

    public static Activity show(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so the decor view
        // exists before printing.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("== " + type.getSimpleName());
        print(activity.getWindow().getDecorView());
        // Only the latest dialog is printed, and only while it is still showing, so a dialog
        // dismissed earlier is not reported.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
        }
        return activity;
    }

    public static void print(View view) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof WebView) {
            System.out.println("  WebView: " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof ViewGroup) {
            if (view instanceof Toolbar) {
                // getItem(0) expects the toolbar menu to hold at least one item.
                System.out.println("  Toolbar, menu: " + ((Toolbar) view).getMenu().getItem(0).getTitle());
            }
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
