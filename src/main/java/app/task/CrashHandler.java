/*
 * Uncaught-exception handler that passes the thread and throwable to an optional callback and then
 * logs the throwable. getInstance returns the instance held by the nested holder, though the
 * public constructor allows more.
 */
package app.task;

import android.util.Log;

import androidx.annotation.NonNull;

/**
 * 主要功能是默认捕获崩溃异常，用户可以选择设置一个异常回到来获得回调
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

  public static final String TAG = CrashHandler.class.getSimpleName();

  public CrashHandler() {
  }

  public static CrashHandler getInstance() {
    return InstanceHolder.getInstance();
  }

  public CrashCallback callback;

  public interface CrashCallback {

    void onException(Thread thread, Throwable throwable);
  }

  public static final class InstanceHolder {

    public static final CrashHandler INSTANCE = new CrashHandler();

    public static CrashHandler getInstance() {
      return INSTANCE;
    }
  }

  public void setCallback(CrashCallback callback) {
    this.callback = callback;
  }

  @Override
  public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
    if (callback != null) {
      // A callback that throws skips the log line.
      callback.onException(t, e);
    }
    Log.e(TAG, "uncaughtException" + e.toString());
  }
}
