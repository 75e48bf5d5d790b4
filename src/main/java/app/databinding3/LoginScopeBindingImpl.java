/*
 * Binds a toggle button and a plain button to a LoginScopeViewModule in both directions. The
 * toggle's checked state and label follow the Boolean LiveData from the module's getViewModel.
 * User toggles write back into that same LiveData through switchListener. Clicking the button
 * calls launchCoroutine on the module. Changes set bits in mDirtyFlags (0x1 LiveData value, 0x2
 * module, 0x4 full invalidation), and executeBindings applies them together.
 */
package app.databinding3;

import app.callback.ClickListener;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import adapters.BindingAdapters;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveren.foody.driver.test.LoginScopeViewModule;

public class LoginScopeBindingImpl extends LoginScopeBinding
        implements ClickListener.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    public final LinearLayout rootLayout;
    // Inverse Binding Event Handlers
    public InverseBindingListener switchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the state the user just set and pushes it into the LiveData. If the module or
            // the LiveData is null, the change is dropped.
            boolean switchListenerCallbackArg0 = toggleButton.isChecked();
            LoginScopeViewModule viewModel = LoginScopeBindingImpl.this.mViewModel;
            MutableLiveData<Boolean> viewModelLoginState = null;
            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelLoginStateJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelLoginState = viewModel.getViewModel();

                viewModelLoginStateJavaLangObjectNull = (viewModelLoginState) != (null);
                if (viewModelLoginStateJavaLangObjectNull) {
                    viewModelLoginState.setValue((boolean) switchListenerCallbackArg0);
                }
            }
        }
    };
    @Nullable
    public final View.OnClickListener mCallback6;
    // Dirty flags
    public long mDirtyFlags = -1L;

    public LoginScopeBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // There are three bound views: the root layout at index 0, the toggle at 1 and the button
        // at 2.
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, sIncludes, sViewsWithIds));
    }

    public LoginScopeBindingImpl(DataBindingComponent component, View view,
                              Object[] binds) {
        super(component, view, 1
                , (Button) binds[2]
                , (ToggleButton) binds[1]
        );
        this.button.setTag(null);
        this.rootLayout = (LinearLayout) binds[0];
        this.rootLayout.setTag(null);
        this.toggleButton.setTag(null);
        setRootTag(view);
        // listeners
        mCallback6 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every check in executeBindings includes 0x4, so the first pass attaches the
            // listeners and sets the toggle state together.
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
        if (34 == variableId) {
            setViewModel((LoginScopeViewModule) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LoginScopeViewModule ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onLoginScopeChanged((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 marks the LiveData bit. Returning true lets the base class schedule the
     * rebind that refreshes the toggle.
     */
    public final boolean onLoginScopeChanged(MutableLiveData<Boolean> ViewModelLoginState, int fieldId) {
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
        Boolean viewModelLoginStateGetValue = null;
        boolean viewModelLoginStateViewModelLoginStateGetValue = false;
        LiveData<Boolean> viewModelLoginState = null;

        LoginScopeViewModule viewModel = this.mViewModel;
        // The mask 0x7 covers all three bits. Any change re-reads the LiveData and re-registers
        // the observer at slot 0, dropping it if the module or LiveData is null.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                viewModelLoginState = viewModel.getViewModel();
            }
            updateLiveDataRegistration(0, viewModelLoginState);

            if (viewModelLoginState != null) {
                viewModelLoginStateGetValue = viewModelLoginState.getValue();
            }
            // safeUnbox maps a null value to false, so a LiveData with no value shows the toggle
            // unchecked.
            viewModelLoginStateViewModelLoginStateGetValue = ViewDataBinding.safeUnbox(viewModelLoginStateGetValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.button.setOnClickListener(mCallback6);
            // Passing null as the first listener adds no extra checked-change callback.
            // switchListener is then notified whenever the checked state changes.
            CompoundButtonBindingAdapter.setListeners(this.toggleButton, (null), switchListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The adapter's setChecked skips the call when the state already matches. So writing
            // back a value the user just toggled does not loop through switchListener again.
            CompoundButtonBindingAdapter.setChecked(this.toggleButton, viewModelLoginStateViewModelLoginStateGetValue);
            BindingAdapters.bindLoginText(this.toggleButton, viewModelLoginStateViewModelLoginStateGetValue);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // sourceId is ignored because mCallback6, created with id 1, is the only callback. Any
        // click reaches launchCoroutine when a module is set.
        LoginScopeViewModule viewModel = this.mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.launchCoroutine();
        }
    }
}
