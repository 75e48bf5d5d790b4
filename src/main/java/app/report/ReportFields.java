/*
 * Holds report values keyed by small integers in two sparse maps, one for strings and one shared
 * by ints and longs. Reading a missing key returns 0 or an empty string.
 */
package app.report;

import android.util.SparseArray;

public class ReportFields {

    public SparseArray<String> stringFields = new SparseArray<>();

    public SparseArray<Long> longFields = new SparseArray<>();

    public ReportFields() {
        new SparseArray<>();
    }

    /**
     * Ints are stored widened to long and narrowed on read, so a value put with putInt comes back
     * unchanged from getInt.
     */
    public int getInt(int index) {
        return (int) getLong(index);
    }

    public long getLong(int index) {
        return longFields.get(index, 0L);
    }

    public String getString(int index) {
        return stringFields.get(index, "");
    }

    public void putInt(int index, int value) {
        longFields.put(index, (long) value);
    }

    public void putLong(int index, long value) {
        longFields.put(index, value);
    }

    public void putString(int index, String value) {
        stringFields.put(index, value);
    }

    public ReportFields(int stringCapacity, int longCapacity) {
        new SparseArray<>();
        new SparseArray<>();
    }

}
