package netlog;

import com.dalveren.react.sdk.log.ILog;

import okhttp3.Interceptor;

public final class LogInterceptorDefaults {

  /** Default: no network log interceptor. */
  public static Interceptor $default$getNetLogInterceptor(ILog log) {
    // Null means no interceptor is added, so callers must handle null.
    return null;
  }
}
