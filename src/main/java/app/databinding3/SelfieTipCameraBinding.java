/*
 * Holds the views of a selfie tip camera screen, a root frame, a content layout, an image and a
 * title. It also holds two bindable variables, a camera view model and a handler object. A
 * subclass supplies the four views at construction and implements the abstract setters, and the
 * getters return what those setters stored.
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
import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.selfregistration.camera.common.CommonCameraActivity;
import com.dalveren.foody.driver.selfregistration.camera.common.CommonCameraViewModel;

public abstract class SelfieTipCameraBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout frameRoot;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AsyncImageView imageView;

    @NonNull
    public final RobotoTextView titleText;

    /**
     * Public and set by the subclass setter; it stays null, and so does getViewModel, until a view
     * model is stored.
     */
    @Bindable
    public CommonCameraViewModel mViewModel;

    /**
     * getHandler returns this field directly, so it reflects only what the subclass setter wrote
     * here.
     */
    @Bindable
    public CommonCameraActivity.CommonCameraActivityBinding mHandler;

    /**
     * The four views are assigned by position, so a subclass must pass them in the parameter
     * order.
     */
    public SelfieTipCameraBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout frameRoot, ConstraintLayout contentLayout, AsyncImageView imageView,
        RobotoTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameRoot = frameRoot;
        this.contentLayout = contentLayout;
        this.imageView = imageView;
        this.titleText = titleText;
    }

    public abstract void setViewModel(@Nullable CommonCameraViewModel viewModel);

    /**
     * An implementation must assign mHandler for getHandler to return the new handler.
     */
    public abstract void setHandler(@Nullable CommonCameraActivity.CommonCameraActivityBinding
        handler);

  @Nullable
  public CommonCameraViewModel getViewModel() {
    return mViewModel;
  }

  @Nullable
  public CommonCameraActivity.CommonCameraActivityBinding getHandler() {
    return mHandler;
  }
}
