/*
 * Stores values under int keys in two SparseArrays, strings in one and longs in the other, with
 * ints widened into the long array.
 */
package app.store;

import android.util.SparseArray;

public class SparseValueStore {
  public SparseArray<String> stringValues;
  public SparseArray<Long> longValues;

  public SparseValueStore(int initialCapacity, int mapCapacity) {
    stringValues = new SparseArray<>(initialCapacity);
    longValues = new SparseArray<>(mapCapacity);
    new ListHolder<>();
  }


  public void putString(int key, String value) {
    stringValues.put(key, value);
  }


  public void putLong(int key, long value) {
    longValues.put(key, value);
  }


  /**
   * Shares keys with putLong, so putLong(3, 9L) followed by putInt(3, 4) leaves 4L under key 3.
   */
  public void putInt(int key, int value) {
    longValues.put(key, (long) value);
  }
}
