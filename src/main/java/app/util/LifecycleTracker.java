package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.networkmonitor.NetworkChecker;

/**
 * Tells its listener whether the network is connected each time connectivity changes, while it
 * is registered (a screen registers it when it resumes and unregisters it when it pauses).
 */
public class LifecycleTracker extends BroadcastReceiver {

    public interface Listener {
        void onStateChanged(boolean connected);
    }

    public Listener listener;
    public boolean registered;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void register(Context context) {
        if (context == null || registered) {
            return;
        }
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registered = true;
    }

    public void unregister(Context context) {
        if (context == null || !registered) {
            return;
        }
        context.unregisterReceiver(this);
        registered = false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onStateChanged(new NetworkChecker(context).isConnected());
        }
    }
}
