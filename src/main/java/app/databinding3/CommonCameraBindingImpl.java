/*
 * Binds a camera screen's views to a view model and to an activity-side handler object, using a
 * bitmask in mDirtyFlags to decide which views to refresh. The setters and the LiveData change
 * callbacks set bits and request a rebind. executeBindings then takes and clears the mask under
 * the lock, reads only the LiveData the set bits touch, moves observer registrations to them, and
 * updates the image, the visibility and the click wiring. Clicks on four views go through
 * ClickListener objects carrying source ids 1 to 4, and onClick routes each id to a method on the
 * activity binding.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.pellavio.android.image.service.AsyncImageView;
import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.camera.service.EnumCameraActivityUiMode;
import com.dalveren.foody.driver.selfregistration.camera.common.CommonCameraActivity;
import com.dalveren.foody.driver.selfregistration.camera.common.CommonCameraViewModel;
import com.dalveren.foody.driver.widgets.CommonButton;

import adapters.BindingAdapters;
import app.callback.ClickListener;
import vn.foody.delivery.R;

public class CommonCameraBindingImpl extends ActivityCommonCameraBinding implements ClickListener.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.common_camera_preview_container, 7);
        sViewsWithIds.put(R.id.common_camera_top_bar, 8);
    }
    // views
    @NonNull
    public final ConstraintLayout clRoot;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivCapture;
    @NonNull
    public final ConstraintLayout clPreview;
    @NonNull
    public final RobotoTextView tvTitle;
    @NonNull
    public final CommonButton btnPreview;
    // listeners
    @Nullable
    public final View.OnClickListener retakeClickListener;
    @Nullable
    public final View.OnClickListener closeClickListener;
    @Nullable
    public final View.OnClickListener previewClickListener;
    @Nullable
    public final View.OnClickListener captureClickListener;

    public CommonCameraBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree into a 9-slot array, indexes 0 to 8, which the
        // next constructor casts by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public CommonCameraBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observed LiveData fields, which are local field ids 0, 1 and 2 in
        // onFieldChange; slot 1 becomes the inherited imageView.
        super(bindingComponent, root, 3
            , (FrameLayout) bindings[7]
            , (ConstraintLayout) bindings[8]
            , (AsyncImageView) bindings[1]
            );
        this.imageView.setTag(null);
        this.clRoot = (ConstraintLayout) bindings[0];
        this.clRoot.setTag(null);
        this.ivBack = (ImageView) bindings[2];
        this.ivBack.setTag(null);
        this.ivCapture = (ImageView) bindings[3];
        this.ivCapture.setTag(null);
        this.clPreview = (ConstraintLayout) bindings[4];
        this.clPreview.setTag(null);
        this.tvTitle = (RobotoTextView) bindings[5];
        this.tvTitle.setTag(null);
        this.btnPreview = (CommonButton) bindings[6];
        this.btnPreview.setTag(null);
        setRootTag(root);
        // listeners
        retakeClickListener = new ClickListener(this, 3);
        closeClickListener = new ClickListener(this, 1);
        previewClickListener = new ClickListener(this, 4);
        captureClickListener = new ClickListener(this, 2);
        // Leaves only bit 0x20 set, which the first executeBindings uses to attach the click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any pending bits are dropped; 0x20 alone still
                // reaches every branch of executeBindings because each mask there (0x31, 0x32,
                // 0x34) includes it.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable ids 16 and 33 are accepted; any other id returns false so the caller knows
        // this layout does not use it.
        if (16 == variableId) {
            setActivityBinding((CommonCameraActivity.CommonCameraActivityBinding) variable);
        }
        else if (33 == variableId) {
            setViewModel((CommonCameraViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0 is
        // the enabled flag, 1 is the picture path, 2 is the UI mode; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeEnabled((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeTitle((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeUiMode((LiveData<EnumCameraActivityUiMode>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeEnabled(LiveData<Boolean> ViewModelEnable, int fieldId) {
        // fieldId 0 means the LiveData's value changed, so bit 0x1 is set for the next pass and
        // true is returned to signal that a rebind is needed; other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTitle(LiveData<String> ViewModelTitle, int fieldId) {
        // Bit 0x2 makes the next pass re-read the path that feeds the image view.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeUiMode(LiveData<EnumCameraActivityUiMode> ViewModelUiMode, int fieldId) {
        // Bit 0x4 makes the next pass recompute the capture and preview visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setActivityBinding(@Nullable CommonCameraActivity.CommonCameraActivityBinding ActivityBinding) {
        // onClick reads mActivityBinding at click time, so a new handler takes effect on the next
        // click; bit 0x8 is not in any mask that executeBindings checks.
        this.mActivityBinding = ActivityBinding;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable CommonCameraViewModel ViewModel) {
        // Bit 0x10 is in all three refresh masks, so a new view model makes the next pass fetch
        // all three LiveData objects again and move the observers to them.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits for a later pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CommonCameraViewModel viewModel = mViewModel;
        boolean viewModelEnableGetValue = false;
        String viewModelTitleValue = null;
        int previewVisibility = 0;
        int pictureVisibility = 0;

        // 0x37 covers the three LiveData bits, the view model bit and the full-refresh bit. For
        // example, a change to the path alone sets 0x2, which matches 0x32 but not 0x31 or 0x34,
        // so only the image is rebound.
        if ((dirtyFlags & 0x37L) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                LiveData<Boolean> viewModelEnable = null;
                if (viewModel != null) {
                    // read viewModel.enabled
                    viewModelEnable = viewModel.getTriggerEnableLive();
                }
                // Passing null when there is no view model clears whatever observer was registered
                // in slot 0.
                updateLiveDataRegistration(0, viewModelEnable);
                // read viewModel.enabled.getValue()
                viewModelEnableGetValue = ViewDataBinding.safeUnbox(viewModelEnable != null ? viewModelEnable.getValue() : null);
            }
            if ((dirtyFlags & 0x32L) != 0) {
                LiveData<String> viewModelTitle = null;
                if (viewModel != null) {
                    // read viewModel.picturePath
                    viewModelTitle = viewModel.getPicturePath();
                }
                updateLiveDataRegistration(1, viewModelTitle);
                // read viewModel.title.getValue()
                viewModelTitleValue = viewModelTitle != null ? viewModelTitle.getValue() : null;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                LiveData<EnumCameraActivityUiMode> viewModelUiMode = null;
                if (viewModel != null) {
                    // read viewModel.uiMode
                    viewModelUiMode = viewModel.getUiMode();
                }
                updateLiveDataRegistration(2, viewModelUiMode);
                // read viewModel.uiMode.getValue()
                EnumCameraActivityUiMode viewModelUiModeValue = viewModelUiMode != null ? viewModelUiMode.getValue() : null;
                // A null mode makes both comparisons false, which hides both the capture icon and
                // the preview panel.
                boolean isPreview = EnumCameraActivityUiMode.PREVIEW == viewModelUiModeValue;
                boolean isPicture = EnumCameraActivityUiMode.PICTURE == viewModelUiModeValue;
                // These bits only record which branch was taken; the visibility values below come
                // straight from the booleans.
                if((dirtyFlags & 0x34L) != 0) {
                    if(isPreview) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0x34L) != 0) {
                    if(isPicture) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // For example, PREVIEW gives the preview panel VISIBLE and the capture icon GONE,
                // and PICTURE gives the reverse.
                previewVisibility = isPreview ? View.VISIBLE : View.GONE;
                pictureVisibility = isPicture ? View.VISIBLE : View.GONE;
            }
        }

        if ((dirtyFlags & 0x32L) != 0) {
            // Receives null when there is no view model or the path LiveData holds no value.
            BindingAdapters.bindFile(this.imageView, viewModelTitleValue);
        }
        // The listeners are final, so they are attached only on a full invalidation.
        if ((dirtyFlags & 0x20L) != 0) {
            this.ivBack.setOnClickListener(closeClickListener);
            this.tvTitle.setOnClickListener(retakeClickListener);
            this.btnPreview.setOnClickListener(previewClickListener);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.ivCapture.setVisibility(pictureVisibility);
            this.clPreview.setVisibility(previewVisibility);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // The listener is always set, and the enabled flag only decides whether the capture
            // icon is clickable.
            ViewBindingAdapter.setOnClick(this.ivCapture, captureClickListener, viewModelEnableGetValue);
        }
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // activityBinding
        CommonCameraActivity.CommonCameraActivityBinding activityBinding = mActivityBinding;
        // activityBinding != null
        boolean activityBindingJavaLangObjectNull = false;

        // Clicks that arrive before an activity binding is set do nothing.
        activityBindingJavaLangObjectNull = (activityBinding) != (null);
        if (activityBindingJavaLangObjectNull) {
            switch(sourceId) {
                case 3: {
                    activityBinding.onRetakeBtnClicked();
                    break;
                }
                case 1: {
                    activityBinding.onCloseBtnClicked();
                    break;
                }
                case 4: {
                    activityBinding.onPreviewClicked();
                    break;
                }
                case 2: {
                    activityBinding.onCameraTrigger();
                    break;
                }
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.enabled
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel.uiMode
        flag 3 (0x8L): activityBinding
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.uiMode.getValue() != EnumCameraActivityUiMode.PICTURE
        flag 7 (0x80L): viewModel.uiMode.getValue() == EnumCameraActivityUiMode.PICTURE
        flag 8 (0x100L): viewModel.uiMode.getValue() != EnumCameraActivityUiMode.PREVIEW
        flag 9 (0x200L): viewModel.uiMode.getValue() == EnumCameraActivityUiMode.PREVIEW
    flag mapping end*/
}
