/*
 * Keeps report fields in four SparseArrays keyed by int: strings, whole numbers, floats and
 * doubles. Ints, longs and booleans all share the whole-number table as Long values. A read never
 * returns null for a missing key and falls back to the DEFAULT_ constants instead. Because each
 * type has its own table, one key can hold a separate value per type.
 */
package com.dalveren.sz.endpoint.endpointservice.report;

import android.util.Log;
import android.util.SparseArray;

public class SSZVideoUploadReportMap {
  public static final String TAG = "SSZVideoUploadReportMap";
  public static final long TRUE = 1L;
  public static final long FALSE = -1L;
  public static final long DEFAULT_LONG = 0L;
  public static final float DEFAULT_FLOAT = 0.0f;
  public static final double DEFAULT_DOUBLE = 0.0;
  public static final String DEFAULT_STRING = "";

  public SparseArray<String> stringReportMap = new SparseArray();
  public SparseArray<Long> integerReportMap = new SparseArray();
  public SparseArray<Float> floatReportMap = new SparseArray();
  public SparseArray<Double> doubleReportMap = new SparseArray();

  public SSZVideoUploadReportMap() {

  }

  public SSZVideoUploadReportMap(int keySize, int strKeySize) {

  }

  /**
   * True only when the stored long is exactly TRUE (1). FALSE (-1), a missing key (0) or any other
   * value reads as false.
   */
  public boolean getBoolean(int whiteListKey) {
    return getLong(whiteListKey) == TRUE;
  }


  public double getDouble(int whiteListKey) {
    return doubleReportMap.get(whiteListKey, DEFAULT_DOUBLE);
  }


  public float getFloat(int whiteListKey) {
    return floatReportMap.get(whiteListKey, DEFAULT_FLOAT);
  }


  /**
   * The narrowing cast means a stored long outside int range wraps around.
   */
  public int getInteger(int whiteListKey) {
    return (int) getLong(whiteListKey);
  }


  public long getLong(int whiteListKey) {
    return integerReportMap.get(whiteListKey, DEFAULT_LONG);
  }


  public String getString(int whiteListKey) {
    return stringReportMap.get(whiteListKey, DEFAULT_STRING);
  }

  public void printMap() {
    // Logs only the string and whole-number tables, at warning level.
    StringBuilder str = new StringBuilder().append(stringReportMap.toString()).append(integerReportMap.toString());
    Log.w(TAG, str.toString());
  }


  public void putBoolean(int whiteListKey, boolean value) {
    putLong(whiteListKey, value ? TRUE : FALSE);
  }


  public void putDouble(int whiteListKey, double value) {
    doubleReportMap.put(whiteListKey, value);
  }


  public void putFloat(int whiteListKey, float value) {
    floatReportMap.put(whiteListKey, value);
  }


  public void putInteger(int whiteListKey, int value) {
    putLong(whiteListKey, value);
  }


  public void putLong(int whiteListKey, long value) {
    integerReportMap.put(whiteListKey, value);
  }


  public void putString(int whiteListKey, String value) {
    stringReportMap.put(whiteListKey, value);
  }


  /**
   * When not replacing, the old value is joined with the new one by ';' if the old value is under
   * 50,000 characters. For example, an old "a" plus a new "b" stores "a;b". An old value at or
   * above that length is overwritten.
   */
  public void putString(int whiteListKey, String value, boolean replaceOldWhenPutString) {
    if (!replaceOldWhenPutString) {
      String temp = stringReportMap.get(whiteListKey);
      if (temp != null && (temp.length() < (50 * 1000))) {
        value = temp + ";" + value;
      }
    }
    stringReportMap.put(whiteListKey, value);
  }

}
