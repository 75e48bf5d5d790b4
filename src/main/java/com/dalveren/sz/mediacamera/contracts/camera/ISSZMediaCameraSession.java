/*
 * Declares the control surface of a camera session: zoom, flash, camera facing, tap-to-focus with
 * a callback, stopping, an integer session state, and the two failure kinds a session can report.
 */
package com.dalveren.sz.mediacamera.contracts.camera;

import camera.FocusCallback;

public interface ISSZMediaCameraSession {
  boolean setZoomLevel(float zoom);

  void setCameraFacing(int facing);

  enum FailureType {
    ERROR,
    DISCONNECTED;

    private FailureType() {
    }
  }

  void focusAt(FocusCallback callback, float x, float y);

  void stop();

  int getSessionState();

  boolean setFlashEnabled(boolean enabled);
}
