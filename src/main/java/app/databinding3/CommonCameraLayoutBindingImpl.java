/*
 * Binds a camera screen layout to a camera view model and to an activity-side click target.
 * Setters and LiveData change callbacks only set bits in mDirtyFlags and request a rebind;
 * executeBindings later copies and clears those bits under the lock and updates just the views
 * whose masks match. Three LiveData values of the view model (trigger enable, picture path, UI
 * mode) are observed through local field slots 0 to 2, and onFieldChange turns their changes back
 * into dirty bits. Clicks arrive in onClick with a source id from 1 to 4 and are forwarded to the
 * activity binding read at that moment.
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

import com.pellavio.android.image.service.AsyncImageView;
import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.camera.service.EnumCameraActivityUiMode;
import com.dalveren.foody.driver.selfregistration.camera.common.CommonCameraActivity;
import com.dalveren.foody.driver.selfregistration.camera.common.CommonCameraViewModel;
import com.dalveren.foody.driver.widgets.CommonButton;

import adapters.BindingAdapters;
import vn.foody.delivery.R;

public class CommonCameraLayoutBindingImpl extends CommonCameraLayoutBinding implements ClickListener.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 9 and 10 of the 11-slot binding array are filled by looking these ids up in the
        // view tree; the other slots are filled from the layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.common_camera_preview_container, 9);
        sViewsWithIds.put(R.id.common_camera_top_bar, 10);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final FrameLayout previewContainer;
    @NonNull
    public final RobotoTextView titleText;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final ConstraintLayout pictureLayout;
    @NonNull
    public final RobotoTextView descriptionText;
    @NonNull
    public final CommonButton confirmButton;
    // listeners
    @Nullable
    public final View.OnClickListener closeClickListener;
    @Nullable
    public final View.OnClickListener triggerClickListener;
    @Nullable
    public final View.OnClickListener previewClickListener;
    @Nullable
    public final View.OnClickListener retakeClickListener;

    public CommonCameraLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the inflated tree once into an array of 11 views, indexed by the slot numbers the
        // second constructor reads, then delegates to it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public CommonCameraLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of LiveData slots this binding observes, matching the registration
        // indices 0, 1 and 2 used in executeBindings and the cases of onFieldChange.
        super(bindingComponent, root, 3
            , (FrameLayout) bindings[9]
            , (ConstraintLayout) bindings[10]
            , (AsyncImageView) bindings[4]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // After mapping, the view's tag no longer holds the layout's binding marker that
        // mapBindings used to find it.
        this.rootLayout.setTag(null);
        this.previewContainer = (FrameLayout) bindings[1];
        this.previewContainer.setTag(null);
        this.titleText = (RobotoTextView) bindings[2];
        this.titleText.setTag(null);
        this.backButton = (ImageView) bindings[3];
        this.backButton.setTag(null);
        this.closeButton = (ImageView) bindings[5];
        this.closeButton.setTag(null);
        this.pictureLayout = (ConstraintLayout) bindings[6];
        this.pictureLayout.setTag(null);
        this.descriptionText = (RobotoTextView) bindings[7];
        this.descriptionText.setTag(null);
        this.confirmButton = (CommonButton) bindings[8];
        this.confirmButton.setTag(null);
        this.previewImage.setTag(null);
        setRootTag(root);
        // listeners
        closeClickListener = new ClickListener(this, 3);
        triggerClickListener = new ClickListener(this, 1);
        previewClickListener = new ClickListener(this, 4);
        retakeClickListener = new ClickListener(this, 2);
        // Field initialisation left every bit of mDirtyFlags set; invalidateAll narrows it to
        // 0x20, which lies inside every mask executeBindings tests (0x37, 0x31, 0x32, 0x34 and
        // 0x20), so the first pass binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the setters use; any nonzero value means
        // executeBindings has work left.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id this layout does not declare, letting the caller detect an
        // unknown variable; 16 and 33 are the ids the two setters pass to notifyPropertyChanged.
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

    @Override
    public void setActivityBinding(@Nullable CommonCameraActivity.CommonCameraActivityBinding ActivityBinding) {
        // Bit 0x8 appears in none of the masks executeBindings tests, so the rebind requested here
        // updates no view.
        this.activityBinding = ActivityBinding;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable CommonCameraViewModel ViewModel) {
        // Bit 0x10 is part of masks 0x31, 0x32 and 0x34, so a new view model makes the next pass
        // re-read all three LiveData values and move their observers to the new instances.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case matches a slot passed to updateLiveDataRegistration; returning true tells the
        // base class the binding became dirty and needs a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeFlagBoolean((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeFlagTitle((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeFlagUiMode((LiveData<EnumCameraActivityUiMode>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeFlagBoolean(LiveData<Boolean> flagBoolean, int fieldId) {
        // A LiveData change is reported with field id 0, so only that id sets bit 0x1, which
        // executeBindings tests with mask 0x31 to refresh the back button's click state.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFlagTitle(LiveData<String> flagTitle, int fieldId) {
        // Bit 0x2 falls under mask 0x32 only, so a new picture path reloads the image and touches
        // nothing else.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFlagUiMode(LiveData<EnumCameraActivityUiMode> flagUiMode, int fieldId) {
        // Bit 0x4 falls under mask 0x34 only, which recomputes and reapplies the view
        // visibilities.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits inside one lock means a change that arrives while views are
        // being updated sets a fresh bit and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CommonCameraViewModel viewModel = this.viewModel;
        boolean triggerEnableSafeUnbox = false;
        String picturePathGetValue = null;
        int previewVisibility = 0;
        int pictureVisibility = 0;

        // 0x37 is the union of every bit that needs view model data (0x1, 0x2, 0x4, 0x10 and
        // 0x20), so nothing is read when only 0x8 is set.
        if ((dirtyFlags & 0x37L) != 0) {

            if ((dirtyFlags & 0x31L) != 0) {
                // A missing view model, a missing LiveData or a null value all leave
                // triggerEnableSafeUnbox false, because safeUnbox maps null to false.
                LiveData<Boolean> triggerEnable = null;
                if (viewModel != null) {
                    // read viewModel.triggerEnable
                    triggerEnable = viewModel.getTriggerEnable();
                }
                // Registering in slot 0 replaces any observer on an earlier triggerEnable,
                // including with null when there is no view model, so a discarded model's changes
                // no longer mark this binding dirty.
                updateLiveDataRegistration(0, triggerEnable);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.triggerEnable.getValue())
                triggerEnableSafeUnbox = ViewDataBinding.safeUnbox(triggerEnable != null ? triggerEnable.getValue() : null);
            }
            if ((dirtyFlags & 0x32L) != 0) {
                LiveData<String> picturePath = null;
                if (viewModel != null) {
                    // read viewModel.picturePath
                    picturePath = viewModel.getPicturePath();
                }
                // Slot 1 follows the same replace-on-rebind rule as slot 0; picturePathGetValue
                // stays null when either the view model or its LiveData is absent.
                updateLiveDataRegistration(1, picturePath);

                if (picturePath != null) {
                    // read viewModel.picturePath.getValue()
                    picturePathGetValue = picturePath.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                LiveData<EnumCameraActivityUiMode> uiMode = null;
                if (viewModel != null) {
                    // read viewModel.uiMode
                    uiMode = viewModel.getUiMode();
                }
                updateLiveDataRegistration(2, uiMode);

                // With no view model, no LiveData or a null value, both comparisons below are
                // false and both visibility values become View.GONE; a value of PREVIEW, for
                // example, makes previewVisibility View.VISIBLE and pictureVisibility View.GONE.
                EnumCameraActivityUiMode uiModeGetValue = null;
                if (uiMode != null) {
                    // read viewModel.uiMode.getValue()
                    uiModeGetValue = uiMode.getValue();
                }

                // read uiMode == EnumCameraActivityUiMode.PREVIEW
                boolean uiModeIsPreview = EnumCameraActivityUiMode.PREVIEW == uiModeGetValue;
                // read uiMode == EnumCameraActivityUiMode.PICTURE
                boolean uiModeIsPicture = EnumCameraActivityUiMode.PICTURE == uiModeGetValue;
                if((dirtyFlags & 0x34L) != 0) {
                    if(uiModeIsPreview) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0x34L) != 0) {
                    if(uiModeIsPicture) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                // read uiMode == EnumCameraActivityUiMode.PREVIEW ? View.VISIBLE : View.GONE
                previewVisibility = uiModeIsPreview ? View.VISIBLE : View.GONE;
                // read uiMode == EnumCameraActivityUiMode.PICTURE ? View.VISIBLE : View.GONE
                pictureVisibility = uiModeIsPicture ? View.VISIBLE : View.GONE;
            }
        }
        // Mask 0x34 is 0x4 | 0x10 | 0x20, so visibilities are reapplied on a uiMode change, a new
        // view model or invalidateAll, and the values computed above are current in each of those
        // cases.
        if ((dirtyFlags & 0x34L) != 0) {

                this.previewContainer.setVisibility(pictureVisibility);
                this.titleText.setVisibility(pictureVisibility);
                this.backButton.setVisibility(pictureVisibility);
                this.pictureLayout.setVisibility(previewVisibility);
                this.previewImage.setVisibility(previewVisibility);
        }
        if ((dirtyFlags & 0x31L) != 0) {

                // setOnClick attaches the listener and makes the view clickable only when the
                // trigger flag is true, so a null or false value leaves the back button
                // unclickable.
                ViewBindingAdapter.setOnClick(this.backButton, triggerClickListener, triggerEnableSafeUnbox);
        }
        // These listeners depend on no variable, because handleClick reads activityBinding when
        // the click happens. They are set again only after invalidateAll.
        if ((dirtyFlags & 0x20L) != 0) {

                this.closeButton.setOnClickListener(retakeClickListener);
                this.descriptionText.setOnClickListener(closeClickListener);
                this.confirmButton.setOnClickListener(previewClickListener);
        }
        if ((dirtyFlags & 0x32L) != 0) {

                // The path may be null here when the view model or its LiveData is missing or
                // holds no value, and it is passed on as is.
                BindingAdapters.bindFile(this.previewImage, picturePathGetValue);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , View view) {
        // activityBinding is read when the click happens, so a new activity binding takes effect
        // without a rebind. While it is null, every click does nothing.
        switch(sourceId) {
            // Source id 1 belongs to triggerClickListener; ids 2, 3 and 4 below belong to the
            // retake, close and preview listeners as created in the constructor.
            case 1: {
                // activityBinding != null
                boolean activityBindingJavaLangObjectNull = false;
                // activityBinding
                CommonCameraActivity.CommonCameraActivityBinding activityBinding = this.activityBinding;



                activityBindingJavaLangObjectNull = (activityBinding) != (null);
                if (activityBindingJavaLangObjectNull) {


                    activityBinding.onCameraTrigger();
                }
                break;
            }
            case 3: {
                // activityBinding != null
                boolean activityBindingJavaLangObjectNull = false;
                // activityBinding
                CommonCameraActivity.CommonCameraActivityBinding activityBinding = this.activityBinding;



                activityBindingJavaLangObjectNull = (activityBinding) != (null);
                if (activityBindingJavaLangObjectNull) {


                    activityBinding.onCloseBtnClicked();
                }
                break;
            }
            case 4: {
                // activityBinding != null
                boolean activityBindingJavaLangObjectNull = false;
                // activityBinding
                CommonCameraActivity.CommonCameraActivityBinding activityBinding = this.activityBinding;



                activityBindingJavaLangObjectNull = (activityBinding) != (null);
                if (activityBindingJavaLangObjectNull) {


                    activityBinding.onPreviewClicked();
                }
                break;
            }
            case 2: {
                // activityBinding != null
                boolean activityBindingJavaLangObjectNull = false;
                // activityBinding
                CommonCameraActivity.CommonCameraActivityBinding activityBinding = this.activityBinding;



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
    /* flag mapping
        flag 0 (0x1L): viewModel.triggerEnable
        flag 1 (0x2L): viewModel.picturePath
        flag 2 (0x4L): viewModel.uiMode
        flag 3 (0x8L): activityBinding
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): uiMode == EnumCameraActivityUiMode.PICTURE ? View.VISIBLE : View.GONE
        flag 7 (0x80L): uiMode == EnumCameraActivityUiMode.PICTURE ? View.VISIBLE : View.GONE
        flag 8 (0x100L): uiMode == EnumCameraActivityUiMode.PREVIEW ? View.VISIBLE : View.GONE
        flag 9 (0x200L): uiMode == EnumCameraActivityUiMode.PREVIEW ? View.VISIBLE : View.GONE
    flag mapping end*/
}
