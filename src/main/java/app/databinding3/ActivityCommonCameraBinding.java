/*
 * Declares the typed view fields and two bindable variables for the common camera screen's
 * data-bound layout. The variable setters are abstract and are left to a concrete subclass. The
 * getters return whatever the public fields currently hold.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pellavio.android.image.service.AsyncImageView;
import com.dalveren.foody.driver.selfregistration.camera.common.CommonCameraActivity;
import com.dalveren.foody.driver.selfregistration.camera.common.CommonCameraViewModel;

public abstract class ActivityCommonCameraBinding extends ViewDataBinding {

  /**
   * Current view model; it is public and bindable so the subclass and layout expressions can read
   * it.
   */
  @Bindable
  public CommonCameraViewModel mViewModel;

  @Bindable
  public CommonCameraActivity.CommonCameraActivityBinding mActivityBinding;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AsyncImageView imageView;

  public ActivityCommonCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameContainer, ConstraintLayout rootLayout, AsyncImageView imageView) {
    // The base class receives the binding component, the root view and the count of observed local
    // fields before the view fields are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.frameContainer = frameContainer;
    this.rootLayout = rootLayout;
    this.imageView = imageView;
  }

  /**
   * Abstract, so each concrete binding decides how a new value marks its state dirty and schedules
   * a rebind.
   */
  public abstract void setActivityBinding(
      @Nullable CommonCameraActivity.CommonCameraActivityBinding activityBinding);

  public abstract void setViewModel(@Nullable CommonCameraViewModel viewModel);

  @Nullable
  public CommonCameraActivity.CommonCameraActivityBinding getActivityBinding() {
    return mActivityBinding;
  }

  @Nullable
  public CommonCameraViewModel getViewModel() {
    return mViewModel;
  }
}
