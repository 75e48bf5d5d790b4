/*
 * Exposes a camera layout's root frame, root layout and preview image, plus bindable slots for a
 * CommonCameraViewModel and an activity binding. Storing those values and refreshing views is left
 * to a subclass through the abstract setters. The getters only return the protected fields, which
 * are null until assigned.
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

public abstract class IdCameraBinding extends ViewDataBinding {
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
     * The subclass must assign activityBinding, or getActivityBinding returns null.
     */
    public abstract void setActivityBinding(@Nullable CommonCameraActivity.CommonCameraActivityBinding activityBinding);

    @Nullable
    public CommonCameraActivity.CommonCameraActivityBinding getActivityBinding() {
        return activityBinding;
    }
    public abstract void setViewModel(@Nullable CommonCameraViewModel viewModel);

    @Nullable
    public CommonCameraViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Views are kept exactly as passed, with no null check, so the caller must supply views found
     * under root.
     */
    public IdCameraBinding(Object bindingComponent, View root, int localFieldCount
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
