/*
 * Thread-safe keyed storage of report values in two ConcurrentHashMaps, one for strings and one
 * for numbers, with ints kept as longs.
 */
package monitor;

import java.util.concurrent.ConcurrentHashMap;

public class StatsStore {

    public final ConcurrentHashMap<Integer, String> stringValues;

    public final ConcurrentHashMap<Integer, Long> longValues;

    public StatsStore() {
        stringValues = new ConcurrentHashMap<>();
        longValues = new ConcurrentHashMap<>();
    }

    public StatsStore(int capacity1, int capacity2) {
        stringValues = new ConcurrentHashMap<>(capacity1);
        longValues = new ConcurrentHashMap<>(capacity2);
    }

    /**
     * Narrows the stored long, so a value put with putLong beyond int range comes back truncated;
     * a missing key gives 0.
     */
    public int getInt(int key) {
        return (int) getLong(key);
    }

    public long getLong(int key) {
        Long res = longValues.get(key);
        return res == null ? 0L : res;
    }

    public String getString(int key) {
        String res = stringValues.get(key);
        return res == null ? "" : res;
    }

    public void putInt(int key, int value) {
        longValues.put(key, (long) value);
    }

    public void putLong(int key, long value) {
        longValues.put(key, value);
    }

    /**
     * Null becomes an empty string because ConcurrentHashMap rejects null values; getString also
     * returns empty for missing keys.
     */
    public void putString(int key, String value) {
        if (value == null) {
            value = "";
        }

        stringValues.put(key, value);
    }
}
