/*
 * Holds the root frame, root layout and preview image of a camera screen, plus two bindable slots:
 * a CommonCameraViewModel and an activity binding. Both setters are abstract, so a subclass
 * decides how each value is stored and when views refresh. The getters simply return the protected
 * fields, which stay null until that subclass assigns them.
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

public abstract class CommonCameraLayoutBinding  extends ViewDataBinding {
    @NonNull
    public final FrameLayout rootFrame;
    @Bindable
    protected CommonCameraActivity.CommonCameraActivityBinding activityBinding;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AsyncImageView previewImage;
    @Bindable
    protected CommonCameraViewModel viewModel;

    /**
     * The implementing subclass must write viewModel itself, or getViewModel keeps returning null.
     */
    public abstract void setViewModel(@Nullable CommonCameraViewModel viewModel);

    @Nullable
    public CommonCameraViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setActivityBinding(@Nullable CommonCameraActivity.CommonCameraActivityBinding activityBinding);

    @Nullable
    public CommonCameraActivity.CommonCameraActivityBinding getActivityBinding() {
        return activityBinding;
    }

    /**
     * The views are stored as given, with no null check, so callers must pass the views found in
     * the inflated root.
     */
    public CommonCameraLayoutBinding(Object bindingComponent, View root, int localFieldCount
        , FrameLayout rootFrame
        , ConstraintLayout rootLayout
        , AsyncImageView previewImage
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootFrame = rootFrame;
        this.rootLayout = rootLayout;
        this.previewImage = previewImage;
    }

}
