/*
 * Shows the splash screen's app version text and logo loading state from a SplashViewModel.
 * Setting the model, or a change in its loading or app version LiveData, marks a dirty bit and
 * requests a rebind. executeBindings clears the bits under the lock, rereads only the affected
 * values and hands them to the shared binding adapters. The root layout and a guideline are bound
 * but receive no values.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.splash.SplashViewModel;

import vn.foody.delivery.R;

public class SplashBindingImpl extends SplashBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.guideline, 3);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Bit 0x1 is the loading LiveData, 0x2 the app version LiveData, 0x4 a new view model and 0x8
     * a full refresh; -1 keeps all bits pending until invalidateAll sets 0x8.
     */
    public long dirtyFlags = -1L;

    public SplashBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public SplashBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 sizes the observed-field table for LiveData slots 0 and 1; indexes 2, 3 and 1 of
        // the bindings array become the version text, the guideline and the logo image.
        super(bindingComponent, root, 2
              , (RobotoTextView) bindings[2]
              , (Guideline) bindings[3]
              , (ImageView) bindings[1]
        );
        this.versionText.setTag(null);
        this.logoImage.setTag(null);
        this.rootLayout =  (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 34 sets the view model; any other id returns false.
        if (34 == variableId) {
            setViewModel((SplashViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SplashViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the loading LiveData and slot 1 the app version LiveData, matching the
        // updateLiveDataRegistration calls in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeIsLoading((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeTitle((LiveData<String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeIsLoading(LiveData<Boolean> ViewModel2LoadingState, int fieldId) {
        // Only field id 0 marks the slot dirty, and the true return tells the framework a rebind
        // is needed.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeTitle(LiveData<String> AppVersion
            , int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelGetAppVersionJavaLangStringGet = null;
        SplashViewModel viewModel = this.mViewModel;
        boolean isLoading = false;
        // 0xd joins the loading bit with the model and refresh bits, and 0xe does the same for the
        // version bit. For example, a new app version value sets 0x2, so only the 0xe branch runs
        // and the logo is left alone.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                LiveData<Boolean> viewModelIsSelGetLoadingState = null;
                if (viewModel != null) {
                    viewModelIsSelGetLoadingState = viewModel.getLoadingState();
                }
                // Re-registering points slot 0 at the current model's LiveData, or drops the
                // observer when the model is null, in which case safeUnbox yields false.
                updateLiveDataRegistration(0, viewModelIsSelGetLoadingState);
                isLoading = ViewDataBinding.safeUnbox(viewModelIsSelGetLoadingState != null ? viewModelIsSelGetLoadingState.getValue() : null);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                LiveData<String> viewModelGetAppVersion = null;
                if (viewModel != null) {
                    viewModelGetAppVersion = viewModel.getAppVersion();
                }
                updateLiveDataRegistration(1, viewModelGetAppVersion);
                // A null model or LiveData leaves the version string null, and that null is still
                // passed to the adapter.
                if (viewModelGetAppVersion != null) {
                    viewModelGetAppVersionJavaLangStringGet = viewModelGetAppVersion.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            adapters.BindingAdapters.bindAppVersion(this.versionText, viewModelGetAppVersionJavaLangStringGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            adapters.BindingAdapters.bindImageLoading(this.logoImage, isLoading);
        }
    }
}
