package app.location.prefs;

import android.content.Context;

public class InstallPrefs extends BaseHelper {
    public static InstallPrefs instance;
    public Context context;

    public InstallPrefs(Context appContext) {
        this.context = appContext;
    }

    /**
     * Keeps whichever context the first caller passes. Contexts from later calls are ignored.
     */
    public static InstallPrefs get(Context context) {
        if(instance == null) {
            instance = new InstallPrefs(context);
        }
        return instance;
    }
}
