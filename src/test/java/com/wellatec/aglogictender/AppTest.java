/*
 * Base for the app's Robolectric tests. Before each test it clears static singletons and cached
 * fields, so no state carries over between tests. Its helpers launch AppActivity with the location
 * service served, grant permissions, read the next started intent, press dialog buttons and
 * snapshot the request queue.
 */
package com.wellatec.aglogictender;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import app.location.events.ListenerRegistry;
import app.location.prefs.InstallPrefs;
import app.ui.ForegroundNotification;
import app.ui.TenderLog;
import app.webservice.WebServiceManager;

import com.android.volley.Request;
import com.wellatec.jduicomponents.comms.BoundLocationService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Base of the app's tests. Robolectric keeps one class loader for all tests, so the app's
 * process-wide fields are set back as a new process has them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String LOGIN = "https://tender.example/nulog/almw/index.htm?client=wrapper#login";
    public static final String SESSION =
            "{\"credentials\":{\"encodedCreds\":\"Basic dXNlcjpwdw==\",\"deviceId\":\"device-7\"}}";

    public Application app;

    @Before
    public void newProcess() {
        app = RuntimeEnvironment.getApplication();
        // Runs before every test of every subclass. Any further process-wide field the app gains
        // would need the same reset here.
        AgLogicTenderApplication.preferences = null;
        InstallPrefs.instance = null;
        ListenerRegistry.instance = null;
        TenderLog.logFile = null;
        ForegroundNotification.foregroundNotification = null;
        WebServiceManager.instance = null;
    }

    /** The Android host's part that Robolectric leaves out: binding a service runs it. */
    public static BoundLocationService serveBoundLocationService() {
        Application app = RuntimeEnvironment.getApplication();
        BoundLocationService service = Robolectric.setupService(BoundLocationService.class);
        // Registers the binder returned by onBind for this component, so a later bindService
        // connects to this very instance. Calling onBind also registers the service's
        // providers-changed receiver.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BoundLocationService.class), service.onBind(null));
        return service;
    }

    public ActivityController<AppActivity> launchApp() {
        serveBoundLocationService();
        // The service is served before setup(), since setup() runs the activity through resume.
        return Robolectric.buildActivity(AppActivity.class).setup();
    }

    public AppActivity startApp() {
        return launchApp().get();
    }

    public static AppActivity.AppFragment fragment(AppActivity activity) {
        return (AppActivity.AppFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    public void grant(String... permissions) {
        shadowOf(app).grantPermissions(permissions);
    }

    public String nextStarted(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // An explicit intent yields its class name. An implicit one yields its action and data
        // joined by a space, which is the form the tests compare against.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction() + " " + intent.getData();
    }

    /** Presses a button of the dialog shown last. */
    public static void press(int button) {
        // This expects a dialog to have been shown. The idle lets work posted by the click run
        // before the caller asserts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The requests waiting on the application's queue. */
    public static List<Request<?>> queued() {
        List<Request<?>> requests = new ArrayList<>();
        // cancelAll visits each queued request with this filter. add returns true, so the filter
        // returns false: nothing is cancelled and the list ends up holding a snapshot.
        AgLogicTenderApplication.requestQueue.cancelAll(request -> !requests.add(request));
        return requests;
    }
}
