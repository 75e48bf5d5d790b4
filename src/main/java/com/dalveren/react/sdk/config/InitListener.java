/*
 * Readiness callback annotated to run on the Android main thread.
 */
package com.dalveren.react.sdk.config;

import androidx.annotation.MainThread;

public interface InitListener {
  @MainThread
  void onReady();
}
