package com.dalveren.react.sdk.log;

/**
 * The logger that ReactLog hands every entry to once setLog has installed it.
 */
public interface ILog {
    void d(String tag, String msg);

    void e(String tag, String msg, Throwable throwable);

    void i(String tag, String msg);

    void v(String tag, String msg);

    void w(String tag, String msg);
}
