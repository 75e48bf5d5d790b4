/*
 * Tells registered listeners when the whole app process moves between foreground and background.
 * The singleton attaches itself to the process lifecycle in start(), which also creates the
 * listener list. The process ON_RESUME and ON_PAUSE events then loop over that shared list.
 * Listeners added before start() are silently dropped because the list is still null.
 */
package com.dalveren.sz.mediasdk;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.ArrayList;
import java.util.List;

public class MediaSDKProcessLifecycleObserver implements LifecycleObserver {
    
    /**
     * Stays null until start(); start() also replaces it with a fresh empty list, so calling
     * start() again drops every listener registered so far.
     */
    public List<ProcessStateListener> listeners;

    /**
     * Created lazily by getInstance() with a check, a class lock and a second check, so concurrent
     * first calls build one instance.
     */
    public static MediaSDKProcessLifecycleObserver instance;

    public static MediaSDKProcessLifecycleObserver getInstance() {
        if (instance == null) {
            synchronized (MediaSDKProcessLifecycleObserver.class) {
                if (instance == null) {
                    instance = new MediaSDKProcessLifecycleObserver();
                }
            }
        }
        return instance;
    }

    /**
     * A process-wide ON_PAUSE is treated as the app going to the background.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onBackground() {
        // Returns early when start() has not run or nobody is registered.
        if (listeners == null || listeners.size() == 0) return;
        for (ProcessStateListener listener : listeners) {
            listener.onBackground();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onForeground() {
        if (listeners == null || listeners.size() == 0) return;
        for (ProcessStateListener listener : listeners) {
            listener.onForeground();
        }
    }

    // Listeners can only be registered after this has been called
    public void start() {
        listeners = new ArrayList<>();
        // Registration with the process lifecycle comes after the list exists, so an event
        // arriving right away finds a non-null list.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public interface ProcessStateListener {
        void onForeground();
        void onBackground();
    }

    public void addListener(ProcessStateListener listener) {
        // Ignored before start(); a listener already in the list is not added a second time.
        if (listeners != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ProcessStateListener listener) {
        if (listeners != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }
}
