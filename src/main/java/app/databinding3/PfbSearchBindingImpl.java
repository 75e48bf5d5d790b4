/*
 * Binds a search screen made of an EditText whose afterTextChanged events go to searchWatcher, two
 * buttons, and an included title bar. Clicks on the buttons and title bar go to a
 * PFBSearchActivity.ClickHandler held in viewModel. The static block places the included
 * base_title_bar in slot 4 under the root and maps the RecyclerView by ID to slot 5. Three
 * ClickListeners call back into onClick with source ids 1 to 3, which pick goBack, retry or
 * clearSelection. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * also reach the title bar binding, so it stays in step with this one.
 */
package app.databinding3;

import app.callback.ClickListener;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import vn.foody.delivery.R;

public class PfbSearchBindingImpl extends PfbSearchBinding implements ClickListener.ClickCallback {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    @Nullable
    public static final android.util.SparseIntArray viewIdToIndex;
    static {
        includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        // Index 0 is the slot of the root that holds the include. The include's own binding goes
        // to slot 4 and is inflated from R.layout.base_title_bar.
        includes.setIncludes(0, new String[]{"base_title_bar"}, new int[]{4}, new int[]{R.layout.base_title_bar});
        viewIdToIndex = new android.util.SparseIntArray();
        viewIdToIndex.put(R.id.rv_pfb_search, 5);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    /**
     * Child binding for the included title bar, read from slot 4.
     */
    @Nullable
    public final BaseTitleBarBinding mboundView3;

    // OnClickListeners
    public final android.view.View.OnClickListener clickListener;
    public final android.view.View.OnClickListener clickListener1;
    public final android.view.View.OnClickListener clickListener2;
    public PfbSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewIdToIndex));
    }
    public PfbSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are 3 for primaryButton, 2 for secondaryButton, 1 for searchInput and 5 for
        // the RecyclerView found by ID.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.searchInput.setTag(null);
        this.mboundView3 = (BaseTitleBarBinding) bindings[4];
        // setContainedBinding makes this binding the child's container, so the child's rebind
        // requests are handled through this binding.
        setContainedBinding(this.mboundView3);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        clickListener1 = new ClickListener(this, 2);
        clickListener2 = new ClickListener(this, 3);
        clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The title bar is invalidated before this binding's rebind is requested, so both rebind
        // in the next pass.
        mboundView3.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // When this binding has no dirty bits of its own, its pending state comes from the child
        // title bar binding.
        return (mboundView3.hasPendingBindings())
        ;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is searchWatcher and 8 is viewModel, matching the ids the setters notify. The
        // viewModel variable holds a ClickHandler.
        if (3 == variableId) {
            setSearchWatcher((androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) variable);
        }
        else if (8 == variableId) {
            setViewModel((com.dalveren.foody.driver.test.pfbsearch.PFBSearchActivity.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public void setSearchWatcher(@Nullable androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged SearchWatcher) {
        this.searchWatcher = SearchWatcher;
        synchronized(this) {
            // Bit 0x1 falls in the 0x5 mask, so the next pass reattaches the watcher.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.dalveren.foody.driver.test.pfbsearch.PFBSearchActivity.ClickHandler ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default :
            return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags together under the lock keeps bits that a setter sets
            // during this pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged searchWatcher = this.searchWatcher;

        if ((dirtyFlags & 0x5L) != 0) {

                // Only the afterTextChanged slot is filled, so before-change and on-change events
                // are not forwarded. A null searchWatcher is passed through as it is.
                TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, searchWatcher, null);
        }
        // Listeners are set only on a full invalidate. They read viewModel when clicked, so
        // replacing the view model needs no rebind.
        if ((dirtyFlags & 0x4L) != 0) {

            // The primary button uses source id 3 and the secondary button id 2, so primary calls
            // clearSelection and secondary calls retry.
            this.primaryButton.setOnClickListener(this.clickListener2);
            this.secondaryButton.setOnClickListener(this.clickListener1);
            this.mboundView3.setClickListener(this.clickListener);
        }
        // Runs the title bar's pending bindings after this binding's own, so the listener given
        // just above is applied in the same pass.
        executeBindingsOn(mboundView3);
    }
    // click callbacks: 1 title bar, 2 secondary button, 3 primary button
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.dalveren.foody.driver.test.pfbsearch.PFBSearchActivity.ClickHandler viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Each case checks viewModel for null first. A click before setViewModel, or any unknown
        // source id, does nothing.
        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.goBack();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.retry();
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.clearSelection();
                }
                break;
            }
        }
    }
    // dirty flag: 0x1 searchWatcher, 0x2 viewModel, 0x4 invalidate all
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
