/*
 * Binds a camera view model and an activity callback object to a camera screen with a preview
 * image, mode layouts and several buttons. Six LiveData values from the view model are observed in
 * slots 0 to 5. A change in any of them, each setter and invalidateAll set a bit in mDirtyFlags
 * and request a rebind. executeBindings takes and clears those bits, reads only the values whose
 * masks match and updates the matching views; the flash light value is read only in PICTURE mode.
 * All five clicks go through onClick to the activity callback object, not to the view model.
 */
package app.databinding3;

import app.callback.ClickListener;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.dalveren.foody.driver.selfregistration.camera.common.CommonCameraActivity;
import com.dalveren.foody.driver.selfregistration.camera.common.CommonCameraViewModel;

import adapters.BindingAdapters;

import vn.foody.delivery.R;

/**
 * Bits of mDirtyFlags: 0x1 flash light changed, 0x2 trigger enable changed, 0x4 rotation changed,
 * 0x8 flash icon changed, 0x10 picture path changed, 0x20 UI mode changed, 0x40 activity callback
 * replaced, 0x80 view model replaced, 0x100 full invalidation. Higher bits are set only on the
 * local copy during one executeBindings pass.
 */
public class IdCameraBindingImpl extends IdCameraBinding implements
ClickListener.ClickCallback{

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts the two views that have ids but no binding tag into slots 9 and 10 of the bindings
     * array.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.common_camera_preview_container, 9);
        sViewsWithIds.put(R.id.common_camera_top_bar, 10);
    }
    // views
    @NonNull
    public final android.widget.ImageView captureImage;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout3;
    @NonNull
    public final android.widget.ImageView leftImage;
    @NonNull
    public final android.widget.ImageView rightImage;
    @NonNull
    public final android.widget.ImageView switchImage;
    @NonNull
    public final com.dalveren.android.base.roboto.widget.RobotoTextView hintText;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout uiModeLayout;
    @NonNull
    public final com.dalveren.foody.driver.widgets.CommonButton confirmButton;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener fifthClickListener;
    @Nullable
    public final android.view.View.OnClickListener fourthClickListener;
    @Nullable
    public final android.view.View.OnClickListener secondClickListener;
    @Nullable
    public final android.view.View.OnClickListener thirdClickListener;
    @Nullable
    public final android.view.View.OnClickListener firstClickListener;

    public IdCameraBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array, which holds slots 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public IdCameraBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the count of LiveData slots observed, matching the six cases of onFieldChange.
        super(bindingComponent, root, 6
            , (android.widget.FrameLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.pellavio.android.image.service.AsyncImageView) bindings[1]
            );
        this.captureImage = (android.widget.ImageView) bindings[4];
        this.captureImage.setTag(null);
        this.previewImage.setTag(null);
        this.rootLayout3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout3.setTag(null);
        this.leftImage = (android.widget.ImageView) bindings[2];
        this.leftImage.setTag(null);
        this.rightImage = (android.widget.ImageView) bindings[3];
        this.rightImage.setTag(null);
        this.switchImage = (android.widget.ImageView) bindings[5];
        this.switchImage.setTag(null);
        this.hintText = (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[7];
        this.hintText.setTag(null);
        this.uiModeLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[6];
        this.uiModeLayout.setTag(null);
        this.confirmButton = (com.dalveren.foody.driver.widgets.CommonButton) bindings[8];
        this.confirmButton.setTag(null);
        setRootTag(root);
        // listeners
        fifthClickListener = new ClickListener(this, 5);
        fourthClickListener = new ClickListener(this, 4);
        secondClickListener = new ClickListener(this, 2);
        thirdClickListener = new ClickListener(this, 3);
        firstClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is part of every refresh mask, so this one bit makes the next pass read
                // all six LiveData values again and reattach the listeners.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (16 == variableId) {
            setActivityBinding((CommonCameraActivity.CommonCameraActivityBinding) variable);
        }
        else if (33 == variableId) {
            setViewModel((CommonCameraViewModel) variable);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFlashLight((androidx.lifecycle.LiveData<com.dalveren.foody.camera.service.EnumFlashLight>) object, fieldId);
            case 1 :
                return onChangeEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeRotation((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeImageResource((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeLabel((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeUiMode((androidx.lifecycle.LiveData<com.dalveren.foody.camera.service.EnumCameraActivityUiMode>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0, the flash light LiveData. Bit 0x1 is in mask 0x1a1, so the visibility of rightImage
     * and captureImage is recomputed.
     */
    public final boolean onChangeFlashLight(androidx.lifecycle.LiveData<com.dalveren.foody.camera.service.EnumFlashLight> ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, the trigger-enable LiveData. Bit 0x2 feeds mask 0x182, the clickable state of
     * switchImage.
     */
    public final boolean onChangeEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, the rotation LiveData. Bit 0x4 feeds mask 0x184, the rotation of captureImage.
     */
    public final boolean onChangeRotation(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, the flash icon LiveData. Bit 0x8 feeds mask 0x188, the image resource of
     * captureImage.
     */
    public final boolean onChangeImageResource(androidx.lifecycle.LiveData<java.lang.Integer> ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, the picture path LiveData. Bit 0x10 feeds mask 0x190, the file shown in
     * previewImage.
     */
    public final boolean onChangeLabel(androidx.lifecycle.LiveData<java.lang.String> ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, the UI mode LiveData. Bit 0x20 is in masks 0x1a0 and 0x1a1, so both the mode layouts
     * and the flash-dependent visibility are redone.
     */
    public final boolean onChangeUiMode(androidx.lifecycle.LiveData<com.dalveren.foody.camera.service.EnumCameraActivityUiMode> ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setActivityBinding(@Nullable com.dalveren.foody.driver.selfregistration.camera.common.CommonCameraActivity.CommonCameraActivityBinding ActivityBinding) {
        this.activityBinding = ActivityBinding;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.dalveren.foody.driver.selfregistration.camera.common.CommonCameraViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock keeps changes that arrive mid-pass as fresh bits for
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelRotation = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelTriggerEnable = null;
        boolean ViewModelTriggerEnableSafeUnboxViewModelTriggerEnableGetValue = false;
        androidx.lifecycle.LiveData<com.dalveren.foody.camera.service.EnumFlashLight> ViewModelFlashLight = null;
        java.lang.Integer ViewModelRotationGetValue = null;
        boolean viewModelUiModeValueGetValuePREVIEW = false;
        int ViewModelRotation360 = 0;
        // Read once so that every value in this pass comes from the same view model object.
        com.dalveren.foody.driver.selfregistration.camera.common.CommonCameraViewModel ViewModel = viewModel;
        androidx.lifecycle.LiveData<java.lang.Integer> ViewModelFlashIcon = null;
        java.lang.Integer ViewModelFlashIconGetValue = null;
        com.dalveren.foody.camera.service.EnumCameraActivityUiMode viewModelUiModeValueGetValue = null;
        androidx.lifecycle.LiveData<com.dalveren.foody.camera.service.EnumCameraActivityUiMode> viewModelUiMode = null;
        int isNONEInt = 0;
        int isPREVIEWInt = 0;
        androidx.lifecycle.LiveData<java.lang.String> ViewModelPicturePath = null;
        int isPICTUREInt = 0;
        java.lang.String ViewModelPicturePathGetValue = null;
        int ViewModelFlashIconGetValueInt = 0;
        boolean viewModelUiModeValueGetValueGetValuePICTURE = false;
        boolean isNONE = false;
        com.dalveren.foody.camera.service.EnumFlashLight ViewModelFlashLightGetValue1 = null;

        // 0x1bf covers every bit except 0x40, so replacing only the click target skips all reads.
        if ((dirtyFlags & 0x1bfL) != 0) {
            // Example: a trigger-enable change alone sets 0x2. Of the masks, only 0x182 matches,
            // so only switchImage's clickable state is refreshed.
            if ((dirtyFlags & 0x182L) != 0) {

                if (ViewModel != null) {
                    // read viewModel.getTriggerEnable()
                    ViewModelTriggerEnable = ViewModel.getTriggerEnable();
                }
                updateLiveDataRegistration(1, ViewModelTriggerEnable);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getTriggerEnable().getValue())
                ViewModelTriggerEnableSafeUnboxViewModelTriggerEnableGetValue = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelTriggerEnable != null ? ViewModelTriggerEnable.getValue() : null);
            }
            if ((dirtyFlags & 0x184L) != 0) {

                if (ViewModel != null) {
                    // read viewModel.getMutableRotation()
                    ViewModelRotation = ViewModel.getMutableRotation();
                }
                // Registering a null LiveData drops the observation left from an earlier view
                // model, so its old values stop scheduling passes.
                updateLiveDataRegistration(2, ViewModelRotation);


                if (ViewModelRotation != null) {
                    // read viewModel.getMutableRotation().getValue()
                    ViewModelRotationGetValue = ViewModelRotation.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getMutableRotation().getValue())
                ViewModelRotation360 = 360 - androidx.databinding.ViewDataBinding.safeUnbox(ViewModelRotationGetValue);
            }
            if ((dirtyFlags & 0x188L) != 0) {

                if (ViewModel != null) {
                    // read viewModel.getFlashIcon()
                    ViewModelFlashIcon = ViewModel.getFlashIcon();
                }
                updateLiveDataRegistration(3, ViewModelFlashIcon);


                if (ViewModelFlashIcon != null) {
                    // read viewModel.getFlashIcon().getValue()
                    ViewModelFlashIconGetValue = ViewModelFlashIcon.getValue();
                }

                // A null icon value leaves the resource id at 0, and that 0 is what
                // setImageResource receives.
                if(ViewModelFlashIconGetValue!=null) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getFlashIcon().getValue())
                    ViewModelFlashIconGetValueInt = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelFlashIconGetValue);
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {

                if (ViewModel != null) {
                    // read viewModel.getPicturePath()
                    ViewModelPicturePath = ViewModel.getPicturePath();
                }
                updateLiveDataRegistration(4, ViewModelPicturePath);


                if (ViewModelPicturePath != null) {
                    // read viewModel.getPicturePath().getValue()
                    ViewModelPicturePathGetValue = ViewModelPicturePath.getValue();
                }
            }
            // Runs on a mode change and also on a flash light change (bit 0x1), because whether
            // the flash light is read at all depends on the mode.
            if ((dirtyFlags & 0x1a1L) != 0) {

                if (ViewModel != null) {
                    // read viewModel.getUiMode()
                    viewModelUiMode = ViewModel.getUiMode();
                }
                updateLiveDataRegistration(5, viewModelUiMode);


                if (viewModelUiMode != null) {
                    // read viewModel.getUiMode().getValue()
                    viewModelUiModeValueGetValue = viewModelUiMode.getValue();
                }

                // PREVIEW shows uiModeLayout; any other mode, null included, hides it.
                if((dirtyFlags & 0x1a0L) != 0) {
                    // read com.dalveren.foody.camera.service.EnumCameraActivityUiMode.PREVIEW == viewModel.getUiMode().getValue()
                    viewModelUiModeValueGetValuePREVIEW = (com.dalveren.foody.camera.service.EnumCameraActivityUiMode.PREVIEW) == (viewModelUiModeValueGetValue);
                    if((dirtyFlags & 0x1a0L) != 0) {
                        if(viewModelUiModeValueGetValuePREVIEW) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }

                    isPREVIEWInt = ((viewModelUiModeValueGetValuePREVIEW) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }


                // read com.dalveren.foody.camera.service.EnumCameraActivityUiMode.PICTURE == viewModel.getUiMode().getValue()
                viewModelUiModeValueGetValueGetValuePICTURE = (com.dalveren.foody.camera.service.EnumCameraActivityUiMode.PICTURE) == (viewModelUiModeValueGetValue);
                // PICTURE shows switchImage, and any other mode or null hides it.
                if((dirtyFlags & 0x1a0L) != 0) {
                    if(viewModelUiModeValueGetValueGetValuePICTURE) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // 0x10000 is set only here and only for PICTURE, and it gates the flash light read
                // below. Outside PICTURE, slot 0 keeps whatever registration it had, possibly
                // none, and a flash change still starts a pass whose result stays GONE.
                if((dirtyFlags & 0x1a1L) != 0) {
                    if(viewModelUiModeValueGetValueGetValuePICTURE) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }

                if((dirtyFlags & 0x1a0L) != 0) {
                    isPICTUREInt = ((viewModelUiModeValueGetValueGetValuePICTURE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            }
        }
        // the flash light is only read while the picture mode is shown
        if ((dirtyFlags & 0x10000L) != 0) {

            if (ViewModel != null) {
                // read viewModel.getFlashLight()
                ViewModelFlashLight = ViewModel.getFlashLight();
            }
            updateLiveDataRegistration(0, ViewModelFlashLight);


            if (ViewModelFlashLight != null) {
                // read viewModel.getFlashLight().getValue()
                ViewModelFlashLightGetValue1 = ViewModelFlashLight.getValue();
            }


            // read com.dalveren.foody.camera.service.EnumFlashLight.NONE != viewModel.getFlashLight().getValue()
            isNONE = (com.dalveren.foody.camera.service.EnumFlashLight.NONE) != (ViewModelFlashLightGetValue1);
        }
        // isNONE ends true only in PICTURE mode with a flash value other than NONE, null included.
        // Example: PICTURE with a null flash value shows rightImage and captureImage, while
        // PREVIEW hides both whatever the flash value is.
        if ((dirtyFlags & 0x1a1L) != 0) {
            if (!viewModelUiModeValueGetValueGetValuePICTURE) {
                isNONE = false;
            }
            if((dirtyFlags & 0x1a1L) != 0) {
                if(isNONE) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if(isNONE) {
                isNONEInt = android.view.View.VISIBLE;
            }
            else {
                isNONEInt = android.view.View.GONE;
            }
        }
        // previewImage is bound again only when the path LiveData changes, the view model is
        // replaced, or everything is invalidated.
        if ((dirtyFlags & 0x190L) != 0) {

            BindingAdapters.bindFile(this.previewImage, ViewModelPicturePathGetValue);
        }
        // Plain listeners are set once per full invalidation. switchImage is handled separately
        // below because its clickable state depends on trigger enable.
        if ((dirtyFlags & 0x100L) != 0) {

            this.leftImage.setOnClickListener(this.firstClickListener);
            this.captureImage.setOnClickListener(this.secondClickListener);
            this.hintText.setOnClickListener(this.fourthClickListener);
            this.confirmButton.setOnClickListener(this.fifthClickListener);
        }
        if ((dirtyFlags & 0x1a1L) != 0) {

            this.rightImage.setVisibility(isNONEInt);
            this.captureImage.setVisibility(isNONEInt);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            this.captureImage.setImageResource(ViewModelFlashIconGetValueInt);
        }
        // View.setRotation exists only from API 11, hence the SDK check.
        if ((dirtyFlags & 0x184L) != 0 && getBuildSdkInt() >= 11) {

            this.captureImage.setRotation(ViewModelRotation360);
        }
        // With a null mode both switchImage and uiModeLayout are GONE.
        if ((dirtyFlags & 0x1a0L) != 0) {

            this.switchImage.setVisibility(isPICTUREInt);
            this.uiModeLayout.setVisibility(isPREVIEWInt);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // setOnClick attaches the listener and sets clickable from trigger enable, so a false
            // or null value makes switchImage ignore taps while keeping the listener attached.
            ViewBindingAdapter.setOnClick(this.switchImage, this.thirdClickListener, ViewModelTriggerEnableSafeUnboxViewModelTriggerEnableGetValue);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Each case reads activityBinding at click time and skips the call when it is null. Source
        // 5 is confirmButton, 3 switchImage, 1 leftImage, 2 captureImage and 4 hintText.
        switch(sourceId) {
            case 5: {
                // activityBinding != null
                boolean activityBindingJavaLangObjectNull = false;
                com.dalveren.foody.driver.selfregistration.camera.common.CommonCameraActivity.CommonCameraActivityBinding activityBinding = this.activityBinding;


                activityBindingJavaLangObjectNull = (activityBinding) != (null);
                if (activityBindingJavaLangObjectNull) {




                    activityBinding.onPreviewClicked();
                }
                break;
            }
            case 3: {
                // activityBinding != null
                boolean activityBindingJavaLangObjectNull = false;
                com.dalveren.foody.driver.selfregistration.camera.common.CommonCameraActivity.CommonCameraActivityBinding activityBinding = this.activityBinding;


                activityBindingJavaLangObjectNull = (activityBinding) != (null);
                if (activityBindingJavaLangObjectNull) {




                    activityBinding.onCameraTrigger();
                }
                break;
            }
            case 1: {
                // activityBinding != null
                boolean activityBindingJavaLangObjectNull = false;
                com.dalveren.foody.driver.selfregistration.camera.common.CommonCameraActivity.CommonCameraActivityBinding activityBinding = this.activityBinding;


                activityBindingJavaLangObjectNull = (activityBinding) != (null);
                if (activityBindingJavaLangObjectNull) {




                    activityBinding.onCloseBtnClicked();
                }
                break;
            }
            case 2: {
                // activityBinding != null
                boolean activityBindingJavaLangObjectNull = false;
                com.dalveren.foody.driver.selfregistration.camera.common.CommonCameraActivity.CommonCameraActivityBinding activityBinding = this.activityBinding;


                activityBindingJavaLangObjectNull = (activityBinding) != (null);
                if (activityBindingJavaLangObjectNull) {




                    activityBinding.onFlashLightBtnClicked();
                }
                break;
            }
            case 4: {
                // activityBinding != null
                boolean activityBindingJavaLangObjectNull = false;
                com.dalveren.foody.driver.selfregistration.camera.common.CommonCameraActivity.CommonCameraActivityBinding activityBinding = this.activityBinding;


                activityBindingJavaLangObjectNull = (activityBinding) != (null);
                if (activityBindingJavaLangObjectNull) {




                    activityBinding.onRetakeBtnClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

}
