/*
 * Holds the views of a camera screen: a preview image, an overlay, top and bottom bars and two
 * asynchronously loaded image views. It also holds a bindable view model and a bindable
 * activity-side object. A concrete subclass implements both setters, and the getters return only
 * what those setters stored, null until then.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pellavio.android.image.service.AsyncImageView;
import com.dalveren.foody.driver.selfregistration.camera.common.CommonCameraActivity;
import com.dalveren.foody.driver.selfregistration.camera.common.CommonCameraViewModel;

public abstract class CommonCameraBinding extends ViewDataBinding {

  /**
   * All six view fields are final and set once in the constructor, so they point at the same views
   * for the binding's whole life.
   */
  @NonNull public final ImageView previewImage;

  @NonNull public final FrameLayout overlay;

  @NonNull public final ConstraintLayout bottomBar;

  @NonNull public final AsyncImageView photoView;

  @NonNull public final ConstraintLayout topBar;

  @NonNull public final AsyncImageView thumbnail;

  @Bindable protected CommonCameraViewModel viewModel;

  /**
   * A nested type of the camera activity, left null until setActivityBinding is called.
   */
  @Bindable protected CommonCameraActivity.CommonCameraActivityBinding activityBinding;

  public CommonCameraBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      ImageView previewImage,
      FrameLayout overlay,
      ConstraintLayout bottomBar,
      AsyncImageView photoView,
      ConstraintLayout topBar,
      AsyncImageView thumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.previewImage = previewImage;
    this.overlay = overlay;
    this.bottomBar = bottomBar;
    this.photoView = photoView;
    this.topBar = topBar;
    this.thumbnail = thumbnail;
  }

  public abstract void setViewModel(@Nullable CommonCameraViewModel viewModel);

  @Nullable
  public CommonCameraViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Null is accepted, which leaves getActivityBinding returning null.
   */
  public abstract void setActivityBinding(@Nullable CommonCameraActivity.CommonCameraActivityBinding activityBinding);

  @Nullable
  public CommonCameraActivity.CommonCameraActivityBinding getActivityBinding() {
    return activityBinding;
  }
}
