/*
 * Binds the camera screen layout to a CommonCameraViewModel and to a click handler. Setters and
 * LiveData callbacks record what changed as bits in mDirtyFlags and request a rebind.
 * executeBindings later snapshots and clears those bits and re-reads only the LiveData whose bits
 * are set. It re-registers each one in its numbered slot and pushes visibilities, icons, rotation,
 * the picture file and clickability onto the views. Click listeners are created once in the
 * constructor, attached on a full rebind, and route each tap through onClick to the current
 * handler by source id. Every method that reads or writes mDirtyFlags does so under the lock on
 * this.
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

import com.pellavio.android.image.service.AsyncImageView;
import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.camera.service.EnumCameraActivityUiMode;
import com.dalveren.foody.camera.service.EnumFlashLight;
import com.dalveren.foody.camera.service.EnumSelfieTip;
import com.dalveren.foody.driver.selfregistration.camera.common.CommonCameraActivity;
import com.dalveren.foody.driver.selfregistration.camera.common.CommonCameraViewModel;
import com.dalveren.foody.driver.widgets.CommonButton;

import adapters.BindingAdapters;
import vn.foody.delivery.R;

public class CameraActivityBinding extends SelfieTipCameraBinding implements ClickListener.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with no binding expression are found by id. The values are their slots in the bindings
     * array, placed after slots 0 to 11, which mapBindings fills from the layout's binding tags.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.common_camera_preview_container, 12);
        sViewsWithIds.put(R.id.common_camera_top_bar, 13);
        sViewsWithIds.put(R.id.tv_camera_tip, 14);
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true from construction until the
     * constructor's invalidateAll replaces it with 0x400. Bits 0x1 to 0x80 are LiveData slots 0 to
     * 7, 0x100 is the handler, 0x200 the view model and 0x400 a full rebind.
     */
    public long mDirtyFlags = -1L;

    // views
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final RobotoTextView tvTitle;
    @NonNull
    public final CommonButton actionButton;
    @NonNull
    public final FrameLayout previewContainer;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final ImageView flashButton;
    @NonNull
    public final ImageView switchCameraButton;
    @NonNull
    public final ImageView shutterButton;
    @NonNull
    public final ConstraintLayout bottomBar;
    @NonNull
    public final ImageView galleryButton;
    @NonNull
    public final ConstraintLayout tipContainer;
    // listeners
    @Nullable
    public final View.OnClickListener onClickListener6;
    @Nullable
    public final View.OnClickListener onClickListener2;
    @Nullable
    public final View.OnClickListener onClickListener3;
    @Nullable
    public final View.OnClickListener onClickListener4;
    @Nullable
    public final View.OnClickListener onClickListener5;
    @Nullable
    public final View.OnClickListener onClickListener1;

    public CameraActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the size of the bindings array: slots 0 to 11 hold tagged views and slots 12 to 14
        // hold the ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    public CameraActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the count of LiveData observation slots, numbered 0 to 7 in executeBindings; the
        // views in slots 1 and 12 to 14 are kept by the superclass.
        super(bindingComponent, root, 8
                , (FrameLayout) bindings[12]
                , (ConstraintLayout) bindings[13]
                , (AsyncImageView) bindings[1]
                , (RobotoTextView) bindings[14]
        );
        this.imageView.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.tvTitle = (RobotoTextView) bindings[10];
        this.tvTitle.setTag(null);
        this.actionButton = (CommonButton) bindings[11];
        this.actionButton.setTag(null);
        this.previewContainer = (FrameLayout) bindings[2];
        this.previewContainer.setTag(null);
        this.closeButton = (ImageView) bindings[3];
        this.closeButton.setTag(null);
        this.flashButton = (ImageView) bindings[4];
        this.flashButton.setTag(null);
        this.switchCameraButton = (ImageView) bindings[5];
        this.switchCameraButton.setTag(null);
        this.shutterButton = (ImageView) bindings[6];
        this.shutterButton.setTag(null);
        this.bottomBar = (ConstraintLayout) bindings[7];
        this.bottomBar.setTag(null);
        this.galleryButton = (ImageView) bindings[8];
        this.galleryButton.setTag(null);
        this.tipContainer = (ConstraintLayout) bindings[9];
        this.tipContainer.setTag(null);
        setRootTag(root);
        // listeners
        this.onClickListener6 = new ClickListener(this, 6);
        this.onClickListener2 = new ClickListener(this, 2);
        this.onClickListener3 = new ClickListener(this, 3);
        this.onClickListener4 = new ClickListener(this, 4);
        this.onClickListener5 = new ClickListener(this, 5);
        this.onClickListener1 = new ClickListener(this, 1);
        // Schedules the first executeBindings, which attaches the listeners and reads the LiveData
        // because 0x400 is in every block mask.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x400 alone is enough, since every read mask in
            // executeBindings includes it and so covers any bits already pending.
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True for any pending bit, including a handler-only change (0x100) that leads to no
            // view update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 16 and 33 are the same ids these setters pass to notifyPropertyChanged. Any other id
        // returns false, telling the caller this layout has no such variable.
        if (16 == variableId) {
            setHandler((CommonCameraActivity.CommonCameraActivityBinding) variable);
        } else if (33 == variableId) {
            setViewModel((CommonCameraViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHandler(@Nullable CommonCameraActivity.CommonCameraActivityBinding Handler) {
        this.mHandler = Handler;
        synchronized (this) {
            // 0x100 lies outside the 0x6ff mask, so a new handler changes no view; onClick reads
            // mHandler at tap time instead.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable CommonCameraViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x200 is in every read mask, so a new view model makes executeBindings re-read and
            // re-register the LiveData against it. With null, the views get their defaults, e.g.
            // bottom bar GONE and rotation 360.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. Its bit matches the mask
        // of the block that registered it: slot 2 sets 0x4 and re-reads getMutableRotation, slot 3 sets
        // 0x8 and re-reads getFlashIcon, and so on. The handler method names play no part.
        switch (localFieldId) {
            case 0:
                return onFlashLightChanged((LiveData<EnumFlashLight>) object, fieldId);
            case 1:
                return onSelfieTipChanged((LiveData<EnumSelfieTip>) object, fieldId);
            case 2:
                return onCountdownChanged((MutableLiveData<Integer>) object, fieldId);
            case 3:
                return onTimerChanged((LiveData<Integer>) object, fieldId);
            case 4:
                return onTipChanged((LiveData<String>) object, fieldId);
            case 5:
                return onEnabledChanged((LiveData<Boolean>) object, fieldId);
            case 6:
                return onRotationChanged((LiveData<Integer>) object, fieldId);
            case 7:
                return onUiModeChanged((LiveData<EnumCameraActivityUiMode>) object, fieldId);
            default:
                return false;
        }
    }

    public final boolean onFlashLightChanged(LiveData<EnumFlashLight> FlashLight, int fieldId) {
        // LiveData observers report a change with fieldId 0. Any other id marks nothing and
        // returns false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onSelfieTipChanged(LiveData<EnumSelfieTip> SelfieTip, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onCountdownChanged(MutableLiveData<Integer> Countdown, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onTimerChanged(LiveData<Integer> Timer, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onTipChanged(LiveData<String> Tip, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    public final boolean onEnabledChanged(LiveData<Boolean> Enabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    public final boolean onRotationChanged(LiveData<Integer> Rotation, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    public final boolean onUiModeChanged(LiveData<EnumCameraActivityUiMode> UiMode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and zeroing the flags in one locked step means a change that arrives while
            // the views are updating sets fresh bits and causes another pass, instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once, so every block in this pass works against the same view model.
        CommonCameraViewModel viewModel = this.mViewModel;
        int bottomBarVisibility;
        int rotation;
        int flashIconResource;
        String picturePath;
        boolean triggerEnable;
        int selfieTipIconResource;
        boolean uiModePicture;
        int pictureModeVisibility;
        int previewModeVisibility;

        // 0x6ff covers every LiveData bit plus the view-model and full-rebind bits but not 0x100,
        // so a handler-only change computes nothing. Each nested block tests its own bit together
        // with 0x600, so a full rebind or a new view model re-reads all of them.
        if ((dirtyFlags & 0x6ffL) != 0L) {
            if ((dirtyFlags & 0x602L) != 0L) {
                LiveData<EnumSelfieTip> selfieTipData = viewModel != null ? viewModel.getSelfieTip() : null;
                // Registering under slot 1 makes later changes to this LiveData arrive in
                // onFieldChange as localFieldId 1.
                updateLiveDataRegistration(1, selfieTipData);
                // A null view model, a null LiveData or a null value all count as not OPEN, so the
                // bottom bar becomes GONE.
                boolean selfieTipOpen = (selfieTipData != null ? selfieTipData.getValue() : null) == EnumSelfieTip.OPEN;
                dirtyFlags |= selfieTipOpen ? 0x100000L : 0x80000L;
                bottomBarVisibility = selfieTipOpen ? View.VISIBLE : View.GONE;
            } else {
                // Placeholder only: the bottom bar is updated under the same 0x602 mask, so this
                // value is never applied; the other else branches follow the same pattern.
                bottomBarVisibility = 0;
            }

            if ((dirtyFlags & 0x604L) != 0L) {
                LiveData<Integer> rotationData = viewModel != null ? viewModel.getMutableRotation() : null;
                updateLiveDataRegistration(2, rotationData);
                // safeUnbox turns a missing value into 0. For example, a value of 90 gives 270,
                // and no value gives 360.
                rotation = 360 - ViewDataBinding.safeUnbox(rotationData != null ? rotationData.getValue() : null);
            } else {
                rotation = 0;
            }

            if ((dirtyFlags & 0x608L) != 0L) {
                LiveData<Integer> flashIconData = viewModel != null ? viewModel.getFlashIcon() : null;
                updateLiveDataRegistration(3, flashIconData);
                Integer flashIcon = flashIconData != null ? flashIconData.getValue() : null;
                // A missing icon id falls back to 0.
                flashIconResource = flashIcon != null ? flashIcon : 0;
            } else {
                flashIconResource = 0;
            }

            if ((dirtyFlags & 0x610L) != 0L) {
                LiveData<String> picturePathData = viewModel != null ? viewModel.getPicturePath() : null;
                updateLiveDataRegistration(4, picturePathData);
                picturePath = picturePathData != null ? picturePathData.getValue() : null;
            } else {
                picturePath = null;
            }

            if ((dirtyFlags & 0x620L) != 0L) {
                LiveData<Boolean> triggerEnableData = viewModel != null ? viewModel.getTriggerEnable() : null;
                updateLiveDataRegistration(5, triggerEnableData);
                // A null LiveData or a null value unboxes to false, which leaves the gallery
                // button not clickable.
                triggerEnable = ViewDataBinding.safeUnbox(triggerEnableData != null ? triggerEnableData.getValue() : null);
            } else {
                triggerEnable = false;
            }

            if ((dirtyFlags & 0x640L) != 0L) {
                LiveData<Integer> selfieTipIconData = viewModel != null ? viewModel.getSelfieTipIcon() : null;
                updateLiveDataRegistration(6, selfieTipIconData);
                Integer selfieTipIcon = selfieTipIconData != null ? selfieTipIconData.getValue() : null;
                selfieTipIconResource = selfieTipIcon != null ? selfieTipIcon : 0;
            } else {
                selfieTipIconResource = 0;
            }

            // 0x681 adds the flash light bit 0x1 to the UI mode mask, so a flash light change also
            // re-reads the UI mode here.
            if ((dirtyFlags & 0x681L) != 0L) {
                LiveData<EnumCameraActivityUiMode> uiModeData = viewModel != null ? viewModel.getUiMode() : null;
                updateLiveDataRegistration(7, uiModeData);
                EnumCameraActivityUiMode uiMode = uiModeData != null ? uiModeData.getValue() : null;
                uiModePicture = EnumCameraActivityUiMode.PICTURE == uiMode;
                // In picture mode this sets 0x10000, which the flash light block tests after this
                // chain.
                dirtyFlags |= uiModePicture ? 0x10000L : 0x8000L;
                // When only the flash light changed (0x1), the picture and preview visibilities
                // are not recomputed, and the 0x680 block that applies them is skipped as well.
                if ((dirtyFlags & 0x680L) != 0L) {
                    dirtyFlags |= uiModePicture ? 0x40000L : 0x20000L;
                    pictureModeVisibility = uiModePicture ? View.VISIBLE : View.GONE;
                    // PICTURE and PREVIEW are tested separately, so a null mode or any other mode
                    // makes both groups GONE.
                    boolean uiModePreview = EnumCameraActivityUiMode.PREVIEW == uiMode;
                    dirtyFlags |= uiModePreview ? 0x4000L : 0x2000L;
                    previewModeVisibility = uiModePreview ? View.VISIBLE : View.GONE;
                } else {
                    pictureModeVisibility = 0;
                    previewModeVisibility = 0;
                }
            } else {
                uiModePicture = false;
                pictureModeVisibility = 0;
                previewModeVisibility = 0;
            }
        } else {
            bottomBarVisibility = 0;
            rotation = 0;
            flashIconResource = 0;
            picturePath = null;
            triggerEnable = false;
            selfieTipIconResource = 0;
            uiModePicture = false;
            pictureModeVisibility = 0;
            previewModeVisibility = 0;
        }

        // the flash light state is only read while the camera is in picture mode
        boolean flashLightAvailable = false;
        // Outside PICTURE mode, slot 0 is not re-registered and flashLightAvailable stays false. A
        // null value counts as available, since only NONE is excluded.
        if ((dirtyFlags & 0x10000L) != 0L) {
            LiveData<EnumFlashLight> flashLightData = viewModel != null ? viewModel.getFlashLight() : null;
            updateLiveDataRegistration(0, flashLightData);
            EnumFlashLight flashLight = flashLightData != null ? flashLightData.getValue() : null;
            flashLightAvailable = EnumFlashLight.NONE != flashLight;
        }
        int flashButtonVisibility = 0;
        // Example: in PICTURE mode with flash light NONE, showFlashButton is false, so flashButton
        // and switchCameraButton both become GONE.
        if ((dirtyFlags & 0x681L) != 0L) {
            boolean showFlashButton = uiModePicture && flashLightAvailable;
            dirtyFlags |= showFlashButton ? 0x1000L : 0x800L;
            flashButtonVisibility = showFlashButton ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x610L) != 0L) {
            // The AsyncImageView held by the superclass is given picturePath, which is null when
            // the view model, the LiveData or its value is missing.
            BindingAdapters.bindFile(this.imageView, picturePath);
        }
        // The listeners are final and never change after construction, so they are attached only
        // on a full rebind.
        if ((dirtyFlags & 0x400L) != 0L) {
            this.tvTitle.setOnClickListener(onClickListener5);
            this.actionButton.setOnClickListener(onClickListener6);
            this.closeButton.setOnClickListener(onClickListener1);
            this.switchCameraButton.setOnClickListener(onClickListener2);
            this.shutterButton.setOnClickListener(onClickListener3);
        }
        if ((dirtyFlags & 0x680L) != 0L) {
            this.previewContainer.setVisibility(pictureModeVisibility);
            this.closeButton.setVisibility(pictureModeVisibility);
            this.shutterButton.setVisibility(pictureModeVisibility);
            this.galleryButton.setVisibility(pictureModeVisibility);
            this.tipContainer.setVisibility(previewModeVisibility);
        }
        if ((dirtyFlags & 0x681L) != 0L) {
            this.flashButton.setVisibility(flashButtonVisibility);
            this.switchCameraButton.setVisibility(flashButtonVisibility);
        }
        // setRotation needs API level 11 or later, so the rotation is skipped on older builds.
        if ((dirtyFlags & 0x604L) != 0L && getBuildSdkInt() >= 11) {
            this.switchCameraButton.setRotation(rotation);
        }
        if ((dirtyFlags & 0x608L) != 0L) {
            this.switchCameraButton.setImageResource(flashIconResource);
        }
        if ((dirtyFlags & 0x640L) != 0L) {
            this.shutterButton.setImageResource(selfieTipIconResource);
        }
        if ((dirtyFlags & 0x602L) != 0L) {
            this.bottomBar.setVisibility(bottomBarVisibility);
        }
        if ((dirtyFlags & 0x620L) != 0L) {
            // The listener and the clickable flag are set together, so triggerEnable decides
            // whether taps on galleryButton reach the handler as source id 4.
            ViewBindingAdapter.setOnClick(this.galleryButton, onClickListener4, triggerEnable);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // localize variables for thread safety
        CommonCameraActivity.CommonCameraActivityBinding handler = this.mHandler;
        // With no handler set, every tap is ignored. Each id maps through the switch below; for
        // example, a tap on tvTitle carries id 5 and calls onRetakeBtnClicked.
        boolean handlerNotNull = handler != null;
        if (handlerNotNull) {
            switch (sourceId) {
                case 2: {
                    handler.onFlashLightBtnClicked();
                    break;
                }
                case 3: {
                    handler.onSwitchCameraClicked();
                    break;
                }
                case 4: {
                    handler.onCameraTrigger();
                    break;
                }
                case 1: {
                    handler.onCloseBtnClicked();
                    break;
                }
                case 6: {
                    handler.onPreviewClicked();
                    break;
                }
                case 5: {
                    handler.onRetakeBtnClicked();
                    break;
                }
                // Ids outside 1 to 6 land here and do nothing.
                default:
                    break;
            }
        }
    }
}
