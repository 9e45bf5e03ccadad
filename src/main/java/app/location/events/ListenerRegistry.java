/*
 * Keeps a process-wide map from integer event ids to sets of listeners and passes each
 * notification to the listeners registered for that id. Callers get the shared registry through
 * getInstance and register a listener against a list of ids. They later unregister it with the
 * same list. In between, notifyListeners calls onEvent with the id on every listener in that id's
 * set.
 */
package app.location.events;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ListenerRegistry {
    public static ListenerRegistry instance;

    /**
     * Creates the registry on the first call. The method is synchronized, so two threads making
     * that first call together receive the same object.
     */
    public static synchronized ListenerRegistry getInstance() {
        if (instance == null) {
            instance = new ListenerRegistry();
        }

        return instance;
    }
    /**
     * Each id maps to a HashSet, so registering the same listener twice for an id keeps one entry,
     * and that listener is called once per notification.
     */
    public Map<Integer, Set<EventListener>> listeners = new HashMap<Integer, Set<EventListener>>();

    public void notifyListeners(int eventId) {
        Set<EventListener> targetListeners = listeners.get(eventId);
        if(targetListeners != null) {
            for (EventListener listener : targetListeners) {
                listener.onEvent(eventId);
            }
        }
    }

    public void register(EventListener listener, List<Integer> eventTags) {
        if(eventTags != null) {
            for (Integer eventTag : eventTags){
                Set<EventListener> targetListeners = listeners.get(eventTag);
                if(targetListeners == null) {
                    targetListeners = new HashSet<>();
                    listeners.put(eventTag, targetListeners);
                }
                targetListeners.add(listener);
            }
        }
    }

    /**
     * Sets emptied here stay in the map, so a later notification for that id just iterates an
     * empty set.
     */
    public void unregister(EventListener listener, List<Integer> eventTags) {
        if(eventTags != null) {
            for (Integer eventTag : eventTags){
                Set<EventListener> targetListeners = listeners.get(eventTag);
                if(targetListeners != null) {
                    targetListeners.remove(listener);
                }
            }
        }
    }

    public interface EventListener {
        public void onEvent(int eventTag);
    }
}
