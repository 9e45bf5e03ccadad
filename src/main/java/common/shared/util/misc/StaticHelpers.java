/*
 * Static helpers. One reads the saved environment name from the application's preferences. The
 * other two pass a Volley response's headers to HttpHeaderParser, for its charset and its cache
 * entry.
 */
package common.shared.util.misc;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

import com.wellatec.aglogictender.AgLogicTenderApplication;

import java.util.Map;

public class StaticHelpers {

    /**
     * The environment that AppActivity.onEnvironmentSelected saved, or null when none is saved.
     */
    public static String currentEnvironment() {
        return AgLogicTenderApplication.getPreferences().getString("currentEnvironment", null);
    }

    /**
     * Gives defaultCharset back when the headers name no charset, which is how JsonObjectRequest
     * falls back to UTF-8.
     */
    public static String charsetOf(Map<String, String> headers, String defaultCharset) {
        return HttpHeaderParser.parseCharset(headers, defaultCharset);
    }

    public static Cache.Entry cacheEntryOf(NetworkResponse response) {
        return HttpHeaderParser.parseCacheHeaders(response);
    }
}
