/*
 * Binds a layout with several root views, an icon and a switch, to a LoadableSwitchCompat. The
 * icon shows the switch's loading state. Dirty bits are 0x1 for a new loading value, 0x2 for a
 * replaced switch and 0x4 for full invalidation, and any of them makes executeBindings read the
 * loading value again and rebind the icon. Observed field slot 0 is registered again on every
 * pass, so it follows the LiveData of whichever switch is current. Flag reads and writes happen
 * only under synchronized(this).
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import adapters.BindingAdapters;
import com.dalveren.foody.driver.ui.DisableBounceSwitchCompat;
import com.dalveren.foody.driver.ui.LoadableSwitchCompat;

public class LoadableSwitchBindingImpl extends LoadableSwitchBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // With no id table, both views are located by their tags.
        sViewsWithIds = null;
    }

    public long mDirtyFlags = -1L;

    /**
     * Takes an array of roots because the layout has more than one top-level view.
     */
    public LoadableSwitchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[]
        roots) {
        // Two slots are mapped: index 1 is the icon and index 0 is the switch.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 2, sIncludes,
            sViewsWithIds));
    }

    public LoadableSwitchBindingImpl(DataBindingComponent bindingComponent, View[] roots,
        Object[] bindings) {
        // A local field count of 1 matches the single slot 0 used by updateLiveDataRegistration
        // and onFieldChange; roots[0] becomes the base root.
        super(bindingComponent, roots[0], 1, (ImageView) bindings[1],
            (DisableBounceSwitchCompat) bindings[0]);
        this.iconImage.setTag(null);
        this.disableBounceSwitch.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies inside the 0x7 mask tested in executeBindings, so a full invalidation
            // always rebinds the icon.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any id other than 31, so unrelated variables are reported as not set.
        if (31 == variableId) {
            setLoadableSwitch((LoadableSwitchCompat) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLoadableSwitch(@Nullable LoadableSwitchCompat LoadableSwitch) {
        this.mLoadableSwitch = LoadableSwitch;
        synchronized (this) {
            // Bit 0x2 makes the next pass call getLoading on the new switch and move the LiveData
            // observation to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the loading LiveData, is observed; changes to any other slot are ignored.
        switch (localFieldId) {
            case 0 :
                return onLoadingChanged((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    public final boolean onLoadingChanged(LiveData<Boolean> Loading, int fieldId) {
        // A fieldId of 0 means the whole value changed; returning true tells the base class to
        // schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults mean that a null switch or a null LiveData binds the icon as not loading.
        androidx.lifecycle.LiveData<java.lang.Boolean> loadableSwitchLoading = null;
        boolean loadableSwitchLoadingGetValue = false;
        com.dalveren.foody.driver.ui.LoadableSwitchCompat loadableSwitch = mLoadableSwitch;

        if ((dirtyFlags & 0x7L) != 0) {



                if (loadableSwitch != null) {
                    // read loadableSwitch.loading
                    loadableSwitchLoading = loadableSwitch.getLoading();
                }
                // Runs even when the value is null, so a removed switch also drops the observation
                // of the old LiveData.
                updateLiveDataRegistration(0, loadableSwitchLoading);


                if (loadableSwitchLoading != null) {
                    // read loadableSwitch.loading.getValue()
                    loadableSwitchLoadingGetValue = ViewDataBinding.safeUnbox(loadableSwitchLoading.getValue());
                }
        }
        // Uses the same mask as the read above, so the adapter runs exactly when the value was
        // read again; for example, flags 0x1 give 0x1 & 0x7 != 0.
        if ((dirtyFlags & 0x7L) != 0) {

            BindingAdapters.bindImageLoading(this.iconImage, loadableSwitchLoadingGetValue);
        }
    }

}
