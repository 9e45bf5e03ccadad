package lib.feedback.sdk.core;

import android.content.Context;

import app.resources.AppSetting;

/**
 * Keeps the settings of the feedback form, which AppUtils.getSetting reads back.
 */
public class FeedbackSdk {

    public static final String PREFERENCES = "FeedbackSettings";

    public static void initFeedback(Context context, AppSetting setting, String value) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(setting.name(), value).apply();
    }
}
