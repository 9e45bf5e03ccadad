package com.wellatec.jduicomponents.comms;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Binder;
import android.os.IBinder;

import a.a.a.a.LocationChecks;

import app.location.events.ListenerRegistry;

/**
 * Bound while a PermissionActivity is resumed. It watches the location providers and tells the
 * registry's listeners whether location can be used: event 7 when it can't, 8 when it can.
 */
public class BoundLocationService extends Service {

    public final IBinder binder = new LocationBinder();

    public BroadcastReceiver providersReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ListenerRegistry.getInstance().notifyListeners(LocationChecks.canUseLocation(BoundLocationService.this) ? 8 : 7);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        registerReceiver(providersReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        unregisterReceiver(providersReceiver);
        return false;
    }

    public class LocationBinder extends Binder {
        public BoundLocationService getService() {
            return BoundLocationService.this;
        }
    }
}
