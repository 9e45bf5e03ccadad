/*
 * Exposes methods to JavaScript running in a WebView and keeps the page's session JSON in the
 * default SharedPreferences under "session". The page stores or clears that value through
 * getSession, which also broadcasts session_state_changed. Native code reads it back through
 * isSessionAlive, getEncodedCreds and getDeviceId, which report false or null until a session has
 * been stored.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class WebAppBridge {
    public Context context;
    public SharedPreferences preferences;

    public WebAppBridge(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }


    /**
     * The version code and name below are fixed values reported to the page.
     */
    @JavascriptInterface
    public Integer getAppVersionCode() {
        return 11;
    }

    @JavascriptInterface
    public String getAppVersion() {
        return "1.2.2";
    }

    @JavascriptInterface
    public Boolean isNewDirectionURLSupported() {
        return true;
    }

    @JavascriptInterface
    public void redirectToHomePage() {
    }

    @JavascriptInterface
    public void getSession(String sessionObj) {
        // A null or "undefined" argument, compared case-insensitively, clears the stored session;
        // both branches broadcast only after commit() has written synchronously.
        if (sessionObj == null || sessionObj.equalsIgnoreCase("undefined")) {
            preferences.edit().remove("session").commit();
            context.sendBroadcast(new Intent("session_state_changed"));
        } else {
            preferences.edit().putString("session", sessionObj).commit();
            context.sendBroadcast(new Intent("session_state_changed"));
        }
    }

    public boolean isSessionAlive() {
        String sessionStr = preferences.getString("session", null);
        if (sessionStr == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reads the nested path credentials.encodedCreds; malformed JSON or a missing key prints a
     * stack trace and yields null.
     */
    public String getEncodedCreds() {
        String sessionStr = preferences.getString("session", null);
        if (sessionStr == null) {
            return null;
        } else {
            try {
                JSONObject session = new JSONObject(sessionStr);
                String encodedCreds = session.getJSONObject("credentials").getString("encodedCreds");
                return encodedCreds;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same parsing as getEncodedCreds, but reads credentials.deviceId.
     */
    public String getDeviceId() {
        String sessionStr = preferences.getString("session", null);
        if (sessionStr == null) {
            return null;
        } else {
            try {
                JSONObject session = new JSONObject(sessionStr);
                String deviceId = session.getJSONObject("credentials").getString("deviceId");
                return deviceId;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return preferences.getString("session", null);
    }
}
