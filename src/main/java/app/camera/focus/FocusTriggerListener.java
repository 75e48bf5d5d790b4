package app.camera.focus;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.markers.AutoFocusTrigger;

/**
 * Gets autofocus start and end events for a point and, as a MarkerViewFactory, also supplies the
 * marker view it animates.
 */
public interface FocusTriggerListener extends MarkerViewFactory {
  /**
   * Called when focusing starts.
   *
   * @param trigger what triggered the autofocus
   * @param where the corresponding point
   */
  void onFocusStart(@NonNull AutoFocusTrigger trigger, @NonNull PointF where);

  /**
   * Called when focus is complete.
   *
   * @param trigger what triggered the autofocus
   * @param success whether focus was successful
   * @param where the corresponding point
   */
  void onFocusEnd(@NonNull AutoFocusTrigger trigger, boolean success, @NonNull PointF where);
}
