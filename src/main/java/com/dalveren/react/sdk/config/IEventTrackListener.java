/*
 * Callback that receives a tracked event as a TrackEventData object.
 */
package com.dalveren.react.sdk.config;

import com.dalveren.react.sdk.tracker.TrackEventData;

public interface IEventTrackListener {
  void onEvent(TrackEventData event);
}
