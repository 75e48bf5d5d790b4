package app.camera.focus;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Builds a marker view; the caller adds it to parent, and null means no marker.
 */
public interface MarkerViewFactory {
  /**
   * Creates the marker view to be added to the given parent.
   *
   * @param context a context
   * @param parent the parent in which the created view will be added
   * @return the view to be added, or null
   */
  @Nullable
  View createView(@NonNull Context context, @NonNull ViewGroup parent);
}
