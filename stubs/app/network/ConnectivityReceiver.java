package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the txcloud publish SDK's network-change receiver (outside code, not served). The
 * uploader registers it for connectivity changes while it lives; the stand-in publish client
 * (app.upload6.UsageTracker) copies locally and needs no reaction to them.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
