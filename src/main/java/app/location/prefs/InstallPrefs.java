package app.location.prefs;

import android.content.Context;

public class InstallPrefs extends BaseHelper {
    public static InstallPrefs instance;
    public Context context;

    public InstallPrefs(Context appContext) {
        this.context = appContext;
    }

    /**
     * Keeps the application context of the first caller, so no activity is held for the process's
     * lifetime. Contexts from later calls are ignored.
     */
    public static InstallPrefs get(Context context) {
        if(instance == null) {
            instance = new InstallPrefs(context.getApplicationContext());
        }
        return instance;
    }
}
