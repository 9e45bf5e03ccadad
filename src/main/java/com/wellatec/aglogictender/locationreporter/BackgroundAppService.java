package com.wellatec.aglogictender.locationreporter;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import app.ui.ForegroundNotification;
import app.ui.TenderLog;
import app.webservice.WebServiceManager;

/**
 * Foreground service that keeps GPS registered and sends the last known GPS location to
 * WebServiceManager every minute. Stops itself when the app task is removed.
 */
public class BackgroundAppService extends Service implements LocationListener, GpsStatus.Listener {

    public LocationManager locationManager;
    public Handler handler = new Handler();
    // From API 24 GPS status arrives through GnssStatus; later platforms refuse GpsStatus listeners.
    public final GnssStatus.Callback gnssStatusCallback = Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? null : new GnssStatus.Callback() {
        @Override
        public void onSatelliteStatusChanged(GnssStatus status) {
            onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        ForegroundNotification.startForegroundNotification(this);
        TenderLog.writeLog(this, "BackgroundService onCreate ");
        startLocationUpdates();
    }

    @Override
    public void onDestroy() {
        TenderLog.writeLog(this, "BackgroundService OnDestroy ");
        if(null!=locationManager){
            if (gnssStatusCallback != null) {
                locationManager.unregisterGnssStatusCallback(gnssStatusCallback);
            } else {
                locationManager.removeGpsStatusListener(this);
            }
            try {
                locationManager.removeUpdates(this);
            } catch (SecurityException e) {
                e.printStackTrace();
            }

        }
        // The pending report and retry must be removed while the handler is still set. The handler
        // is nulled on the next line.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        Log.d("BackgroundService", "OnDestroy");

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ForegroundNotification.startForegroundNotification(this);

        // START_STICKY asks the system to recreate the service after it is killed. Each start call
        // puts the service back into the foreground.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.d("BackgroundService", "stopForeground");
        stopForeground(true);
        stopSelf();
    }

    @SuppressLint("MissingPermission")
    public final void startLocationUpdates() {
        locationManager =
                (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // A minimum time of 0 ms and distance of 0 m asks for every GPS fix. The listener
            // callbacks below are empty; the runnable reads the latest fix instead.
            locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, 0L, 0.0F, this);
            if (gnssStatusCallback != null) {
                locationManager.registerGnssStatusCallback(gnssStatusCallback);
            } else {
                locationManager.addGpsStatusListener(this);
            }
            // The first report is scheduled only after registration succeeds, one minute later.
            handler.postDelayed(locationReportRunnable, DateUtils.MINUTE_IN_MILLIS);
        } catch (SecurityException e) {
            TenderLog.writeLog(this, "BackgroundService requestLocationUpdates  SecurityException " + e.getMessage());
            // Retry as soon as possible
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startLocationUpdates();
                }
            }, 1L);
        }

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onGpsStatusChanged(int event) {

    }

    // Reports the last known GPS location once a minute
    public final Runnable locationReportRunnable = new Runnable(){
        @Override
        public void run(){
            try {
                // Creates the shared WebServiceManager here if nothing else has created it yet.
                if (WebServiceManager.instance == null)
                    WebServiceManager.instance = new WebServiceManager();
                // getLastKnownLocation can return null before GPS has a fix. That value is passed
                // on to reportLocation unchanged.
                WebServiceManager.instance.reportLocation(BackgroundAppService.this, locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
            } catch (SecurityException e) {
                TenderLog.writeLog(BackgroundAppService.this, "BackgroundService locationReportRunnable  SecurityException" + e.getMessage());
            }
            // The runnable re-posts itself, so a report goes out every minute until
            // onDestroy removes the pending callback.
            handler.postDelayed(this, DateUtils.MINUTE_IN_MILLIS);
        }
    };
}
