package dispatch;

import callback.EndpointKeyListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import listener.EndPointUpdateListener;

/**
 * Hands endpoint config updates to the listeners: update listeners hear of every parsed body,
 * key listeners only of the keys they registered for.
 */
public class EndpointDispatcher {
    private static final EndpointDispatcher INSTANCE = new EndpointDispatcher();

    private final List<EndPointUpdateListener> updateListeners = new CopyOnWriteArrayList<>();
    private final Map<String, List<EndpointKeyListener>> keyListeners = new HashMap<>();

    public static EndpointDispatcher getInstance() {
        return INSTANCE;
    }

    public void unregisterListener(EndPointUpdateListener listener) {
        updateListeners.remove(listener);
    }

    /** A listener registered twice for one key is told once. */
    public synchronized void registerListener(String key, EndpointKeyListener listener) {
        if (key == null || listener == null) return;
        List<EndpointKeyListener> listeners = keyListeners.get(key);
        if (listeners == null) {
            listeners = new ArrayList<>();
            keyListeners.put(key, listeners);
        }
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void onDataUpdated() {
        for (EndPointUpdateListener listener : updateListeners) {
            listener.onUpdate();
        }
    }

    public void onKeysUpdated(List<String> keys, boolean fromServer) {
        for (String key : keys) {
            List<EndpointKeyListener> listeners;
            synchronized (this) {
                List<EndpointKeyListener> registered = keyListeners.get(key);
                if (registered == null) continue;
                listeners = new ArrayList<>(registered);
            }
            for (EndpointKeyListener listener : listeners) {
                listener.onKeyUpdated(key, fromServer);
            }
        }
    }
}
