/*
 * Shows one page chosen by the "tag" extra (EULA, cookie settings or FAQ) in a WebView.
 * LoadingWebViewClient shows a progress bar while a page loads or after an error, and reveals the
 * page once it finishes. The WebView and progress bar are static fields so the static client class
 * can reach them, which means it updates the views of whichever activity instance last ran
 * onCreate.
 */
package com.wellatec.aglogictender;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class WebViewActivity extends AppCompatActivity {

    public static WebView webView;
    public static ProgressBar progressBar;
    public String pageTag;
    public String pageUrl;

    /**
     * The view argument is ignored; every callback works on the static webView and progressBar
     * fields.
     */
    public static class LoadingWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {

            webView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
            webView.setVisibility(View.INVISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // An error leaves the spinner showing and the page hidden until a later load finishes.
            webView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link, whatever its host, loads in this same view.
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * onCreate calls this twice: first with the app name, then with the chosen page's own title.
     */
    public final void initToolbar(String pageTitle) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(pageTitle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.Wellatec_Ag);

        setContentView(R.layout.activity_webview);

        initToolbar(getString(R.string.app_name));

        WebViewActivity.webView = findViewById(R.id.content);
        // The WebView stays hidden until the first page finishes loading.
        webView.setVisibility(View.INVISIBLE);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        progressBar = findViewById(R.id.loading);
        progressBar.setVisibility(View.VISIBLE);

        if (getIntent() != null) {
            pageTag = getIntent().getStringExtra("tag");
        }

        // With no tag, nothing loads and the progress bar stays visible. A tag that is not a
        // WebPageType name makes valueOf throw IllegalArgumentException before the switch runs.
        if (pageTag != null) {
            switch (AppActivity.WebPageType.valueOf(pageTag)) {
                case EULA:
                    initToolbar(getString(R.string.End_User_License));
                    // EULA and FAQ are packaged asset files, while cookie settings is a URL taken
                    // from the string resources.
                    pageUrl = "file:///android_asset/" + getString(R.string.eula);
                    break;
                case COOKIE_SETTINGS:
                    initToolbar(getString(R.string.cookie_setting));
                    pageUrl = getString(R.string.cookie_settings_link);
                    break;
                case FAQ:
                    initToolbar(getString(R.string.FAQ));
                    pageUrl = "file:///android_asset/" + getString(R.string.faq_link);
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + pageTag);
            }
            if (pageUrl != null) {
                webView.loadUrl(pageUrl);
            }
            webView.setWebChromeClient(new WebChromeClient());
            webView.getSettings().setUseWideViewPort(true);
            webView.setWebViewClient(new LoadingWebViewClient());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_webview, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The toolbar's up arrow behaves like the back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
