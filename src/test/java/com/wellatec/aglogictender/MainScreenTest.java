/*
 * Robolectric tests of the main screen's web fragment, driven through helpers inherited from
 * AppTest. They check the first load, the JavaScript bridge and the toolbar title, and that
 * recreating the activity does not add a second fragment. They replay the WebViewClient's page
 * callbacks to check the scripts it injects and the activity's loginState. They also cover how
 * links are routed, the answers given by the SSL and geolocation dialogs, and when the back key
 * goes back or finishes.
 */
package com.wellatec.aglogictender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.ui.WebAppBridge;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainScreenTest extends AppTest {
    /**
     * Runs the page's logout, then hands 'undefined' to the bridge's getSession, which
     * WebAppBridgeTest shows clears the stored session.
     */
    public static final String LOGOUT = "javascript:(function () {var val = wellatec.aglogic.services.dataServices.logout();window.Android.getSession('undefined');}())";

    /** Records every URL that the client loads, where Robolectric's WebView keeps the last only. */
    public static class RecordingWebView extends WebView {
        /**
         * Holds every URL in call order, so a test can assert the whole sequence of loads and not
         * just the last one.
         */
        public final List<String> urls = new ArrayList<>();

        public RecordingWebView(android.content.Context context) {
            super(context);
        }

        @Override
        public void loadUrl(String url) {
            // Super is never called, so nothing really loads; the URL is only recorded.
            urls.add(url);
        }
    }

    @Test
    public void mainScreenLoadsLoginPageWithBridgeAndShowsPageTitle() {
        AppActivity activity = startApp();
        WebView webView = fragment(activity).webView;
        assertEquals(LOGIN, shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getJavascriptInterface("Android") instanceof WebAppBridge);
        assertNotNull(fragment(activity).drawerLayout);
        // A title reported through the chrome client has to reach the activity's toolbar_title
        // view.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Tender home");
        assertEquals("Tender home", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());

        // After recreate exactly one fragment is in the manager, and the activity's field points
        // at that same instance.
        ActivityController<AppActivity> recreated = launchApp().recreate();
        assertEquals(1, recreated.get().getSupportFragmentManager().getFragments().size());
        assertSame(fragment(recreated.get()), recreated.get().fragment);
    }

    @Test
    public void firstPageStartLogsOutAndFirstFinishOffLoginGoesBackToLogin() {
        AppActivity activity = startApp();
        WebViewClient client = shadowOf(fragment(activity).webView).getWebViewClient();
        // The callbacks are replayed against a recording view, so every script they inject can be
        // checked in order.
        RecordingWebView view = new RecordingWebView(activity);
        client.onPageStarted(view, LOGIN, null);
        client.onPageStarted(view, LOGIN, null);
        // Both page starts on LOGIN have run, each injecting LOGOUT, and loginState is now 1.
        assertEquals(1, AppActivity.loginState);
        client.onPageFinished(view, "https://tender.example/nulog/almw/index.htm?client=wrapper#home");
        // The first finish is on a page other than LOGIN and the second is on LOGIN; between them
        // they add one LOGIN load and two session reads, and loginState becomes 2.
        client.onPageFinished(view, LOGIN);
        assertEquals(2, AppActivity.loginState);
        // Script that reads the page's stored session info and passes it as JSON to the bridge's
        // getSession.
        String session = "javascript:( function () { var resultSrc = wellatec.aglogic.storage.database.loadSessionInfo(); window.Android.getSession(JSON.stringify(resultSrc)); } () )";
        assertEquals(List.of(LOGOUT, LOGOUT, LOGIN, session, session), view.urls);
    }

    @Test
    public void mapLinksLeaveTheAppOtherLinksStayAndDialogsAnswer() {
        AppActivity activity = startApp();
        WebView webView = fragment(activity).webView;
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Every route returns true. A maps link leaves the app through a VIEW intent, a link on
        // the app's own host loads in the WebView, and any other host also goes out through a VIEW
        // intent without changing the WebView's last URL.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://maps.google.com/?q=farm"));
        assertEquals("android.intent.action.VIEW https://maps.google.com/?q=farm", nextStarted(activity));
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://tender.example/other"));
        assertEquals("https://tender.example/other", shadowOf(webView).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://elsewhere.example/page"));
        assertEquals("android.intent.action.VIEW https://elsewhere.example/page", nextStarted(activity));
        assertEquals("https://tender.example/other", shadowOf(webView).getLastLoadedUrl());

        List<String> answers = new ArrayList<>();
        // Records which handler method each dialog answer calls, in order, into the same list the
        // geolocation callback uses.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        };
        client.onReceivedSslError(webView, handler, null);
        press(DialogInterface.BUTTON_POSITIVE);
        client.onReceivedSslError(webView, handler, null);
        press(DialogInterface.BUTTON_NEGATIVE);

        // The geolocation prompt is a dialog titled with the app name; declining it calls back
        // with the origin, allow false and retain true.
        shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://tender.example",
                (origin, allow, retain) -> answers.add(origin + " " + allow + " " + retain));
        assertEquals("AgLogic Tender", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of("cancel", "cancel", "https://tender.example false true"), answers);
    }

    @Test
    public void backGoesBackWithHistoryAndSessionElseFinishes() {
        AppActivity activity = startApp();
        WebView webView = fragment(activity).webView;
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        shadowOf(webView).setCanGoBack(true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());

        activity = startApp();
        webView = fragment(activity).webView;
        new WebAppBridge(activity).getSession(SESSION);
        shadowOf(webView).setCanGoBack(true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }
}
