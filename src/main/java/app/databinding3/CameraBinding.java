/*
 * Binds a camera screen layout to a view model that exposes nine LiveData values, and to a click
 * handler object. Each LiveData change sets one bit in mDirtyFlags through onFieldChange. Setting
 * the view model or the handler sets that object's own bit, and invalidateAll sets bit 0x800.
 * executeBindings snapshots and clears those bits, then re-evaluates only the expressions whose
 * masks overlap them: it reads and re-registers each LiveData and pushes visibility, rotation,
 * image and listener changes onto the views. Clicks reach onClick through ClickListener instances
 * carrying ids 1 to 7, which forward to whatever handler is set at click time.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.dalveren.foody.camera.service.EnumCameraActivityUiMode;
import com.dalveren.foody.camera.service.EnumFlashLight;
import com.dalveren.foody.driver.gallery.CameraActivity;
import com.dalveren.foody.driver.gallery.CameraViewModule;

/**
 * Implementing ClickCallback lets each ClickListener built in the constructor call back into
 * onClick with its own id, so one method serves all seven clickable views.
 */
public class CameraBinding extends CameraFragmentBinding implements app.callback.ClickListener.ClickCallback {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Three view ids map to binding slots 11, 12 and 13; mapBindings uses this to place views
        // that have an id but no binding expression into the array passed to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(vn.foody.delivery.R.id.top_bar, 11);
        sViewsWithIds.put(vn.foody.delivery.R.id.camera_preview_container, 12);
        sViewsWithIds.put(vn.foody.delivery.R.id.action_layout, 13);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback5;
    @Nullable
    public final android.view.View.OnClickListener mCallback3;
    @Nullable
    public final android.view.View.OnClickListener mCallback6;
    @Nullable
    public final android.view.View.OnClickListener mCallback4;
    @Nullable
    public final android.view.View.OnClickListener mCallback7;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    // Dispatches view clicks to the handler by callback id
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // The handler is looked up when the click happens, not when bindings run, so a new handler
        // from setCameraActivityBinding takes effect on the next click; with no handler set the
        // click is dropped. Ids come from the constructor: 1 capture button, 2 retake button, 3
        // flash button, 4 gallery button, 5 preview layout, 6 switch button, 7 close button.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // handler
                CameraActivity.CameraActivityBinding handler = cameraActivityBinding;
                // handler != null
                boolean handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onCaptureClick();
                }
                break;
            }
            case 2: {
                // handler
                CameraActivity.CameraActivityBinding handler = cameraActivityBinding;
                // handler != null
                boolean handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onRetakeClick();
                }
                break;
            }
            case 3: {
                // handler
                CameraActivity.CameraActivityBinding handler = cameraActivityBinding;
                // handler != null
                boolean handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onFlashClick();
                }
                break;
            }
            case 4: {
                // handler
                CameraActivity.CameraActivityBinding handler = cameraActivityBinding;
                // handler != null
                boolean handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onGalleryClick();
                }
                break;
            }
            case 5: {
                // handler
                CameraActivity.CameraActivityBinding handler = cameraActivityBinding;
                // handler != null
                boolean handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onDoneClick();
                }
                break;
            }
            case 6: {
                // handler
                CameraActivity.CameraActivityBinding handler = cameraActivityBinding;
                // handler != null
                boolean handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onRotateClick();
                }
                break;
            }
            case 7: {
                // handler
                CameraActivity.CameraActivityBinding handler = cameraActivityBinding;
                // handler != null
                boolean handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onCloseClick();
                }
                break;
            }
            // Ids outside 1 to 7 never come from the listeners created here and are ignored.
            default:
                break;
        }
    }
    public CameraBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and fills a 14-slot array, indices 0 to 13, which
        // the other constructor unpacks by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public CameraBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the count of observable fields, matching local field ids 0 to 8 used by
        // updateLiveDataRegistration and onFieldChange; each array index must hold the view type
        // it is cast to here, or the cast throws while the binding is built.
        super(bindingComponent, root, 9
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.pellavio.android.image.service.AsyncImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.pellavio.android.image.service.AsyncImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            );
        // Clears the tags the layout put on these views so mapBindings could find them.
        this.captureButton.setTag(null);
        this.switchButton.setTag(null);
        this.galleryButton.setTag(null);
        this.flashButton.setTag(null);
        this.closeButton.setTag(null);
        this.retakeButton.setTag(null);
        this.previewLayout.setTag(null);
        this.previewImage.setTag(null);
        this.overlayImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.thumbnailImage.setTag(null);
        // Ties this binding object to the root view so it can later be retrieved from that view.
        setRootTag(root);
        // listeners
        mCallback2 = new app.callback.ClickListener(this, 2);
        mCallback5 = new app.callback.ClickListener(this, 5);
        mCallback3 = new app.callback.ClickListener(this, 3);
        mCallback6 = new app.callback.ClickListener(this, 6);
        mCallback4 = new app.callback.ClickListener(this, 4);
        mCallback7 = new app.callback.ClickListener(this, 7);
        mCallback1 = new app.callback.ClickListener(this, 1);
        // Starts with only bit 0x800 set, which is part of every field mask, so the first
        // executeBindings evaluates every expression and attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment discards other pending bits, which is harmless because 0x800
                // alone already selects every mask built from the low bits.
                mDirtyFlags = 0x800L;
        }
        // requestRebind schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                // True while any bit waits to be consumed, even when only the handler bit 0x400 is
                // set.
                return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateLiveDataRegistration in executeBindings, so id 1
        // is the flash icon LiveData, 2 the gallery-visible one and 5 the face-recognition one,
        // whatever the method names say; unknown ids return false and schedule nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeCameraViewModuleEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeCameraViewModuleImageRes((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeCameraViewModuleVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeCameraViewModuleMutableOrientation((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeCameraViewModulePicturePath((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeCameraViewModuleSwitch((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeCameraViewModuleFlashMode((androidx.lifecycle.LiveData<com.dalveren.foody.camera.service.EnumFlashLight>) object, fieldId);
            case 7 :
                return onChangeCameraViewModuleUiMode((androidx.lifecycle.LiveData<com.dalveren.foody.camera.service.EnumCameraActivityUiMode>) object, fieldId);
            case 8 :
                return onChangeCameraViewModuleCameraCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeCameraViewModuleEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> CameraViewModuleEnabled, int fieldId) {
        // Only fieldId 0 counts as a change; any other id returns false and leaves the flags
        // untouched.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeCameraViewModuleImageRes(androidx.lifecycle.LiveData<java.lang.Integer> CameraViewModuleImageRes, int fieldId) {
        // Bit 0x2 drives only the retake button's image resource, taken from the flash icon value.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeCameraViewModuleVisible(androidx.lifecycle.LiveData<java.lang.Boolean> CameraViewModuleVisible, int fieldId) {
        // Bit 0x4 feeds the preview layout visibility through mask 0xa84, and its value only
        // matters while uiMode is PICTURE.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeCameraViewModuleMutableOrientation(androidx.lifecycle.MutableLiveData<java.lang.Integer> CameraViewModuleMutableOrientation, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x100 feeds the gallery button visibility through mask 0xba0.
     */
    public final boolean onChangeCameraViewModuleCameraCount(androidx.lifecycle.LiveData<java.lang.Integer> CameraViewModuleCameraCount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * The uiMode bit 0x80 is in every visibility mask, so a mode change re-evaluates all
     * visibility outputs.
     */
    public final boolean onChangeCameraViewModuleUiMode(androidx.lifecycle.LiveData<com.dalveren.foody.camera.service.EnumCameraActivityUiMode> CameraViewModuleUiMode, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeCameraViewModulePicturePath(androidx.lifecycle.LiveData<java.lang.String> CameraViewModulePicturePath, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeCameraViewModuleFlashMode(androidx.lifecycle.LiveData<com.dalveren.foody.camera.service.EnumFlashLight> CameraViewModuleFlashMode, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeCameraViewModuleSwitch(androidx.lifecycle.LiveData<java.lang.Boolean> CameraViewModuleSwitch, int fieldId) {
        // Bit 0x20 is the bit executeBindings uses for the face-recognition LiveData, so a change
        // here refreshes both the gallery button and the overlay image visibility.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 34 sets the view model and 16 the handler; any other id returns false, telling the
        // caller the variable does not belong to this layout.
        boolean variableSet = true;
        if (34 == variableId) {
            setCameraViewModule((com.dalveren.foody.driver.gallery.CameraViewModule) variable);
        }
        else if (16 == variableId) {
            setCameraActivityBinding((CameraActivity.CameraActivityBinding) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCameraViewModule(@Nullable com.dalveren.foody.driver.gallery.CameraViewModule ViewModel) {
        // Bit 0x200 is in every field mask, so the next executeBindings re-reads and re-registers
        // all LiveData fields of the new view model.
        this.cameraViewModule = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setCameraActivityBinding(@Nullable CameraActivity.CameraActivityBinding Handler) {
        // Bit 0x400 appears in no mask in executeBindings, so no view changes; the new handler
        // takes effect because onClick reads the field at click time.
        this.cameraActivityBinding = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means changes that arrive while views update
        // set fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        CameraViewModule viewModel = cameraViewModule;
        // safeUnbox(viewModel.enabled.getValue())
        boolean viewModelEnabled;
        // viewModel.flashIcon.getValue()
        int viewModelFlashIcon;
        // 360 - safeUnbox(viewModel.mutableOrientation.getValue())
        int viewModelRotation;
        // viewModel.picturePath.getValue()
        java.lang.String viewModelPicturePath;
        // viewModel.uiMode == EnumCameraActivityUiMode.PICTURE
        boolean viewModelUiModePICTURE;
        // viewModel.uiMode == EnumCameraActivityUiMode.PREVIEW ? View.VISIBLE : View.GONE
        int viewModelUiModePREVIEWVisibility;
        // viewModel.uiMode == EnumCameraActivityUiMode.PICTURE ? View.VISIBLE : View.GONE
        int viewModelUiModePICTUREVisibility;


        // 0xbff covers every low bit except the handler bit 0x400; when none of them is set, every
        // result takes its default.
        if ((dirtyFlags & 0xbffL) != 0) {


            // Each field mask is 0xa00 (the full-rebind and view-model bits) plus that field's own
            // bit, so a field is re-read when it changes, when the view model is replaced, or on a
            // full rebind.
            if ((dirtyFlags & 0xa01L) != 0) {
                // viewModel.enabled
                LiveData<Boolean> viewModelEnabledLiveData = null;
                if (viewModel != null) {
                    // read viewModel.enabled
                    viewModelEnabledLiveData = viewModel.getEnabled();
                }
                // Registering under local field id 0 routes later changes of this LiveData to
                // onFieldChange case 0; passing null when there is no view model drops the earlier
                // observation.
                updateLiveDataRegistration(0, viewModelEnabledLiveData);

                // read safeUnbox(viewModel.enabled.getValue())
                viewModelEnabled = ViewDataBinding.safeUnbox(viewModelEnabledLiveData != null ? viewModelEnabledLiveData.getValue() : null);
            }
            else {
                viewModelEnabled = false;
            }
            if ((dirtyFlags & 0xa02L) != 0) {
                // viewModel.flashIcon
                LiveData<Integer> viewModelFlashIconLiveData = null;
                if (viewModel != null) {
                    // read viewModel.flashIcon
                    viewModelFlashIconLiveData = viewModel.getFlashIcon();
                }
                updateLiveDataRegistration(1, viewModelFlashIconLiveData);

                java.lang.Integer viewModelFlashIconGetValue = null;
                if (viewModelFlashIconLiveData != null) {
                    // read viewModel.flashIcon.getValue()
                    viewModelFlashIconGetValue = viewModelFlashIconLiveData.getValue();
                }
                // A null icon value becomes resource 0.
                if (viewModelFlashIconGetValue != null) {
                    viewModelFlashIcon = viewModelFlashIconGetValue;
                }
                else {
                    viewModelFlashIcon = 0;
                }
            }
            else {
                viewModelFlashIcon = 0;
            }
            if ((dirtyFlags & 0xa08L) != 0) {
                // viewModel.mutableOrientation
                LiveData<Integer> viewModelMutableOrientation = null;
                if (viewModel != null) {
                    // read viewModel.mutableOrientation
                    viewModelMutableOrientation = viewModel.getOrientation();
                }
                updateLiveDataRegistration(3, viewModelMutableOrientation);

                // read 360 - safeUnbox(viewModel.mutableOrientation.getValue())
                viewModelRotation = 360 - ViewDataBinding.safeUnbox(viewModelMutableOrientation != null ? viewModelMutableOrientation.getValue() : null);
            }
            else {
                viewModelRotation = 0;
            }
            if ((dirtyFlags & 0xa10L) != 0) {
                // viewModel.picturePath
                LiveData<String> viewModelPicturePathLiveData = null;
                if (viewModel != null) {
                    // read viewModel.picturePath
                    viewModelPicturePathLiveData = viewModel.getPicturePath();
                }
                updateLiveDataRegistration(4, viewModelPicturePathLiveData);

                if (viewModelPicturePathLiveData != null) {
                    // read viewModel.picturePath.getValue()
                    viewModelPicturePath = viewModelPicturePathLiveData.getValue();
                }
                else {
                    viewModelPicturePath = null;
                }
            }
            else {
                viewModelPicturePath = null;
            }
            // 0xbe4 joins the uiMode bit with every field whose visibility depends on PICTURE mode
            // (gallery-visible, face recognition, flash mode and camera count), because each of
            // those results needs the mode.
            if ((dirtyFlags & 0xbe4L) != 0) {
                // viewModel.uiMode
                LiveData<EnumCameraActivityUiMode> viewModelUiMode = null;
                if (viewModel != null) {
                    // read viewModel.uiMode
                    viewModelUiMode = viewModel.getUiMode();
                }
                updateLiveDataRegistration(7, viewModelUiMode);

                EnumCameraActivityUiMode viewModelUiModeGetValue = null;
                if (viewModelUiMode != null) {
                    // read viewModel.uiMode.getValue()
                    viewModelUiModeGetValue = viewModelUiMode.getValue();
                }

                // read viewModel.uiMode == EnumCameraActivityUiMode.PICTURE
                viewModelUiModePICTURE = EnumCameraActivityUiMode.PICTURE == viewModelUiModeGetValue;
                // Bits from 0x1000 upward exist only in the local dirtyFlags and are never written
                // back to mDirtyFlags. They record which branch the mode test took, so later
                // blocks read a LiveData only when its value can matter.
                if ((dirtyFlags & 0xa80L) != 0) {
                    if(viewModelUiModePICTURE) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                // 0x2000000 marks PICTURE mode for the gallery mask and enables the camera-count
                // read below; 0x8000000, 0x20000000 and 0x200000000 do the same for flash mode,
                // gallery-visible and face recognition.
                if ((dirtyFlags & 0xba0L) != 0) {
                    if(viewModelUiModePICTURE) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
                if ((dirtyFlags & 0xac0L) != 0) {
                    if(viewModelUiModePICTURE) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
                if ((dirtyFlags & 0xa84L) != 0) {
                    if(viewModelUiModePICTURE) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }
                if ((dirtyFlags & 0xaa0L) != 0) {
                    if(viewModelUiModePICTURE) {
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                    }
                }

                // read viewModel.uiMode == EnumCameraActivityUiMode.PICTURE ? View.VISIBLE : View.GONE
                if ((dirtyFlags & 0xa80L) != 0 && !viewModelUiModePICTURE) {
                    viewModelUiModePICTUREVisibility = android.view.View.GONE;
                }
                else {
                    viewModelUiModePICTUREVisibility = android.view.View.VISIBLE;
                }
                if ((dirtyFlags & 0xa80L) != 0) {
                    // read viewModel.uiMode == EnumCameraActivityUiMode.PREVIEW
                    boolean viewModelUiModePREVIEW = EnumCameraActivityUiMode.PREVIEW == viewModelUiModeGetValue;
                    if ((dirtyFlags & 0xa80L) != 0) {
                        if(viewModelUiModePREVIEW) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }

                    // read viewModel.uiMode == EnumCameraActivityUiMode.PREVIEW ? View.VISIBLE : View.GONE
                    viewModelUiModePREVIEWVisibility = ((viewModelUiModePREVIEW) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                else {
                    viewModelUiModePREVIEWVisibility = 0;
                }
            }
            else {
                // These zero placeholders are never applied: every visibility mask lies inside
                // 0xbe4, so when this branch runs none of the setters below fire.
                viewModelUiModePREVIEWVisibility = 0;
                viewModelUiModePICTURE = false;
                viewModelUiModePICTUREVisibility = 0;
            }
        }
        else {
            viewModelPicturePath = null;
            viewModelEnabled = false;
            viewModelFlashIcon = 0;
            viewModelUiModePREVIEWVisibility = 0;
            viewModelUiModePICTURE = false;
            viewModelRotation = 0;
            viewModelUiModePICTUREVisibility = 0;
        }

        // safeUnbox(viewModel.visible.getValue())
        boolean viewModelVisible;
        // The gallery-visible LiveData is read and registered only when the mode is PICTURE;
        // otherwise it counts as false.
        if ((dirtyFlags & 0x20000000L) != 0) {
            // viewModel.visible
            LiveData<Boolean> viewModelVisibleLiveData = null;
            if (viewModel != null) {
                // read viewModel.visible
                viewModelVisibleLiveData = viewModel.getGalleryVisible();
            }
            updateLiveDataRegistration(2, viewModelVisibleLiveData);

            // read safeUnbox(viewModel.visible.getValue())
            viewModelVisible = ViewDataBinding.safeUnbox(viewModelVisibleLiveData != null ? viewModelVisibleLiveData.getValue() : null);
        }
        else {
            viewModelVisible = false;
        }

        // viewModel.faceRecognition
        LiveData<Boolean> viewModelFaceRecognition;
        // viewModel.faceRecognition.getValue()
        java.lang.Boolean viewModelFaceRecognitionGetValue;
        // safeUnbox(viewModel.faceRecognition.getValue())
        boolean viewModelFaceRecognitionSafeUnbox;
        // Face recognition is read here only for the overlay mask in PICTURE mode; its value is
        // kept as a fallback for the gallery check further down.
        if ((dirtyFlags & 0x200000000L) != 0) {
            if (viewModel != null) {
                // read viewModel.faceRecognition
                viewModelFaceRecognition = viewModel.getFaceRecognition();
            }
            else {
                viewModelFaceRecognition = null;
            }
            updateLiveDataRegistration(5, viewModelFaceRecognition);

            if (viewModelFaceRecognition != null) {
                // read viewModel.faceRecognition.getValue()
                viewModelFaceRecognitionGetValue = viewModelFaceRecognition.getValue();
            }
            else {
                viewModelFaceRecognitionGetValue = null;
            }
            viewModelFaceRecognitionSafeUnbox = ViewDataBinding.safeUnbox(viewModelFaceRecognitionGetValue);
        }
        else {
            viewModelFaceRecognition = null;
            viewModelFaceRecognitionGetValue = null;
            viewModelFaceRecognitionSafeUnbox = false;
        }

        // viewModel.flashMode != EnumFlashLight.NONE
        boolean viewModelFlashModeNotNONE;
        // Flash mode is read and registered only in PICTURE mode.
        if ((dirtyFlags & 0x8000000L) != 0) {
            // viewModel.flashMode
            LiveData<EnumFlashLight> viewModelFlashMode = null;
            if (viewModel != null) {
                // read viewModel.flashMode
                viewModelFlashMode = viewModel.getFlashMode();
            }
            updateLiveDataRegistration(6, viewModelFlashMode);

            // read viewModel.flashMode.getValue()
            EnumFlashLight viewModelFlashModeGetValue = viewModelFlashMode != null ? viewModelFlashMode.getValue() : null;
            // A null flash mode counts as not NONE, so in PICTURE mode the retake button shows
            // until the mode is NONE.
            viewModelFlashModeNotNONE = EnumFlashLight.NONE != viewModelFlashModeGetValue;
        }
        else {
            viewModelFlashModeNotNONE = false;
        }

        // safeUnbox(viewModel.cameraCount.getValue()) > 0
        boolean viewModelCameraCountGt0;
        // Read only in PICTURE mode for the gallery mask; a null count unboxes to 0 and fails the
        // test.
        if ((dirtyFlags & 0x2000000L) != 0) {
            // viewModel.cameraCount
            LiveData<Integer> viewModelCameraCount = null;
            if (viewModel != null) {
                // read viewModel.cameraCount
                viewModelCameraCount = viewModel.getCameraCount();
            }
            updateLiveDataRegistration(8, viewModelCameraCount);

            // read safeUnbox(viewModel.cameraCount.getValue()) > 0
            viewModelCameraCountGt0 = ViewDataBinding.safeUnbox(viewModelCameraCount != null ? viewModelCameraCount.getValue() : null) > 0;
        }
        else {
            viewModelCameraCountGt0 = false;
        }

        if ((dirtyFlags & 0xba0L) != 0) {
            // read viewModel.uiMode == PICTURE ? cameraCount > 0 : false
            if (!viewModelUiModePICTURE) {
                viewModelCameraCountGt0 = false;
            }
            if ((dirtyFlags & 0xba0L) != 0) {
                if(viewModelCameraCountGt0) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
        }
        else {
            viewModelCameraCountGt0 = false;
        }

        // retakeButton visibility
        int retakeButtonVisibility;
        if ((dirtyFlags & 0xac0L) != 0) {
            // read viewModel.uiMode == PICTURE ? flashMode != NONE : false
            if (!viewModelUiModePICTURE) {
                viewModelFlashModeNotNONE = false;
            }
            if ((dirtyFlags & 0xac0L) != 0) {
                if(viewModelFlashModeNotNONE) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            // Example: PICTURE mode with flash mode NONE gives GONE; PREVIEW mode gives GONE
            // whatever the flash mode.
            retakeButtonVisibility = ((viewModelFlashModeNotNONE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        else {
            retakeButtonVisibility = 0;
        }

        // doneButton visibility
        int doneButtonVisibility;
        if ((dirtyFlags & 0xa84L) != 0) {
            // read viewModel.uiMode == PICTURE ? visible : false
            if (!viewModelUiModePICTURE) {
                viewModelVisible = false;
            }
            if ((dirtyFlags & 0xa84L) != 0) {
                if(viewModelVisible) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
            }
            // The preview layout is visible only when the mode is PICTURE and the gallery-visible
            // value is true.
            doneButtonVisibility = ((viewModelVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        else {
            doneButtonVisibility = 0;
        }

        // faceRecognitionView visibility
        int faceRecognitionViewVisibility;
        if ((dirtyFlags & 0xaa0L) != 0) {
            // read viewModel.uiMode == PICTURE ? faceRecognition : false
            if (!viewModelUiModePICTURE) {
                viewModelFaceRecognitionSafeUnbox = false;
            }
            if ((dirtyFlags & 0xaa0L) != 0) {
                if(viewModelFaceRecognitionSafeUnbox) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            // The overlay image shows only in PICTURE mode with face recognition true.
            faceRecognitionViewVisibility = ((viewModelFaceRecognitionSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        else {
            faceRecognitionViewVisibility = 0;
        }

        // !safeUnbox(viewModel.faceRecognition.getValue())
        boolean viewModelFaceRecognitionOff;
        // Runs only in PICTURE mode with a camera count above 0; the LiveData is fetched again
        // from the view model and registered under id 5, the same id the overlay read uses.
        if ((dirtyFlags & 0x800000L) != 0) {
            if (viewModel != null) {
                // read viewModel.faceRecognition
                viewModelFaceRecognition = viewModel.getFaceRecognition();
            }
            updateLiveDataRegistration(5, viewModelFaceRecognition);

            viewModelFaceRecognitionOff = !ViewDataBinding.safeUnbox(viewModelFaceRecognition != null ? viewModelFaceRecognition.getValue() : viewModelFaceRecognitionGetValue);
        }
        else {
            viewModelFaceRecognitionOff = false;
        }

        // galleryButton visibility
        int galleryButtonVisibility;
        if ((dirtyFlags & 0xba0L) != 0) {
            // read (uiMode == PICTURE && cameraCount > 0) ? !faceRecognition : false
            if (!viewModelCameraCountGt0) {
                viewModelFaceRecognitionOff = false;
            }
            if ((dirtyFlags & 0xba0L) != 0) {
                if(viewModelFaceRecognitionOff) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            // Example: PICTURE mode, camera count 2 and face recognition false or null give
            // VISIBLE; a count of 0 or face recognition true gives GONE.
            galleryButtonVisibility = ((viewModelFaceRecognitionOff) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        else {
            galleryButtonVisibility = 0;
        }

        // batch finished
        if ((dirtyFlags & 0x800L) != 0) {

            // Listeners are attached only on a full rebind because these fields never change. The
            // flash button is left out here because its listener is applied with the enabled flag.
            this.captureButton.setOnClickListener(mCallback1);
            this.switchButton.setOnClickListener(mCallback6);
            this.galleryButton.setOnClickListener(mCallback4);
            this.closeButton.setOnClickListener(mCallback7);
            this.retakeButton.setOnClickListener(mCallback2);
            this.previewLayout.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0xa80L) != 0) {

            this.captureButton.setVisibility(viewModelUiModePICTUREVisibility);
            this.switchButton.setVisibility(viewModelUiModePREVIEWVisibility);
            this.flashButton.setVisibility(viewModelUiModePICTUREVisibility);
            this.closeButton.setVisibility(viewModelUiModePREVIEWVisibility);
            this.thumbnailImage.setVisibility(viewModelUiModePREVIEWVisibility);
        }
        if ((dirtyFlags & 0xa08L) != 0) {

            // setRotation needs API 11, so older builds skip the two buttons, while the preview
            // image is rotated through bindRotation in every case.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.galleryButton.setRotation(viewModelRotation);
                this.retakeButton.setRotation(viewModelRotation);
            }
            adapters.BindingAdapters.bindRotation(this.previewImage, viewModelRotation);
        }
        if ((dirtyFlags & 0xba0L) != 0) {

            this.galleryButton.setVisibility(galleryButtonVisibility);
        }
        if ((dirtyFlags & 0xa01L) != 0) {

            // setOnClick attaches the listener and sets clickability from enabled, so a false
            // value keeps the listener but ignores taps.
            ViewBindingAdapter.setOnClick(this.flashButton, mCallback3, viewModelEnabled);
        }
        if ((dirtyFlags & 0xac0L) != 0) {

            this.retakeButton.setVisibility(retakeButtonVisibility);
        }
        if ((dirtyFlags & 0xa02L) != 0) {

            // Re-applied whenever the flash icon changes; resource 0 when there is no value.
            this.retakeButton.setImageResource(viewModelFlashIcon);
        }
        if ((dirtyFlags & 0xa84L) != 0) {

            this.previewLayout.setVisibility(doneButtonVisibility);
        }
        if ((dirtyFlags & 0xaa0L) != 0) {

            this.overlayImage.setVisibility(faceRecognitionViewVisibility);
        }
        if ((dirtyFlags & 0xa10L) != 0) {

            // bindFile receives null when there is no view model or no path value.
            adapters.BindingAdapters.bindFile(this.thumbnailImage, viewModelPicturePath);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.enabled
        flag 1 (0x2L): viewModel.flashIcon
        flag 2 (0x4L): viewModel.visible
        flag 3 (0x8L): viewModel.mutableOrientation
        flag 4 (0x10L): viewModel.picturePath
        flag 5 (0x20L): viewModel.faceRecognition
        flag 6 (0x40L): viewModel.flashMode
        flag 7 (0x80L): viewModel.uiMode
        flag 8 (0x100L): viewModel.cameraCount
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): handler
        flag 11 (0x800L): null
    flag mapping end*/
}
