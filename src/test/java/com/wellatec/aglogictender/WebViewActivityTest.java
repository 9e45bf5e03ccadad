/*
 * Robolectric tests of WebViewActivity, which the "tag" extra sets up. EULA and FAQ load bundled
 * asset pages, and COOKIE_SETTINGS loads the URL from cookie_settings_link, each under its own
 * action bar title. The tests read the activity's static webView and progressBar, so each open
 * replaces what the checks see with the newest activity's views.
 */
package com.wellatec.aglogictender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WebViewActivityTest extends AppTest {

    public WebViewActivity open(String tag) {
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("tag", tag);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void eulaFromAssetsWithProgressUntilFinishedAndUpGoesBack() throws Exception {
        WebViewActivity activity = open("EULA");
        assertEquals("End User License Agreement", activity.getSupportActionBar().getTitle().toString());
        assertEquals("file:///android_asset/eula.html", shadowOf(WebViewActivity.webView).getLastLoadedUrl());
        // Opening the asset checks that the loaded file really ships with the app; a missing file
        // throws.
        activity.getAssets().open("eula.html").close();
        // The progress bar shows until the page finishes, which hides it and shows the page. A
        // later load error shows the progress bar again.
        assertEquals(View.VISIBLE, WebViewActivity.progressBar.getVisibility());
        WebViewClient client = shadowOf(WebViewActivity.webView).getWebViewClient();
        client.onPageFinished(WebViewActivity.webView, activity.pageUrl);
        assertEquals(View.INVISIBLE, WebViewActivity.progressBar.getVisibility());
        assertEquals(View.VISIBLE, WebViewActivity.webView.getVisibility());
        client.onReceivedError(WebViewActivity.webView, -2, "offline", activity.pageUrl);
        assertEquals(View.VISIBLE, WebViewActivity.progressBar.getVisibility());
        // The home button in the action bar finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cookieSettingsFromItsLinkAndFaqFromAssets() throws Exception {
        WebViewActivity cookies = open("COOKIE_SETTINGS");
        assertEquals("Cookie Settings", cookies.getSupportActionBar().getTitle().toString());
        assertEquals(app.getString(R.string.cookie_settings_link), shadowOf(WebViewActivity.webView).getLastLoadedUrl());
        WebViewActivity faq = open("FAQ");
        assertEquals("FAQ", faq.getSupportActionBar().getTitle().toString());
        assertEquals("file:///android_asset/faq.html", shadowOf(WebViewActivity.webView).getLastLoadedUrl());
        faq.getAssets().open("faq.html").close();
    }
}
