package com.wellatec.aglogictender;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.wellatec.jduicomponents.comms.BoundLocationService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The Android host's part that Robolectric leaves to the test: binding a service runs it.
 */
public class Host {

    public static BoundLocationService serveBoundLocationService() {
        Application app = RuntimeEnvironment.getApplication();
        BoundLocationService service = Robolectric.setupService(BoundLocationService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BoundLocationService.class), service.onBind(null));
        return service;
    }
}
