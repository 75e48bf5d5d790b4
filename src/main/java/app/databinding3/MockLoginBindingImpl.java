/*
 * Binds a DriverDebugViewModel and a DriverDebugActivity.MockLoginActions item to a debug screen:
 * the view model's driver title LiveData fills logText, its mock-enabled LiveData sets
 * debugSwitch's checked state, and the item handles the reset button click and the root's long
 * click. Five dirty bits drive executeBindings: 0x1 and 0x2 for the two LiveData values, 0x4 for
 * the view model, 0x8 for the item and 0x10 for a full invalidation. The two LiveData objects are
 * registered as local fields 0 and 1, so their changes come back through onFieldChange and set 0x1
 * or 0x2 before the next bind.
 */
package app.databinding3;

import app.callback.ClickListener;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.foody.driver.test.DriverDebugActivity;

import driver.debug.ui.DriverDebugViewModel;

public class MockLoginBindingImpl extends MockLoginBinding implements ClickListener.ClickCallback {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only mock_title is found by id, at slot 4; slots 0 to 3 are the root and the three bound
        // views.
        sViewsWithIds.put(vn.foody.delivery.R.id.mock_title, 4);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    // listeners
    public ActionInvoker mItemOpenMockLoginIssueAndroidViewViewOnClick;
    // state
    public long mDirtyFlags = -1L;
    public MockLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots for the five views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public MockLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: the statusText and statusFlag LiveData registered in executeBindings.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[3]
            , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[2]
            , (android.widget.Switch) bindings[1]
            , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[4]
            );
        this.resetButton.setTag(null);
        this.logText.setTag(null);
        this.debugSwitch.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new app.callback.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x10; every mask in executeBindings includes 0x10, so a full
                // invalidation reruns every branch.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 21 is the view model id and 16 the item id; any other id returns false.
        if (21 == variableId) {
            setViewModel((DriverDebugViewModel) variable);
        }
        else if (16 == variableId) {
            setItem((DriverDebugActivity.MockLoginActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DriverDebugViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // A new view model matches masks 0x15, 0x16 and 0x14, so both LiveData reads and the
            // switch listener binding rerun.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable DriverDebugActivity.MockLoginActions Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field ids follow the order given to updateLiveDataRegistration: 0 for
                // statusText, 1 for statusFlag.
                return onStatusTextChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onStatusFlagChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onStatusTextChanged(androidx.lifecycle.LiveData<java.lang.String> ViewModelStatusText, int fieldId) {
        // Only fieldId 0 marks the value dirty; returning true tells the base class to request a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onStatusFlagChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelStatusFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are read and cleared under the lock, so a change arriving mid-bind sets bits
            // for another pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.statusText
        androidx.lifecycle.LiveData<java.lang.String> viewModelStatusText = null;
        // viewModel.statusText.getValue()
        java.lang.String viewModelStatusTextGetValue = null;
        // item
        DriverDebugActivity.MockLoginActions item = this.item;
        // item != null
        boolean itemJavaLangObjectNull = false;
        // viewModel
        driver.debug.ui.DriverDebugViewModel viewModel = this.viewModel;
        // viewModel.statusFlag.getValue()
        java.lang.Boolean viewModelStatusFlagGetValue = null;
        // viewModel.statusFlag
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelStatusFlag = null;
        ActionInvoker itemOpenMockLoginIssueAndroidViewViewOnClick = null;

        // Mask 0x18 means the item changed or a full invalidation is running.
        if ((dirtyFlags & 0x18L) != 0) {

                // With no item, the long-click action stays null.
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {

                    // The ActionInvoker is created once and reused, with its value replaced by
                    // each new item.
                    if (mItemOpenMockLoginIssueAndroidViewViewOnClick == null) {
                        mItemOpenMockLoginIssueAndroidViewViewOnClick = new ActionInvoker();
                    }
                    itemOpenMockLoginIssueAndroidViewViewOnClick = mItemOpenMockLoginIssueAndroidViewViewOnClick.setValue(item);
                }
        }

        // Mask 0x15 means a statusText change, a new view model or a full invalidation.
        if ((dirtyFlags & 0x15L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.statusText
                        viewModelStatusText = viewModel.getDriverTitle();
                    }
                    // Registration runs even for a null view model, passing null, which drops any
                    // LiveData watched before under id 0.
                    updateLiveDataRegistration(0, viewModelStatusText);

                    if (viewModelStatusText != null) {
                        // read viewModel.statusText.getValue()
                        viewModelStatusTextGetValue = viewModelStatusText.getValue();
                    }
        }
        // Mask 0x16 means a statusFlag change, a new view model or a full invalidation.
        if ((dirtyFlags & 0x16L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.statusFlag
                        viewModelStatusFlag = viewModel.getMockEnabledLive();
                    }
                    updateLiveDataRegistration(1, viewModelStatusFlag);

                    if (viewModelStatusFlag != null) {
                        // read viewModel.statusFlag.getValue()
                        viewModelStatusFlagGetValue = viewModelStatusFlag.getValue();
                    }
        }
        if ((dirtyFlags & 0x10L) != 0) {

            this.resetButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // A null view model or LiveData value gives null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.logText, viewModelStatusTextGetValue);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // The Boolean may be null, e.g. before the LiveData holds a value, and bindChecked
            // receives it as is.
            adapters.BindingAdapters.bindChecked(this.debugSwitch, viewModelStatusFlagGetValue);
        }
        // Mask 0x14: the switch's change listener depends only on the view model, not on its
        // LiveData values.
        if ((dirtyFlags & 0x14L) != 0) {

            adapters.BindingAdapters.bindCheckedChangeListener(this.debugSwitch, viewModel);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Receives null when no item is set.
            adapters.BindingAdapters.bindLongClick(this.rootLayout, itemOpenMockLoginIssueAndroidViewViewOnClick);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        DriverDebugActivity.MockLoginActions item = this.item;
        // item != null
        boolean itemJavaLangObjectNull = false;

        // Reset clicks do nothing until an item is set.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {

            item.triggerMockLogout();
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.statusText
        flag 1 (0x2L): viewModel.statusFlag
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): item
        flag 4 (0x10L): null
    flag mapping end*/

    public static class ActionInvoker implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        public DriverDebugActivity.MockLoginActions value;
        @Override
        public kotlin.Unit invoke() {
            // Calls openMockLoginIssue on the stored item and returns null as the Unit result.
            this.value.openMockLoginIssue();
            return null;
        }
        public ActionInvoker setValue(DriverDebugActivity.MockLoginActions value) {
            this.value = value;
            // Returns null for a null item so the caller gets no action object, e.g.
            // setValue(null) yields null.
            return value == null ? null : this;
        }
    }
}
