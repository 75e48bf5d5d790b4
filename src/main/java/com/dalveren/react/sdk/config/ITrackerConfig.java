/*
 * Host hook returning the IEventTracker implementation to use.
 */
package com.dalveren.react.sdk.config;

import com.dalveren.react.sdk.tracker.IEventTracker;

public interface ITrackerConfig {
  /** 宿主设置自己的事件上报处理 */
  IEventTracker getEventTracker();
}
