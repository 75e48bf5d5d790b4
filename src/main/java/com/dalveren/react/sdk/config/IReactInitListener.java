package com.dalveren.react.sdk.config;

/**
 * Two callbacks around React initialization: one before it starts and one once it is ready.
 */
public interface IReactInitListener {
  /** React 初始化前回调 */
  void beforeReactInit();

  /** React 就绪后回调 */
  void onReactReady();
}
