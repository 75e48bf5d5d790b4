package com.dalveren.shpssdk.vwvwwvuvv.collector;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The values the collectors gather, by numeric field id, for the next report.
 */
public class InfoStore {
    private static final InfoStore INSTANCE = new InfoStore();

    public final Map<Integer, Object> values = new ConcurrentHashMap<>();

    public static InfoStore getInstance() {
        return INSTANCE;
    }

    public void put(int id, Object value) {
        if (value == null) {
            values.remove(id);
        } else {
            values.put(id, value);
        }
    }
}
