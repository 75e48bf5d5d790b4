/*
 * Process-wide entry point that configures time sync from remote config and triggers a re-sync on
 * two broadcast actions. Creating the singleton runs registerTimeReceiver, which pushes the
 * enabled switch and a RequestConfig (hosts, timeout, retries, interval) into TimeSyncService.
 * That push itself starts a sync. It then registers a receiver whose matching broadcasts call
 * TimeSyncService.refresh, and the static time getters only delegate.
 */
package com.dalveren.shpssdk.timesync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.dalveren.shpssdk.util.StringDecoder;
import com.dalveren.shpssdk.network.config.RemoteConfig;
import com.dalveren.shpssdk.network.config.RequestConfig;
import com.dalveren.shpssdk.device.RiskTokenManager2;

public final class  TimeSyncManager {
    public static volatile TimeSyncManager instance;
    public BroadcastReceiver receiver = null;
    public TimeSyncManager(){
        registerTimeReceiver();
    }
    /**
     * Double-checked locking on a volatile field runs the constructor, and with it the receiver
     * registration, only once through this path.
     */
    public static TimeSyncManager getInstance() {
        if (instance == null) {
            synchronized (TimeSyncManager.class) {
                if (instance == null) {
                    instance = new TimeSyncManager();
                }
            }
        }
        return instance;
    }
    public static String getTimeString()
    {
        return TimeSyncService.getTimeString();
    }

    public static long getCurrentTimeMillis()
    {
        return TimeSyncService.getCurrentTimeMillis();
    }

    private void registerTimeReceiver() {
        try {
            RemoteConfig rcm = RemoteConfig.getInstance();
            TimeSyncService.setEnabled(rcm.isSwitchEnabled());

            RequestConfig.Builder builder = new RequestConfig.Builder();
            builder.setHosts(rcm.getRouteList());
            builder.setTimeoutMillis(rcm.getNetTimeout());
            builder.setRetryCount(rcm.getRetryCount());
            builder.setIntervalMillis(rcm.getRequestIntervalMs());
            // setServerConfig schedules a sync at once, before the context check below.
            TimeSyncService.getInstance().setServerConfig(builder.build());

            Context context = RiskTokenManager2.getInstance().getContext();
            // Without a context no receiver is registered, but the configuration and the first
            // sync above have already been applied.
            if (context == null) {
                return;
            }
            // Drops any earlier receiver so two receivers never refresh on the same broadcast.
            if (receiver != null) {
                context.unregisterReceiver(receiver);
                receiver = null;
            }
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
                        String action = intent.getAction();
                        byte actionIndex = -1;
                        // The hash picks a candidate and equals confirms it, because different
                        // strings can share a hash; an unmatched action keeps index -1.
                        switch (action.hashCode()) {
                            case 502473491:
                                if (action.equals(StringDecoder.decode("161B1104181F115B1C1901101803581416011E1A1B58233F38302F383B3029343E343B323231", "wuuvwvuuu"))) {
                                    actionIndex = 1;
                                }
                                break;
                            case 505380757:
                                if (action.equals(StringDecoder.decode("16191304191F11581E1903121802581415031E181958223F383328243223", "wwwvvvuvw"))) {
                                    actionIndex = 0;
                                }
                        }

                        // Both recognised actions trigger the same refresh; any other action
                        // returns without effect.
                        switch (actionIndex) {
                            case 0:
                            case 1:
                                TimeSyncService.getInstance().refresh();
                                break;
                            default:
                                return;
                        }

                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(StringDecoder.decode("171911051A1C135B1F18031019015B1616021F181B59213C3A3029253221", "vwuwuuwuv"));
            intentFilter.addAction(StringDecoder.decode("17191204181C12591C18031318035B1714011F181858233C3B322F39393329343D3739323333", "vwvvwuvwu"));
            context.registerReceiver(receiver, intentFilter);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
