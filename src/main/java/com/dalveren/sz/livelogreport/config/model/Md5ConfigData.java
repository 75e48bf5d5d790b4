/*
 * Stores and returns the native Md5ConfigStr result; native failures are not caught.
 */
package com.dalveren.sz.livelogreport.config.model;

public class Md5ConfigData {
public String md5ConfigStr;

public native String  Md5ConfigStr();
public String getMd5ConfigStr()  {
    md5ConfigStr = Md5ConfigStr();
    return md5ConfigStr;
}
}
