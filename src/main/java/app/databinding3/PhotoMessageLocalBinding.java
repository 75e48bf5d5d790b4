/*
 * Holds the views of a locally sent photo chat message: a retry icon, the photo, an upload
 * progress bar and a time label inside a ConstraintLayout root. inflate creates the layout and
 * bind looks up the four children by id, throwing with the resource name of the first one it
 * cannot find.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pellavio.android.image.service.AsyncImageView;
import com.dalveren.android.base.roboto.widget.RobotoTextView;

import vn.foody.delivery.R;

public final class PhotoMessageLocalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView retryIcon;

  @NonNull
  public final AsyncImageView photoImage;

  @NonNull
  public final ProgressBar uploadProgress;

  @NonNull
  public final RobotoTextView timeText;

  public PhotoMessageLocalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView retryIcon, @NonNull AsyncImageView photoImage,
      @NonNull ProgressBar uploadProgress, @NonNull RobotoTextView timeText) {
    this.rootView = rootView;
    this.retryIcon = retryIcon;
    this.photoImage = photoImage;
    this.uploadProgress = uploadProgress;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoMessageLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, with parent used only for layout parameters, and is
    // added through addView when attachToParent is true; that path needs a non-null parent.
    View root = inflater.inflate(R.layout.fd_view_photo_message_content_local, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoMessageLocalBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of the labeled block leaves id
    // naming the view that was missing.
    missingId: {
      id = R.id.flRetry;
      ImageView retryIcon = (ImageView) rootView.findViewById(R.id.flRetry);
      if (retryIcon == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      AsyncImageView photoImage = (AsyncImageView) rootView.findViewById(R.id.ivPhoto);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.pbUploading;
      ProgressBar uploadProgress = (ProgressBar) rootView.findViewById(R.id.pbUploading);
      if (uploadProgress == null) {
        break missingId;
      }

      id = R.id.tv_time;
      RobotoTextView timeText = (RobotoTextView) rootView.findViewById(R.id.tv_time);
      if (timeText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind throws a ClassCastException if it is given a
      // root of any other type.
      return new PhotoMessageLocalBinding((ConstraintLayout) rootView, retryIcon, photoImage,
          uploadProgress, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
