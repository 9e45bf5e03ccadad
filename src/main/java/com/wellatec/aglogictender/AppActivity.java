/*
 * Hosts the web app in a WebView and connects it to Android features. onCreate attaches one
 * AppFragment, whose view holds the toolbar, a right-side drawer menu and the WebView. The drawer
 * reports clicks back through the DrawerListener methods, which open other screens or broadcast a
 * logout. The static loginState is advanced by the fragment's WebViewClient so that the first page
 * load clears any stored web session and ends on the login page. onResume requests missing
 * location and storage permissions and starts the background location service when none are
 * missing; onDestroy stops that service.
 */
package com.wellatec.aglogictender;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.permission.dialog.PermissionRationaleDialog;
import app.permission.request.PermissionRequest;
import app.permission.ui.PermissionActivity;
import app.resources.AppSetting;
import app.ui.EnvironmentFragment;
import app.ui.FlingListener;
import app.ui.TenderLog;
import app.ui.TouchListener;
import app.ui.WebAppBridge;

import com.wellatec.aglogictender.locationreporter.BackgroundAppService;
import com.wellatec.aglogictender.view.AppCenterDrawer;
import com.wellatec.jdfeedback.FeedbackActivity;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import lib.feedback.sdk.core.FeedbackSdk;

import java.util.ArrayList;
import java.util.List;

public class AppActivity extends PermissionActivity implements AppCenterDrawer.DrawerListener,
        EnvironmentFragment.EnvironmentSelectedListener {
    // 0: nothing loaded yet, 1: first page started, 2: first page finished
    public static int loginState = 0;
    public PermissionRationaleDialog permissionDialog;
    public AppFragment fragment;
    /**
     * Every logout path, whether from the drawer or an environment change, arrives here through
     * the "logout_action" broadcast. The injected script clears the web app's session and reports
     * 'undefined' to the bridge, then the login page is reloaded. This relies on fragment and its
     * webView already existing.
     */
    public BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            fragment.webView.loadUrl("javascript:(function () {var val = wellatec.aglogic.services.dataServices.logout();window.Android.getSession('undefined');}())");
            fragment.loadLoginPage();
        }
    };

    @Override
    public List<PermissionRequest> getOptionalPermissions() {
        String locationDesc = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? getString(R.string.permission_desc_location_q)
                : getString(R.string.permission_desc_location);
        List<PermissionRequest> permissionRequestList = new ArrayList<>();
        if (!TenderLog.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            permissionRequestList.add(createPermission(Manifest.permission.ACCESS_FINE_LOCATION, locationDesc, 1111));
        }
        if (!TenderLog.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionRequestList.add(createPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    getString(R.string.permission_desc_external_storage), 1110));
        }
        return permissionRequestList;
    }

    /**
     * From Android O on, the service is started with startForegroundService; earlier versions use
     * a plain startService.
     */
    public final void startLocationService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            startForegroundService(new Intent(getApplicationContext(), BackgroundAppService.class));
        }else{
            startService(new Intent(getApplicationContext(), BackgroundAppService.class));
        }
    }

    @Override
    public boolean requiresLocation() {
        return true;
    }

    /**
     * Owns the main screen's views. AppActivity's menu, key and logout handlers read its fields
     * directly, so those fields are null until onCreateView has run.
     */
    public static class AppFragment extends Fragment {
        public Toolbar toolbar;
        public WebView webView;
        public DrawerLayout drawerLayout;
        public AppCenterDrawer appMenu;

        public static class AppWebViewClient extends WebViewClient {
            public Context context;

            /**
             * The hosting activity is captured once and used as the context for dialogs and
             * startActivity, so the client must be built while the fragment is attached.
             */
            public AppWebViewClient(Fragment fragment) {
                this.context = fragment.getActivity();
            }

            @Override
            @TargetApi(Build.VERSION_CODES.KITKAT)
            public void onPageFinished(final WebView view, final String url) {
                if (loginState == 1) {
                    loginState = 2;
                    if (!url.contains("#login")) {
                        view.loadUrl("javascript:(function () {var val = wellatec.aglogic.services.dataServices.logout();window.Android.getSession('undefined');}())");
                        view.loadUrl("https://tender.example/nulog/almw/index.htm?client=wrapper#login");
                    }
                }
                view.loadUrl("javascript:( function () { var resultSrc = wellatec.aglogic.storage.database.loadSessionInfo(); window.Android.getSession(JSON.stringify(resultSrc)); } () )");
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (loginState == 0) {
                    loginState = 1;
                    view.loadUrl("javascript:(function () {var val = wellatec.aglogic.services.dataServices.logout();window.Android.getSession('undefined');}())");
                }
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler,
                                           SslError error) {

                // The handler waits until the user presses a button, and both buttons call
                // handler.cancel(), so the dialog only informs the user.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(R.string.notification_error_ssl_cert_invalid);
                builder.setPositiveButton(R.string.action_continue,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // An invalid certificate is never accepted: the page would
                                // run with the Android bridge, so its load is cancelled
                                handler.cancel();
                            }
                        });
                builder.setNegativeButton(R.string.CANCEL,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                handler.cancel();
                            }
                        });

                final AlertDialog alertDialog = builder.create();
                alertDialog.show();

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // only the web app's own pages load here, beside the Android bridge
                if (url.contains("maps.google.com") || url.contains("www.google.com/maps")
                        || !"tender.example".equals(Uri.parse(url).getHost())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(intent);
                    return true;
                } else {
                    view.loadUrl(url);
                    return true;

                }
            }

        }


        /**
         * The body is empty, so this fragment adds nothing to outState and skips the superclass
         * save.
         */
        @Override
        public void onSaveInstanceState(Bundle outState) {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_app, container, false);

            // The views are looked up first because the WebView clients set up below and the
            // activity's setupToolbar both use them.
            drawerLayout = view.findViewById(R.id.drawer);

            toolbar = view.findViewById(R.id.toolbar);
            appMenu = view.findViewById(R.id.app_menu);
            webView = view.findViewById(R.id.webView);

            // AppWebViewClient takes its context from this fragment's activity, which is already
            // attached while onCreateView runs.
            WebViewClient webViewClient = new AppWebViewClient(this);
            webView.setWebViewClient(webViewClient);
            ((AppActivity) getActivity()).setupToolbar(toolbar, appMenu);

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(AppFragment.this.getActivity());
                    builder.setTitle(AppFragment.this.getString(R.string.app_name));
                    builder.setMessage(R.string.permission_location)
                            .setCancelable(true)
                            .setPositiveButton(R.string.ALLOW, new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    // origin, allow, remember
                                    callback.invoke(origin, true, true);
                                }
                            })
                            .setNegativeButton(R.string.do_not_allow, new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    // origin, allow, remember
                                    callback.invoke(origin, false, true);
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    super.onGeolocationPermissionsShowPrompt(origin, callback);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    // Copies each page's title into the toolbar's own title view, because
                    // setupToolbar leaves the action bar title blank.
                    TextView titleTextView = toolbar.findViewById(R.id.toolbar_title);
                    titleTextView.setText(title);
                }
            });
            // The web app and the injected javascript: URLs depend on JavaScript and DOM storage
            // being on. Geolocation permission data is stored under the app's files directory.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setGeolocationEnabled(true);
            webView.getSettings().setGeolocationDatabasePath(getActivity().getFilesDir().getPath());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Compatibility mode lets an HTTPS page load some HTTP subresources, on Lollipop
                // and later where the setting exists.
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // Exposes WebAppBridge to page scripts as window.Android, which is the object the
            // injected scripts call getSession on.
            webView.addJavascriptInterface(new WebAppBridge(getActivity()), "Android");

            // load the login page
            loadLoginPage();

            // Touches on the WebView go to TouchListener, which receives the gesture detector
            // built over FlingListener.
            final GestureDetectorCompat gestureDetector = new GestureDetectorCompat(getActivity(), new FlingListener(this));
            webView.setOnTouchListener(new TouchListener(this, gestureDetector));
            return view;
        }

        /**
         * Called when the view is first created, by the logout receiver and by the drawer icon.
         * The "#login" part of this URL is what onPageFinished checks for.
         */
        public void loadLoginPage() {
            // launch login page
            String loginUrl = "https://tender.example/nulog/almw/index.htm?client=wrapper#login";
            TenderLog.passThrough(loginUrl);
            webView.loadUrl(loginUrl);
        }


        @Override
        public void onDestroy() {
            super.onDestroy();
        }


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.Wellatec_Ag);

        setContentView(R.layout.activity_app);
        // Resetting the state here makes every new activity instance repeat the first-load logout
        // handled by AppWebViewClient.
        loginState = 0;
        // a recreated activity gets its fragment back from the saved state
        this.fragment = (AppFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        // A new fragment is added only on a fresh start, because adding one again would put a
        // second fragment in the container.
        if (fragment == null) {
            this.fragment = new AppFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container,
                    fragment, null);
            transaction.commit();
        }
        // Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as
        // this activity.
        registerReceiver(logoutReceiver, new IntentFilter("logout_action"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_app, menu);
        MenuItem item = menu.findItem(R.id.action_menu);
        Drawable drawable = item.getIcon();
        // mutate() gives this icon its own drawable state, so tinting it does not tint other uses
        // of the same resource.
        drawable.mutate().setColorFilter(TenderLog.resolveTintColor(AppActivity.this, R.attr.appBarIcon), PorterDuff.Mode.SRC_IN);
        item.setIcon(drawable);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(logoutReceiver);

        // Stopping the service here ties the location service's lifetime to this activity.
        stopService(new Intent(getApplicationContext(), BackgroundAppService.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back moves through WebView history only while WebAppBridge reports a live session; a new
        // bridge is created for each check. Otherwise the cache, form data and history are cleared
        // and the activity closes. Returning true keeps the system from also handling the key.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            boolean isWebviewInitialized = fragment != null && fragment.webView != null;
            if (isWebviewInitialized && keyCode == KeyEvent.KEYCODE_BACK) {
                if (fragment.webView.canGoBack() && new WebAppBridge(this).isSessionAlive()) {
                    fragment.webView.goBack();
                } else {
                    fragment.webView.clearCache(true);
                    fragment.webView.clearFormData();
                    fragment.webView.clearHistory();
                    finish();
                }
                return true;
            }
        }


        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // if the selected item ID in the toolbar is R.id.action_menu then toggle the app menu
        if (item.getItemId() == R.id.action_menu) {
            // Before the drawer opens, the menu refreshes its session state so its entries match
            // the current login.
            if (fragment.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                fragment.drawerLayout.closeDrawer(Gravity.RIGHT);
            } else {
                fragment.appMenu.refreshSessionState();
                fragment.drawerLayout.openDrawer(Gravity.RIGHT);
            }

            return true;

        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing the dialog here keeps it from staying attached while paused; onResume may
        // show a new one.
        if (this.permissionDialog != null) {
            this.permissionDialog.dismiss();
            this.permissionDialog = null;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Whatever the request code, only the location permission is rechecked, so granting
        // storage alone does not start the service.
        if (TenderLog.checkPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            startLocationService();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Below Android M, permissions are granted at install time, so this method neither
        // requests them nor starts the location service.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        final List<PermissionRequest> permissionRequestList = getOptionalPermissions();

        // For each missing permission, a rationale dialog replaces any open one if the system says
        // to show a rationale. Otherwise the permission is requested unless it is already in
        // answeredPermissions. Example: location missing and storage granted gives one entry; on a
        // first launch with no rationale due, requestPermissions is called with code 1111.
        if (permissionRequestList.size() == 0) {
            startLocationService();
        } else {
            for (int i = 0; i < permissionRequestList.size(); i++) {
                PermissionRequest request = permissionRequestList.get(i);
                if (ContextCompat.checkSelfPermission(this, request.permission) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, request.permission)) {
                        if (this.permissionDialog != null) {
                            this.permissionDialog.dismiss();
                            this.permissionDialog = null;
                        }
                        if (request.rationale != null) {
                            this.permissionDialog = PermissionRationaleDialog.newInstance(request.rationale);
                            this.permissionDialog.show(getFragmentManager(), PermissionRationaleDialog.class.getCanonicalName());
                        }

                    } else if (!answeredPermissions.contains(request.permission)) {
                        ActivityCompat.requestPermissions(this, new String[]{request.permission}, request.getRequestCode());
                    }
                }
            }
        }
    }


    /**
     * The action bar title is left blank because onReceivedTitle writes the page title into the
     * toolbar's own view. This activity becomes the drawer's listener. Any exception, such as from
     * a null action bar, is printed and ignored.
     */
    public void setupToolbar(final Toolbar toolbar, final AppCenterDrawer appMenu) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        try {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setTitle("");
            appMenu.setListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onIcon() {
        // The drawer's icon takes the user back to the login page.
        fragment.drawerLayout.closeDrawer(Gravity.RIGHT);
        fragment.loadLoginPage();
    }

    @Override
    public void onCookieSetting() {
        fragment.drawerLayout.closeDrawer(Gravity.RIGHT);
        Intent intent = new Intent(this, WebViewActivity.class);
        // The WebPageType name is passed as the "tag" extra, and WebViewActivity turns it back
        // into the enum with valueOf.
        intent.putExtra("tag", WebPageType.COOKIE_SETTINGS.toString());
        startActivity(intent);
    }

    @Override
    public void onThirdParty() {
        fragment.drawerLayout.closeDrawer(Gravity.RIGHT);
        OssLicensesMenuActivity.setActivityTitle(getString(R.string.Third_Party_Software_Notices));
        startActivity(new Intent(this, OssLicensesMenuActivity.class));
    }

    @Override
    public void onSelectOrg() {
        // The chosen environment comes back through onEnvironmentSelected.
        new EnvironmentFragment().show(getSupportFragmentManager(), "select_environment_dialogue");
    }

    @Override
    public void onLogout() {
        fragment.drawerLayout.closeDrawer(Gravity.RIGHT);
        // Logout goes through the broadcast so that the receiver is the single place that clears
        // the session and reloads the login page.
        sendBroadcast(new Intent("logout_action"));
    }

    @Override
    public void onEula() {
        fragment.drawerLayout.closeDrawer(Gravity.RIGHT);
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("tag", WebPageType.EULA.toString());
        startActivity(intent);
    }

    @Override
    public void onFaq() {
        fragment.drawerLayout.closeDrawer(Gravity.RIGHT);
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("tag", WebPageType.FAQ.toString());
        startActivity(intent);
    }

    @Override
    public void onInformation() {
        // Unlike the other handlers, this one starts the new screen before closing the drawer.
        Intent doc = new Intent(AppActivity.this, ImageDocumentDialogFragment.class);
        startActivity(doc);
        fragment.drawerLayout.closeDrawer(Gravity.RIGHT);
    }

    @Override
    public void onSubmitFeedback() {
        fragment.drawerLayout.closeDrawer(Gravity.RIGHT);

        // Name and version are registered again right before the feedback screen opens, using the
        // same "1.2.2" literal as the application class.
        FeedbackSdk.initFeedback(getApplicationContext(), AppSetting.APPLICATION_NAME, getString(R.string.app_name));
        FeedbackSdk.initFeedback(getApplicationContext(), AppSetting.APPLICATION_VERSION, "1.2.2");

        Intent intent = new Intent(this, FeedbackActivity.class);
        startActivity(intent);
    }

    @Override
    public void onVideos() {
        fragment.drawerLayout.closeDrawer(Gravity.RIGHT);
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.youtube.com/playlist?list=PL1KGsSJ4CWk5u32DlLWmfRpEmix4GMh9c")));
    }

    @Override
    public void onEnvironmentSelected(String environment) {
        // A null or empty selection is ignored. Otherwise the choice is saved under
        // "currentEnvironment" with apply, which writes asynchronously. A logout broadcast then
        // sends the user back to the login page.
        if (!TextUtils.isEmpty(environment)) {
            SharedPreferences.Editor editor = AgLogicTenderApplication.getPreferences().edit();
            editor.putString("currentEnvironment", environment).apply();
            fragment.drawerLayout.closeDrawer(Gravity.RIGHT);
            sendBroadcast(new Intent("logout_action"));

        }
    }

    public final PermissionRequest createPermission(String permission, String rationale, int requestCode) {
        return new PermissionRequest(permission, rationale, requestCode);
    }


    /**
     * These names travel as strings in the "tag" extra, so renaming a constant changes what
     * WebViewActivity's valueOf accepts.
     */
    public enum WebPageType {EULA, COOKIE_SETTINGS, FAQ}

}
