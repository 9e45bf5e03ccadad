package support.common.util.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.resources.AppSetting;

import lib.feedback.sdk.core.FeedbackSdk;

public class AppUtils {

    /**
     * The value given to FeedbackSdk.initFeedback, or null when it was never set.
     */
    public static String getSetting(Context context, AppSetting setting) {
        return context.getSharedPreferences(FeedbackSdk.PREFERENCES, Context.MODE_PRIVATE)
                .getString(setting.name(), null);
    }

    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    /**
     * The type name of the active network, such as WIFI or MOBILE, or "Unknown" when there is none.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info == null ? "Unknown" : info.getTypeName();
    }
}
