/*
 * Lazily creates and caches one InstanceItem per filename, building each from the shared context
 * and analytics supplier, so repeated lookups for the same name return the same object.
 */
package app.instance;

import android.content.Context;

import androidx.annotation.GuardedBy;
import androidx.annotation.VisibleForTesting;

import java.util.HashMap;
import java.util.Map;

import analytics.Analytics;
import app.callback5.Supplier;
import item.InstanceItem;

public class InstanceCache {

    @GuardedBy("this")
    public final Map<String, InstanceItem> instances = new HashMap<>();

    public final Context context;
    public final Supplier<Analytics> provider;

    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public InstanceCache(Context context, Supplier<Analytics> provider) {
        this.context = context;
        this.provider = provider;
    }

    public synchronized InstanceItem getInstance(String filename) {
        // The check, insert and read all run under the instance lock, so two threads asking for a
        // new filename create only one item; a null filename works too, because HashMap accepts a
        // null key.
        if (!instances.containsKey(filename)) {
            instances.put(filename, createInstance(filename));
        }

        return instances.get(filename);
    }

    /**
     * Factory called by getInstance on a cache miss while the lock is still held; it can be
     * replaced to supply different items.
     */
    @VisibleForTesting
    public InstanceItem createInstance(String filename) {
        return new InstanceItem(context, provider, filename);
    }
}
