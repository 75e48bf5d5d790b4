/*
 * Keeps a process-wide cache that maps host names to resolved address strings. The constructor
 * reloads saved pairs and a timestamp from ProviderStorage, and storeHost writes both back after
 * every new result. resolveAsync extracts the host from a URL and starts a background ResolveTask
 * on ApiClient only when the host has no address or the cached entries have expired. pendingHosts
 * marks lookups in flight so repeated calls start no duplicate task, and the task's callbacks
 * store the result and then clear that mark.
 */
package com.dalveren.shpssdk.net.util;

import android.net.Uri;
import android.text.TextUtils;

import com.dalveren.shpssdk.util.StringDecoder;
import com.dalveren.shpssdk.device.ProviderStorage;
import com.dalveren.shpssdk.network.config.RemoteConfig;
import com.dalveren.shpssdk.timesync.TimeSyncManager;
import com.dalveren.shpssdk.network.ApiClient;
import com.dalveren.shpssdk.network.HttpClientBuilder;

import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HostResolver {
    /**
     * Key under which storeHost saves the joined host/address list.
     */
    public static final String hostsKey = StringDecoder.decode("252624293138252A3537353F33", "vvwvuvvuv");
    /**
     * Key under which storeHost saves lastUpdateTime.
     */
    public static final String timeKey = StringDecoder.decode("262625293138242A3434353E332A223E3832", "uvvvuvwuw");
    public static final HostResolver INSTANCE = new HostResolver();
    /**
     * ConcurrentHashMap throws on null keys or values, so every writer checks both parts for
     * emptiness before calling put.
     */
    public final ConcurrentHashMap<String, String> hostMap = new ConcurrentHashMap<>();
    /**
     * Used as a concurrent set: only the key matters, and each value is put as "".
     */
    public final ConcurrentHashMap<String, String> pendingHosts = new ConcurrentHashMap<>();
    /**
     * One timestamp shared by all entries. A value of 0 means no known update, and resolveAsync
     * then skips its freshness check.
     */
    public long lastUpdateTime = 0;

    public HostResolver() {
        try {
            lastUpdateTime = ProviderStorage.getLong(StringDecoder.decode("2527252A333926283437343E3028233C3A32", "vwvuwwuww"), 0);
            // A negative saved value is clamped to 0, so it counts as "never updated".
            if (lastUpdateTime < 0) lastUpdateTime = 0;

            String hostList = ProviderStorage.getString(StringDecoder.decode("2525252A3339252A3437363E30", "vuvuwwvuw"), "");
            if (TextUtils.isEmpty(hostList))
                return;

            // Each saved entry is split into a host and an address. An entry that does not give
            // exactly two non-empty parts is skipped, not rejected as a whole.
            String[] hosts = hostList.split(StringDecoder.decode("4D", "vuuuuwvww"));
            if (hosts.length <= 0)
                return;

            for (String host : hosts) {
                String[] parts = host.split(StringDecoder.decode("290A", "uvuwuvvvu"));
                if (parts.length == 2 && !TextUtils.isEmpty(parts[0]) && !TextUtils.isEmpty(parts[1]))
                    hostMap.put(parts[0], parts[1]);
            }
        }
        catch (Throwable e) {
            // On any failure the map keeps whatever entries were loaded before it.
            e.printStackTrace();
        }
    }

    /**
     * Synchronized on the instance, like storeHost and resolveAsync, so a pending mark is not
     * cleared while another thread checks or sets it.
     */
    private synchronized void removePending(String host) {
        if (TextUtils.isEmpty(host) || !pendingHosts.containsKey(host))
            return;
        pendingHosts.remove(host);
    }

    /**
     * Static bridge called from the anonymous callback in resolveAsync.
     */
    public static void putHost(HostResolver resolver, String host, String address) {
        resolver.storeHost(host, address);
    }

    public static String extractHost(String url) {
        if (TextUtils.isEmpty(url))
            return "";
        try {
            // The whole URL is lowercased, so host keys match regardless of case. Uri.getHost
            // returns null when there is no authority, and callers check with TextUtils.isEmpty,
            // which treats null as empty.
            Uri uri = Uri.parse(url.toLowerCase());
            return uri.getHost();
        }
        catch (Throwable e) {
            return "";
        }
    }

    public static void clearPending(HostResolver resolver, String host) {
        resolver.removePending(host);
    }

    private synchronized void storeHost(String host, String address) {
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(address))
            return;

        hostMap.put(host, address);
        // The refreshed timestamp counts as fresh for every cached host, not just this one.
        lastUpdateTime = TimeSyncManager.getCurrentTimeMillis();
        ProviderStorage.putLong(timeKey, lastUpdateTime);

        // Persist all known host/address pairs as one joined string
        StringBuilder builder = new StringBuilder();
        // ConcurrentHashMap iteration order is not defined, so the saved string may list entries
        // in any order. The whole list is rewritten on each store.
        for (Map.Entry<String, String> entry : hostMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(StringDecoder.decode("4C", "wvuvuvuuv"));
            }
            builder.append(key);
            builder.append(StringDecoder.decode("0A", "vvvuwuvww"));
            builder.append(value);
        }
        ProviderStorage.putString(hostsKey, builder.toString());
    }

    public static HostResolver getInstance() {
        return INSTANCE;
    }

    public String getAddress(String host) {
        return hasAddress(host) ? hostMap.get(host) : "";
    }

    public boolean hasAddress(String host) {
        // Requires a non-empty value as well as a key, so getAddress returns "" instead of an
        // empty mapping.
        return !TextUtils.isEmpty(host) && hostMap.containsKey(host) && !TextUtils.isEmpty(hostMap.get(host));
    }

    // Resolves the host in the background when it is unknown or the cached entries have expired
    public synchronized void resolveAsync(String url) {
        String host = extractHost(url);
        if (TextUtils.isEmpty(host))
            return;

        // Example: lastUpdateTime 1000, now 61000, expire 60000 gives age 60000, which is not
        // below expire, so the host is resolved again.
        if (hasAddress(host) && lastUpdateTime > 0) {
            long now = TimeSyncManager.getCurrentTimeMillis();
            long age = now - lastUpdateTime;
            long expire = RemoteConfig.getInstance().getCacheExpireMillis();
            if (age < expire) {
                return;
            }
        }

        if (pendingHosts.containsKey(host))
            return;

        // Returning before the pending mark is set lets a later call retry once the network is
        // back.
        if (!HttpClientBuilder.isNetworkAvailable())
            return;

        // Set before the task is submitted. Both callbacks clear it, so a failed lookup can be
        // retried.
        pendingHosts.put(host, "");

        ResolveTask task = new ResolveTask(host, new ResolveCallback() {
            @Override
            public void onResolved(String host, String address) {
                HostResolver.putHost(HostResolver.this, host, address);
                HostResolver.clearPending(HostResolver.this, host);
            }

            @Override
            public void onFailed(String host) {
                HostResolver.clearPending(HostResolver.this, host);
            }
        });

        // The callbacks run on ApiClient's worker thread, and the synchronized helpers they call
        // guard the shared state.
        ApiClient.getInstance().executeAsync(task);
    }

    public static class ResolveTask implements Runnable {
        public String host;
        public ResolveCallback callback;

        public ResolveTask(String host, ResolveCallback callback) {
            this.host = host;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (TextUtils.isEmpty(host)) {
                // An empty host reports failure. removePending ignores empty hosts, so nothing is
                // cleared.
                if (callback != null)
                    callback.onFailed(host);
                return;
            }
            try {
                // getByName blocks on a DNS lookup. getHostAddress gives the address in textual
                // form, such as a dotted IPv4 string.
                String ip = InetAddress.getByName(host).getHostAddress();
                if (callback != null)
                    callback.onResolved(host, ip);
            }
            catch (Throwable e) {
                if (callback != null)
                    callback.onFailed(host);
            }
        }
    }

    /**
     * Exactly one of the two methods is called per ResolveTask run, on the thread that runs the
     * task.
     */
    public interface ResolveCallback {
        void onResolved(String host, String address);
        void onFailed(String host);
    }
}
