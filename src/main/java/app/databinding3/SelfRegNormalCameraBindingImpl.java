/*
 * Connects a camera screen's views to a view model and to an activity-side handler through data
 * binding. Seven LiveData values from the view model are observed under local field ids 0 to 6:
 * flash light, rotation, gallery visibility, flash icon, picture path, trigger enable and UI mode.
 * A change to any of them, or to either bound variable, sets bits in mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears the flags, reads only the LiveData whose bits are
 * set, derives visibilities and values, and pushes them to the views under the same masks. Clicks
 * go through numbered ClickListener objects into onClick, which forwards each one to a method on
 * activityBinding.
 */
package app.databinding3;

import app.callback.ClickListener;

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
import androidx.lifecycle.MutableLiveData;

import adapters.BindingAdapters;
import com.pellavio.android.image.service.AsyncImageView;
import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.camera.service.EnumCameraActivityUiMode;
import com.dalveren.foody.camera.service.EnumFlashLight;
import com.dalveren.foody.driver.selfregistration.camera.common.CommonCameraActivity;
import com.dalveren.foody.driver.selfregistration.camera.common.CommonCameraViewModel;
import com.dalveren.foody.driver.widgets.CommonButton;
import vn.foody.delivery.R;

/**
 * Implements ClickListener.ClickCallback so it can be passed as the callback to the six
 * ClickListener objects built in the constructor. onClick switches on the numbers they were built
 * with.
 */
public class SelfRegNormalCameraBindingImpl extends CommonCameraBinding implements ClickListener.ClickCallback {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts includedLayouts;

  /**
   * These views are found by resource id instead of a binding tag. mapBindings stores them at
   * slots 10, 11 and 12 of the bindings array, after the tagged views at slots 0 to 9.
   */
  @Nullable
  public static final SparseIntArray viewIdsByTag =
      new SparseIntArray();
  static {
    // No layouts are included, so mapBindings has no nested bindings to create.
    includedLayouts = null;
    viewIdsByTag.put(R.id.common_camera_preview_container, 10);
    viewIdsByTag.put(R.id.common_camera_top_bar, 11);
    viewIdsByTag.put(R.id.gallery_entrance_image, 12);
  }
  /**
   * Bit set of pending work. Bits 0x1 through 0x40 match local field ids 0 to 6 as onFieldChange
   * sets them, 0x80 marks activityBinding, 0x100 the view model and 0x200 a full invalidation.
   * Bits from 0x400 up are set only on the local copy inside executeBindings, to record which
   * branch was taken. The field starts with every bit set, and the constructor's invalidateAll
   * replaces that with 0x200. Reads and writes after construction happen inside
   * synchronized(this).
   */
  public long mDirtyFlags = -1L;
  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  @NonNull
  public final android.widget.ImageView backImage;
  @NonNull
  public final android.widget.ImageView flashImage;
  @NonNull
  public final android.widget.ImageView rotateImage;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout bottomBar2;
  @NonNull
  public final com.dalveren.android.base.roboto.widget.RobotoTextView titleText;
  @NonNull
  public final com.dalveren.foody.driver.widgets.CommonButton captureButton;
  // listeners
  @Nullable
  public final android.view.View.OnClickListener titleClickListener;
  /**
   * The six listener objects are created once in the constructor and never replaced, which is why
   * executeBindings attaches them only on a full invalidation.
   */
  @Nullable
  public final android.view.View.OnClickListener backClickListener;
  @Nullable
  public final android.view.View.OnClickListener captureClickListener;
  @Nullable
  public final android.view.View.OnClickListener rotateClickListener;
  @Nullable
  public final android.view.View.OnClickListener galleryClickListener;
  @Nullable
  public final android.view.View.OnClickListener previewClickListener;

  /**
   * Lets mapBindings walk the root view and fill a 13-slot array, indices 0 to 12, from view tags
   * and from viewIdsByTag. It then hands that array to the main constructor.
   */
  public SelfRegNormalCameraBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includedLayouts, viewIdsByTag));
  }
  public SelfRegNormalCameraBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Reserves seven local field slots, one per observed LiveData (ids 0 to 6 in executeBindings).
    // The six views passed up are picked by array index, and they must line up with the parent
    // constructor's parameter order.
    super(bindingComponent, root, 7
      , (android.widget.ImageView) bindings[5]
      , (android.widget.FrameLayout) bindings[10]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
      , (com.pellavio.android.image.service.AsyncImageView) bindings[1]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
      , (com.pellavio.android.image.service.AsyncImageView) bindings[12]
      );
    // Each captured view has its tag set to null once its reference is held. The views stored
    // below follow the same pattern.
    this.previewImage.setTag(null);
    this.photoView.setTag(null);
    this.topBar.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.backImage = (android.widget.ImageView) bindings[2];
    this.backImage.setTag(null);
    this.flashImage = (android.widget.ImageView) bindings[3];
    this.flashImage.setTag(null);
    this.rotateImage = (android.widget.ImageView) bindings[4];
    this.rotateImage.setTag(null);
    this.bottomBar2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[7];
    this.bottomBar2.setTag(null);
    this.titleText = (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[8];
    this.titleText.setTag(null);
    this.captureButton = (com.dalveren.foody.driver.widgets.CommonButton) bindings[9];
    this.captureButton.setTag(null);
    // Stores this binding on the root view so it can later be looked up from that view.
    setRootTag(root);
    // listeners
    titleClickListener = new ClickListener(this, 5);
    // The numbers are the source ids that onClick switches on: 1 close, 2 flash light, 3 gallery,
    // 4 retake, 5 preview, 6 camera trigger. They do not follow field order. For example,
    // titleClickListener is built with 5 and leads to onPreviewClicked, and previewClickListener
    // is built with 4 and leads to onRetakeBtnClicked.
    backClickListener = new ClickListener(this, 1);
    captureClickListener = new ClickListener(this, 6);
    rotateClickListener = new ClickListener(this, 2);
    galleryClickListener = new ClickListener(this, 3);
    previewClickListener = new ClickListener(this, 4);
    // Sets the flags to 0x200 and requests the first full pass, which reads the LiveData and
    // attaches the click listeners.
    invalidateAll();
  }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Takes and clears the flags as one step under the lock. A LiveData change that lands
        // while the views are being updated sets new bits after the clear, so it triggers another
        // pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once into a local so the whole pass works with one model. A null model makes every
        // LiveData lookup below yield null.
        CommonCameraViewModel viewModel = this.viewModel;
        int gone = View.GONE;
        int rotateVal;
        int showGalleryVisibility;
        int flashIcon;
        String picPath;
        boolean triggerEnable;
        boolean isPictureMode;
        int pictureVisibility;
        int previewVisibility;
        // 0x37f covers bits 0x1 to 0x40, 0x100 and 0x200, which is everything except 0x80. When
        // only activityBinding changed, no LiveData is read and every derived value keeps the
        // default from the else branch.
        if ((dirtyFlags & 0x37fL) != 0L) {
            if ((dirtyFlags & 0x302L) != 0L) {
                LiveData<Integer> viewModelRotation = null;
                if (viewModel != null) {
                    viewModelRotation = viewModel.getMutableRotation();
                }
                // Registers this LiveData under local field id 1. A later change to it comes back
                // through onFieldChange with that id, which sets 0x2 and re-enters this block.
                // Passing null drops whatever was observed in that slot before.
                updateLiveDataRegistration(1, viewModelRotation);
                // safeUnbox turns a null value into 0. With rotation 90 the view is turned to 360
                // - 90 = 270, and with no value it gets 360.
                rotateVal = 360 - ViewDataBinding.safeUnbox(viewModelRotation != null ? viewModelRotation.getValue() : null);
            } else {
                rotateVal = 0;
            }
            long galleryFlags = dirtyFlags & 0x304L;
            if (galleryFlags != 0L) {
                LiveData<Boolean> viewModelShowGallery = null;
                if (viewModel != null) {
                    viewModelShowGallery = viewModel.getShowGallery();
                }
                updateLiveDataRegistration(2, viewModelShowGallery);
                boolean showGallery = ViewDataBinding.safeUnbox(viewModelShowGallery != null ? viewModelShowGallery.getValue() : null);
                if (galleryFlags != 0L) {
                    dirtyFlags |= showGallery ? 0x20000L : 0x10000L;
                }
                // A null Boolean unboxes to false, so the view stays GONE until the value is true.
                showGalleryVisibility = showGallery ? View.VISIBLE : View.GONE;
            } else {
                // When the gallery bits are clean, this default is never applied, because the
                // setVisibility call uses the same 0x304 mask.
                showGalleryVisibility = View.VISIBLE;
            }
            if ((dirtyFlags & 0x308L) != 0L) {
                LiveData<Integer> viewModelFlashIcon = null;
                if (viewModel != null) {
                    viewModelFlashIcon = viewModel.getFlashIcon();
                }
                updateLiveDataRegistration(3, viewModelFlashIcon);
                Integer flashIconValue = null;
                if (viewModelFlashIcon != null) {
                    flashIconValue = viewModelFlashIcon.getValue();
                }
                // A missing icon resolves to 0, which is passed straight to setImageResource.
                flashIcon = flashIconValue != null ? flashIconValue : 0;
            } else {
                flashIcon = 0;
            }
            if ((dirtyFlags & 0x310L) != 0L) {
                LiveData<String> viewModelPicturePath = null;
                if (viewModel != null) {
                    viewModelPicturePath = viewModel.getPicturePath();
                }
                updateLiveDataRegistration(4, viewModelPicturePath);
                // The path may be null, either from an empty LiveData or a null model, and is
                // forwarded as is.
                picPath = viewModelPicturePath != null ? viewModelPicturePath.getValue() : null;
            } else {
                picPath = null;
            }
            if ((dirtyFlags & 0x320L) != 0L) {
                LiveData<Boolean> viewModelTriggerEnable = null;
                if (viewModel != null) {
                    viewModelTriggerEnable = viewModel.getTriggerEnable();
                }
                updateLiveDataRegistration(5, viewModelTriggerEnable);
                // A null value unboxes to false, which later makes previewImage not clickable.
                triggerEnable = ViewDataBinding.safeUnbox(viewModelTriggerEnable != null ? viewModelTriggerEnable.getValue() : null);
            } else {
                triggerEnable = false;
            }
            // 0x341 includes the flash light bit 0x1 as well as 0x40, because flash visibility
            // depends on the UI mode. A flash light change therefore also re-reads the UI mode
            // here.
            long uiModeFlags = dirtyFlags & 0x341L;
            if (uiModeFlags != 0L) {
                LiveData<EnumCameraActivityUiMode> viewModelUiMode = null;
                if (viewModel != null) {
                    viewModelUiMode = viewModel.getUiMode();
                }
                updateLiveDataRegistration(6, viewModelUiMode);
                EnumCameraActivityUiMode uiMode = viewModelUiMode != null ? viewModelUiMode.getValue() : null;
                // The comparison puts the constant first, so a null mode simply counts as not
                // picture mode.
                isPictureMode = EnumCameraActivityUiMode.PICTURE == uiMode;
                if (uiModeFlags != 0L) {
                    // Sets 0x8000 in picture mode. That bit is what later allows the flash light
                    // LiveData to be read.
                    dirtyFlags |= isPictureMode ? 0x8000L : 0x4000L;
                }
                if ((dirtyFlags & 0x340L) != 0L) {
                    dirtyFlags |= isPictureMode ? 0x80000L : 0x40000L;
                }
                long pictureFlags = dirtyFlags & 0x340L;
                // Hides previewImage only when the mode bits are dirty and the mode is not
                // PICTURE. For example, mode PREVIEW gives GONE and mode PICTURE gives VISIBLE.
                pictureVisibility = pictureFlags != 0L && !isPictureMode ? View.GONE : View.VISIBLE;
                if (pictureFlags != 0L) {
                    boolean isPreviewMode = EnumCameraActivityUiMode.PREVIEW == uiMode;
                    if (pictureFlags != 0L) {
                        dirtyFlags |= isPreviewMode ? 0x2000L : 0x1000L;
                    }
                    // bottomBar2 is shown only in PREVIEW mode. PICTURE or a null mode gives GONE.
                    previewVisibility = isPreviewMode ? View.VISIBLE : View.GONE;
                } else {
                    previewVisibility = View.VISIBLE;
                }
            } else {
                previewVisibility = View.VISIBLE;
                isPictureMode = false;
                pictureVisibility = View.VISIBLE;
            }
        } else {
            rotateVal = 0;
            showGalleryVisibility = View.VISIBLE;
            previewVisibility = View.VISIBLE;
            isPictureMode = false;
            flashIcon = 0;
            triggerEnable = false;
            picPath = null;
            pictureVisibility = View.VISIBLE;
        }
        int flashVisibility;
        boolean visibleLight;
        // the flash light is only read while in picture mode
        if ((dirtyFlags & 0x8000L) != 0L) {
            LiveData<EnumFlashLight> viewModelFlashLight = null;
            if (viewModel != null) {
                viewModelFlashLight = viewModel.getFlashLight();
            }
            flashVisibility = View.VISIBLE;
            updateLiveDataRegistration(0, viewModelFlashLight);
            EnumFlashLight flashLight = viewModelFlashLight != null ? viewModelFlashLight.getValue() : null;
            // Compared constant-first, so a null flash light counts as different from NONE and
            // sets visibleLight to true. Only an explicit NONE makes it false.
            visibleLight = EnumFlashLight.NONE != flashLight;
        } else {
            flashVisibility = View.VISIBLE;
            visibleLight = false;
        }
        // Recomputes the flash visibility whenever the mode or flash light bits are dirty. Outside
        // picture mode visibleLight is forced to false, so mode PREVIEW gives GONE for any flash
        // light value. Mode PICTURE with flash light NONE also gives GONE.
        long flashFlags = dirtyFlags & 0x341L;
        if (flashFlags != 0L) {
            if (!isPictureMode) {
                visibleLight = false;
            }
            if (flashFlags != 0L) {
                dirtyFlags |= visibleLight ? 0x800L : 0x400L;
            }
            flashVisibility = visibleLight ? View.VISIBLE : gone;
        }
        // From here the computed values are applied. Each view call is guarded by the same mask
        // its value was computed under, so defaults from skipped branches never reach a view.
        if ((dirtyFlags & 0x340L) != 0L) {
            previewImage.setVisibility(pictureVisibility);
            bottomBar2.setVisibility(previewVisibility);
        }
        if ((dirtyFlags & 0x320L) != 0L) {
            // Sets galleryClickListener on previewImage and makes the view clickable only while
            // triggerEnable is true.
            ViewBindingAdapter.setOnClick(previewImage, galleryClickListener, triggerEnable);
        }
        if ((dirtyFlags & 0x310L) != 0L) {
            // bindFile receives the path unchanged, null included, whenever 0x10, 0x100 or 0x200
            // is set.
            BindingAdapters.bindFile(photoView, picPath);
        }
        // 0x200 is set only by invalidateAll, so these fixed listeners are attached once per full
        // pass rather than on every change.
        if ((dirtyFlags & 0x200L) != 0L) {
            topBar.setOnClickListener(previewClickListener);
            backImage.setOnClickListener(backClickListener);
            rotateImage.setOnClickListener(rotateClickListener);
            titleText.setOnClickListener(titleClickListener);
            captureButton.setOnClickListener(captureClickListener);
        }
        if ((dirtyFlags & 0x304L) != 0L) {
            topBar.setVisibility(showGalleryVisibility);
        }
        if ((dirtyFlags & 0x341L) != 0L) {
            // flashImage and rotateImage receive the same visibility value.
            this.flashImage.setVisibility(flashVisibility);
            rotateImage.setVisibility(flashVisibility);
        }
        if ((dirtyFlags & 0x308L) != 0L) {
            // rotateImage receives the flash icon resource id, which is 0 when no value is
            // present.
            rotateImage.setImageResource(flashIcon);
        }
        // setRotation exists from API 11 on, and the int angle is widened to float degrees.
        if ((dirtyFlags & 0x302L) != 0L && ViewDataBinding.getBuildSdkInt() >= 11) {
            rotateImage.setRotation(rotateVal);
        }
    }
    /**
     * Reached for local field id 4. It sets 0x10, which selects the picture-path block in
     * executeBindings. Only field id 0 counts as a change. Any other id returns false and leaves
     * the flags alone, and the other onChange methods below follow the same pattern.
     */
    public final boolean onChangeTitle(LiveData<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFlashLight(LiveData<EnumFlashLight> FlashLight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeUiMode(LiveData<EnumCameraActivityUiMode> UiMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Dispatches by local field id to a handler that sets one dirty bit: 0→0x1, 1→0x2, 2→0x4,
     * 3→0x8, 4→0x10, 5→0x20, 6→0x40. Each bit is the one executeBindings checks for the LiveData
     * registered under that id; for example, id 1 sets 0x2, the rotation block's bit. Unknown ids
     * return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFlashLight((LiveData<EnumFlashLight>) object, fieldId);
            case 1 :
                return onChangeCameraState((MutableLiveData<Integer>) object, fieldId);
            case 2 :
                return onChangePreviewVisible((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeRotation((LiveData<Integer>) object, fieldId);
            case 4 :
                return onChangeTitle((LiveData<String>) object, fieldId);
            case 5 :
                return onChangeGalleryEnabled((LiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeUiMode((LiveData<EnumCameraActivityUiMode>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeCameraState(MutableLiveData<Integer> CameraState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePreviewVisible(LiveData<Boolean> PreviewVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeGalleryEnabled(LiveData<Boolean> GalleryEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeRotation(LiveData<Integer> Rotation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    @Override
    public void setActivityBinding(@Nullable CommonCameraActivity.CommonCameraActivityBinding ActivityBinding) {
        this.activityBinding = ActivityBinding;
        synchronized(this) {
            // No update mask contains 0x80. Clicks read activityBinding at the moment they
            // happen, so a new value takes effect without any view change.
            mDirtyFlags |= 0x80L;
        }
        // Announces the change under id 16, the same id that setVariable maps to this variable,
        // then schedules a rebind. With only 0x80 set, that pass changes no view.
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable CommonCameraViewModel ViewModel) {
        // 0x100 is in the outer mask and in each LiveData block's mask, so the next pass re-reads
        // and re-registers LiveData from the new model. A null model makes each block it reaches
        // register null and compute from empty values, for example rotation 360 and gallery GONE.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    /**
     * Returns true while any bit is set, including 0x80 alone, even though a pass with only that
     * bit updates no view.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, dropping other pending bits. 0x200 lies in every mask that
            // guards a view update, so the next pass still recomputes and applies everything.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }
    /**
     * Each case copies activityBinding at click time and does nothing when it is null, so clicks
     * before setActivityBinding are ignored. An unknown source id matches no case and has no
     * effect.
     */
    @Override
    public final void onClick(int sourceId , android.view.View view) {
        switch(sourceId) {
            case 1: {
                // activityBinding
                CommonCameraActivity.CommonCameraActivityBinding activityBinding = this.activityBinding;
                // activityBinding != null
                boolean activityBindingJavaLangObjectNull = false;



                activityBindingJavaLangObjectNull = (activityBinding) != (null);
                if (activityBindingJavaLangObjectNull) {




                    activityBinding.onCloseBtnClicked();
                }
                break;
            }
            case 2: {
                // activityBinding
                CommonCameraActivity.CommonCameraActivityBinding activityBinding = this.activityBinding;
                // activityBinding != null
                boolean activityBindingJavaLangObjectNull = false;



                activityBindingJavaLangObjectNull = (activityBinding) != (null);
                if (activityBindingJavaLangObjectNull) {




                    activityBinding.onFlashLightBtnClicked();
                }
                break;
            }
            case 3: {
                // activityBinding
                CommonCameraActivity.CommonCameraActivityBinding activityBinding = this.activityBinding;
                // activityBinding != null
                boolean activityBindingJavaLangObjectNull = false;



                activityBindingJavaLangObjectNull = (activityBinding) != (null);
                if (activityBindingJavaLangObjectNull) {




                    activityBinding.onGalleryBtnClicked();
                }
                break;
            }
            case 4: {
                // activityBinding
                CommonCameraActivity.CommonCameraActivityBinding activityBinding = this.activityBinding;
                // activityBinding != null
                boolean activityBindingJavaLangObjectNull = false;



                activityBindingJavaLangObjectNull = (activityBinding) != (null);
                if (activityBindingJavaLangObjectNull) {




                    activityBinding.onRetakeBtnClicked();
                }
                break;
            }
            case 5: {
                // activityBinding
                CommonCameraActivity.CommonCameraActivityBinding activityBinding = this.activityBinding;
                // activityBinding != null
                boolean activityBindingJavaLangObjectNull = false;



                activityBindingJavaLangObjectNull = (activityBinding) != (null);
                if (activityBindingJavaLangObjectNull) {




                    activityBinding.onPreviewClicked();
                }
                break;
            }
            case 6: {
                // activityBinding
                CommonCameraActivity.CommonCameraActivityBinding activityBinding = this.activityBinding;
                // activityBinding != null
                boolean activityBindingJavaLangObjectNull = false;



                activityBindingJavaLangObjectNull = (activityBinding) != (null);
                if (activityBindingJavaLangObjectNull) {




                    activityBinding.onCameraTrigger();
                }
                break;
            }
        }
    }
    /**
     * Maps variable id 16 to the activity binding and 33 to the view model. Any other id returns
     * false, so the caller can tell the variable does not belong to this layout. A non-null value
     * of the wrong type makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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
}
