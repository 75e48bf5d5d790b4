/*
 * Holds the root ConstraintLayout, the async photo view and the time text of a photo message
 * layout. inflate builds the layout against parent for its layout parameters without attaching it,
 * and adds it to parent only when asked. bind then locates the two children by id.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pellavio.android.image.service.AsyncImageView;
import com.dalveren.android.base.roboto.widget.RobotoTextView;

import vn.foody.delivery.R;

public final class PhotoMessageContentBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AsyncImageView photoImage;

  @NonNull
  public final RobotoTextView timeText;

  public PhotoMessageContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AsyncImageView photoImage, @NonNull RobotoTextView timeText) {
    this.rootView = rootView;
    this.photoImage = photoImage;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoMessageContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root view, which bind needs.
    // Attaching is done separately below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fd_view_photo_message_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoMessageContentBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a missing view is reported by its resource name.
    missingId: {
      id = R.id.ivPhoto;
      AsyncImageView photoImage = rootView.findViewById(id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.tv_time;
      RobotoTextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a root of any other type throws
      // ClassCastException.
      return new PhotoMessageContentBinding((ConstraintLayout) rootView, photoImage, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
