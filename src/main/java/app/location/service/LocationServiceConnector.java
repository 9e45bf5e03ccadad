/*
 * Links an owner's resume and pause to a binding with BoundLocationService, and passes two
 * registry event ids on to a Callback. The owner calls onResume to bind and onPause to unbind, and
 * registers getEventListener with ListenerRegistry under getListenerIds. The listener forwards
 * matching events to the current callback and drops them while the callback is null. The bound
 * flag and the service field are shared between the lifecycle methods and the ServiceConnection.
 */
package app.location.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.location.events.ListenerRegistry;

import com.wellatec.jduicomponents.comms.BoundLocationService;

import java.util.ArrayList;

public class LocationServiceConnector {

    public Context context;
    public BoundLocationService service;
    /**
     * Guards onPause, so unbindService runs only after a successful bindService and at most once
     * for each binding.
     */
    public boolean bound = false;
    public Callback callback;

    public LocationServiceConnector(Context context) {
        this.context = context;
    }

    public ListenerRegistry.EventListener getEventListener() {
        return listener;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void onResume() {
        Intent intent = new Intent(context, BoundLocationService.class);
        // bound turns true when bindService returns, so a pause before the connection arrives, or
        // after the service disconnected, still unbinds.
        bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public void onPause() {
        if(bound) {
            context.unbindService(connection);
            bound = false;
        }
    }

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The cast expects the binder to come from BoundLocationService. The service stays set
            // until onServiceDisconnected clears it.
            BoundLocationService.LocationBinder b = (BoundLocationService.LocationBinder) binder;
            service = b.getService();
            bound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // the binding stays until unbindService; the system reconnects it
            service = null;
        }
    };

    public ListenerRegistry.EventListener listener = new ListenerRegistry.EventListener() {
        @Override
        public void onEvent(int eventId) {
            // event 7 asks for the settings prompt, event 8 clears it
            switch (eventId){
                // Any id other than these two falls through the switch with no effect.
                case 7:
                    if (callback != null) {
                        callback.showSettingsDialog();
                    }
                    break;
                case 8:
                    if (callback != null) {
                        callback.dismissSettingsDialog();
                    }
                    break;
            }
        }
    };

    /**
     * Lists the same two ids that the listener's switch handles, so registering or unregistering
     * with this list covers exactly the events it reacts to. A new list is built on each call.
     */
    public final ArrayList<Integer> getListenerIds() {
        ArrayList<Integer> list = new ArrayList<Integer>();
        list.add(8);
        list.add(7);
        return list;
    }

    public interface Callback {
        void showSettingsDialog();
        void dismissSettingsDialog();
    }
}
