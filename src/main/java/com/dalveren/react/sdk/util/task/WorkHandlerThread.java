/*
 * Starts a named looper thread and returns a Handler bound to its looper.
 */
package com.dalveren.react.sdk.util.task;

import android.os.Handler;
import android.os.HandlerThread;

public class WorkHandlerThread extends HandlerThread {

  public WorkHandlerThread(String name) {
    super(name);
  }

  public Handler getHandler() {
    start();
    return new Handler(getLooper());
  }
}
