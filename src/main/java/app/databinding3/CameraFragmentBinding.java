/*
 * Declares the view references and two bindable variables for a camera screen layout, and leaves
 * the variable setters to a concrete data-binding subclass. The constructor passes the binding
 * component, root view and observed-field count to ViewDataBinding. It then stores each view the
 * subclass has already located, so the view fields stay fixed for the binding's life. The view
 * module and activity binding fields are public and start null until a subclass setter assigns
 * them.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pellavio.android.image.service.AsyncImageView;
import com.dalveren.foody.driver.gallery.CameraActivity;
import com.dalveren.foody.driver.gallery.CameraViewModule;

public abstract class CameraFragmentBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final ImageView switchButton;

  @NonNull
  public final ImageView flashButton;

  @NonNull
  public final ImageView galleryButton;

  @NonNull
  public final ImageView captureButton;

  @NonNull
  public final ImageView retakeButton;

  @NonNull
  public final ConstraintLayout previewLayout;

  @NonNull
  public final AsyncImageView previewImage;

  @NonNull
  public final AppCompatImageView overlayImage;

  @NonNull
  public final AsyncImageView thumbnailImage;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @Bindable
  public CameraViewModule cameraViewModule;

  @Bindable
  public CameraActivity.CameraActivityBinding cameraActivityBinding;

  public CameraFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, ImageView closeButton, FrameLayout previewContainer,
      ImageView switchButton, ImageView flashButton, ImageView galleryButton,
      ImageView captureButton, ImageView retakeButton, ConstraintLayout previewLayout,
      AsyncImageView previewImage, AppCompatImageView overlayImage,
      AsyncImageView thumbnailImage, ConstraintLayout bottomLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.closeButton = closeButton;
    this.previewContainer = previewContainer;
    this.switchButton = switchButton;
    this.flashButton = flashButton;
    this.galleryButton = galleryButton;
    this.captureButton = captureButton;
    this.retakeButton = retakeButton;
    this.previewLayout = previewLayout;
    this.previewImage = previewImage;
    this.overlayImage = overlayImage;
    this.thumbnailImage = thumbnailImage;
    this.bottomLayout = bottomLayout;
  }

  /**
   * Both setters are abstract here, so storing the value and any rebind scheduling happen in the
   * subclass; each accepts null.
   */
  public abstract void setCameraViewModule(@Nullable CameraViewModule cameraViewModule);

  public abstract void setCameraActivityBinding(
      @Nullable CameraActivity.CameraActivityBinding cameraActivityBinding);
}
