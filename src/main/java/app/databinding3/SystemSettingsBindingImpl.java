/*
 * Binds a system-settings screen whose three switches mirror three boolean LiveData values from a
 * view model, plus an included title bar whose click calls the handler's onBack. Variable setters
 * and LiveData change callbacks each OR their own bit into dirtyFlags. executeBindings takes and
 * clears those bits, re-reads and re-registers only the LiveData whose mask is hit, writes only
 * the switches whose bits changed, and finally runs the title bar's bindings. Observation goes
 * through updateLiveDataRegistration, which routes later changes back into onFieldChange under
 * local field ids 0, 2 and 3.
 */
package app.databinding3;

import app.callback.ClickListener;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import adapters.BindingAdapters;
import com.dalveren.foody.driver.setting.SystemSettingsActivity;
import com.dalveren.foody.driver.setting.SystemSettingsViewModel;
import vn.foody.delivery.R;

public class SystemSettingsBindingImpl extends SystemSettingsBinding implements ClickListener.ClickCallback {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    public static final SparseIntArray VIEW_IDS;

    @NonNull
    public final LinearLayout container;
    @Nullable
    public final View.OnClickListener touchListener;
    /**
     * Bits: 1 is LiveData field 0, 2 the title bar, 4 LiveData field 2, 8 LiveData field 3, 16 the
     * view model, 32 the handler, 64 the activity and 128 a full invalidation.
     */
    public long dirtyFlags = -1L;

    public SystemSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_IDS));
    }

    public SystemSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Eight slots: 0 is the container, 1 to 3 are SwitchCompat views, 4 is the included title
        // bar and 5 to 7 come from VIEW_IDS. The local field count 4 sizes the observed-field
        // table, in which ids 0, 2 and 3 are LiveData and id 1 is the title bar.
        super(bindingComponent, root, 4, (FrameLayout)bindings[6], (FrameLayout)bindings[5], (FrameLayout)bindings[7], (BaseTitleBarBinding)bindings[4], (SwitchCompat)bindings[2], (SwitchCompat)bindings[1], (SwitchCompat)bindings[3]);
        this.container = (LinearLayout)bindings[0];
        this.container.setTag((Object)null);
        this.switchFirst.setTag((Object)null);
        this.switchSecond.setTag((Object)null);
        this.switchThird.setTag((Object)null);
        this.setRootTag(root);
        // Only source id 1 is created, and onClick does not look at the id anyway.
        this.touchListener = new ClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 128 is set, and every mask in executeBindings includes it, so the first
            // pass reads all variables and LiveData.
            this.dirtyFlags = 128L;
        }

        this.settingsRow.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        if (this.settingsRow.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (34 == variableId) {
            this.setViewModel((SystemSettingsViewModel)variable);
        } else if (16 == variableId) {
            this.setHandler((SystemSettingsActivity.Actions)variable);
        } else if (1 == variableId) {
            this.setActivity((SystemSettingsActivity)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public final boolean onTitleBarChanged(BaseTitleBarBinding TitleBar, int fieldId) {
        boolean variableSet = false;
        // Only field id 0 counts as a change; any other id returns false and leaves the flags
        // alone. The three LiveData callbacks below follow the same rule.
        if (fieldId != 0) {
            return variableSet;
        } else {
            synchronized(this) {
                // Bit 2 is in none of the masks used in executeBindings, so it only brings on a
                // pass whose useful work is executeBindingsOn for the title bar.
                this.dirtyFlags |= 2L;
                return true;
            }
        }
    }

    public final boolean onSecondLiveDataChanged(LiveData<Boolean> LiveData, int fieldId) {
        boolean variableSet = false;
        if (fieldId != 0) {
            return variableSet;
        } else {
            synchronized(this) {
                // Bit 1 marks local field 0, which executeBindings registers with the
                // display-over-apps LiveData.
                this.dirtyFlags |= 1L;
                return true;
            }
        }
    }

    public final boolean onThirdLiveDataChanged(LiveData<Boolean> LiveData, int fieldId) {
        boolean variableSet = false;
        if (fieldId != 0) {
            return variableSet;
        } else {
            synchronized(this) {
                // Bit 4 marks local field 2, the camera-permission LiveData.
                this.dirtyFlags |= 4L;
                return true;
            }
        }
    }

    public final boolean onFirstLiveDataChanged(LiveData<Boolean> LiveData, int fieldId) {
        boolean variableSet = false;
        if (fieldId != 0) {
            return variableSet;
        } else {
            synchronized(this) {
                // Bit 8 marks local field 3, the album-permission LiveData.
                this.dirtyFlags |= 8L;
                return true;
            }
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true makes the library schedule a rebind; unknown local ids return false and
        // change nothing.
        switch(localFieldId) {
        case 0:
            return this.onSecondLiveDataChanged((LiveData)object, fieldId);
        case 1:
            return this.onTitleBarChanged((BaseTitleBarBinding)object, fieldId);
        case 2:
            return this.onThirdLiveDataChanged((LiveData)object, fieldId);
        case 3:
            return this.onFirstLiveDataChanged((LiveData)object, fieldId);
        default:
            return false;
        }
    }

    @Override
    public void setViewModel(@Nullable SystemSettingsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 16 is in masks 145, 148 and 152, so a new view model re-registers and re-reads
            // all three LiveData values.
            this.dirtyFlags |= 16L;
        }

        this.notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setActivity(@Nullable SystemSettingsActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            // Bit 64 appears only in mask 192, so a new activity refreshes just the touch listener
            // on switchSecond.
            this.dirtyFlags |= 64L;
        }

        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setHandler(@Nullable SystemSettingsActivity.Actions Handler) {
        this.handler = Handler;
        synchronized(this) {
            // Bit 32 is in no mask, because the handler is read when a click arrives rather than
            // pushed during a pass.
            this.dirtyFlags |= 32L;
        }

        this.notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are taken and reset under the lock, so a change arriving mid-pass sets
            // bits for the next pass rather than being lost.
            this.dirtyFlags = 0L;
        }

        SystemSettingsViewModel viewModel = this.viewModel;
        android.view.View.OnTouchListener albumTouchListenerAndroidViewViewOnTouchListenerNull = null;
        SystemSettingsActivity activity = this.activity;
        // 157 is 128 + 16 + 8 + 4 + 1, the union of the three LiveData masks; when none of them is
        // hit, all three switch values stay false.
        long dirtyFlagsOrDefault = dirtyFlags & 157L;
        LiveData displayOverAppsViewModelDisplayOverAppsNull;
        boolean displayOverAppsViewModelDisplayOverAppsNullValueJavaLangObjectBooleanTrue;
        LiveData cameraPermissionViewModelCameraPermissionNull;
        boolean cameraPermissionViewModelCameraPermissionNullValueJavaLangObjectBooleanTrue;
        LiveData albumPermissionViewModelAlbumPermissionNull;
        boolean albumPermissionViewModelAlbumPermissionNullValueJavaLangObjectBooleanTrue;
        if (dirtyFlagsOrDefault != 0L) {
            // 145 is 128 + 16 + 1. For example, when the display-over-apps value changes,
            // onFieldChange(0) sets bit 1, and only this block and the switchThird write run; 1 &
            // 148 and 1 & 152 are zero, so the other switches are left untouched.
            if ((dirtyFlags & 145L) != 0L) {
                displayOverAppsViewModelDisplayOverAppsNull = null;
                if (viewModel != null) {
                    displayOverAppsViewModelDisplayOverAppsNull = viewModel.getDisplayOverApps();
                }

                // Registers the current LiveData in slot 0 and replaces any earlier one. With a
                // null view model it passes null, which drops the observation, and safeUnbox then
                // turns the null value into false.
                this.updateLiveDataRegistration(0, displayOverAppsViewModelDisplayOverAppsNull);
                displayOverAppsViewModelDisplayOverAppsNullValueJavaLangObjectBooleanTrue = safeUnbox(displayOverAppsViewModelDisplayOverAppsNull != null ? (Boolean)displayOverAppsViewModelDisplayOverAppsNull.getValue() : null);
            } else {
                displayOverAppsViewModelDisplayOverAppsNullValueJavaLangObjectBooleanTrue = false;
            }

            if ((dirtyFlags & 148L) != 0L) {
                cameraPermissionViewModelCameraPermissionNull = null;
                if (viewModel != null) {
                    cameraPermissionViewModelCameraPermissionNull = viewModel.getCameraPermission();
                }

                this.updateLiveDataRegistration(2, cameraPermissionViewModelCameraPermissionNull);
                cameraPermissionViewModelCameraPermissionNullValueJavaLangObjectBooleanTrue = safeUnbox(cameraPermissionViewModelCameraPermissionNull != null ? (Boolean)cameraPermissionViewModelCameraPermissionNull.getValue() : null);
            } else {
                cameraPermissionViewModelCameraPermissionNullValueJavaLangObjectBooleanTrue = false;
            }

            if ((dirtyFlags & 152L) != 0L) {
                albumPermissionViewModelAlbumPermissionNull = null;
                if (viewModel != null) {
                    albumPermissionViewModelAlbumPermissionNull = viewModel.getAlbumPermission();
                }

                this.updateLiveDataRegistration(3, albumPermissionViewModelAlbumPermissionNull);
                albumPermissionViewModelAlbumPermissionNullValueJavaLangObjectBooleanTrue = safeUnbox(albumPermissionViewModelAlbumPermissionNull != null ? (Boolean)albumPermissionViewModelAlbumPermissionNull.getValue() : null);
            } else {
                albumPermissionViewModelAlbumPermissionNullValueJavaLangObjectBooleanTrue = false;
            }
        } else {
            displayOverAppsViewModelDisplayOverAppsNullValueJavaLangObjectBooleanTrue = false;
            albumPermissionViewModelAlbumPermissionNullValueJavaLangObjectBooleanTrue = false;
            cameraPermissionViewModelCameraPermissionNullValueJavaLangObjectBooleanTrue = false;
        }

        // 192 is 128 + 64, so the touch listener depends only on the activity and on full
        // invalidation; it stays null when there is no activity.
        long dirtyFlagsOrDefault1 = dirtyFlags & 192L;
        if (dirtyFlagsOrDefault1 != 0L && activity != null) {
            albumTouchListenerAndroidViewViewOnTouchListenerNull = activity.getAlbumAccessSwitchListener();
        }

        if ((dirtyFlags & 128L) != 0L) {
            // Set only on full invalidation, because touchListener is final and never changes.
            this.settingsRow.setClickListener(this.touchListener);
        }

        // Each switch write uses the same mask as the block that computed its value, so the false
        // defaults from skipped blocks are never written to a switch.
        if ((dirtyFlags & 148L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.switchFirst, cameraPermissionViewModelCameraPermissionNullValueJavaLangObjectBooleanTrue);
        }

        if (dirtyFlagsOrDefault1 != 0L) {
            BindingAdapters.bindDebounceTouchListener(this.switchSecond, albumTouchListenerAndroidViewViewOnTouchListenerNull);
        }

        if ((dirtyFlags & 152L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.switchSecond, albumPermissionViewModelAlbumPermissionNullValueJavaLangObjectBooleanTrue);
        }

        if ((dirtyFlags & 145L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.switchThird, displayOverAppsViewModelDisplayOverAppsNullValueJavaLangObjectBooleanTrue);
        }

        // Runs last so that the title bar applies the click listener assigned above within this
        // same pass.
        executeBindingsOn(this.settingsRow);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.settingsRow.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // sourceId is ignored, so every click routed here goes to onBack when a handler is set; a
        // null handler makes the click a no-op.
        boolean handlerIsNotNullJavaLangObjectNull = this.handler != null;
        if (handlerIsNotNullJavaLangObjectNull) {
            this.handler.onBack();
        }

    }

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(8);
        // Slot 0 includes base_title_bar, whose binding goes in slot 4, and the three VIEW_IDS
        // entries fill slots 5 to 7.
        INCLUDES.setIncludes(0, new String[]{"base_title_bar"}, new int[]{4}, new int[]{R.layout.base_title_bar});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.access_camera, 5);
        VIEW_IDS.put(R.id.access_album, 6);
        VIEW_IDS.put(R.id.display_over_other_apps, 7);
    }
}
