/*
 * Binds a settings row (icon, title, switch) to a SettingItem2 item. setViewModel sets bit 0x1 and
 * requests a rebind; executeBindings then reads the title and enabled state once, shows either the
 * switch or the icon, and sets the title text. Bit 0x2, set by invalidateAll, attaches click
 * listeners to the row and to the switch, and both route through onClick to the item's
 * handleClick. Nothing is observed, so onFieldChange always returns false.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.ui.LoadableSwitchCompat;
import com.dalveren.foody.driver.widgets.BadgeView;

import adapters.BindingAdapters;
import app.setting.item.SettingItem2;
import app.callback.ClickListener;
import vn.foody.delivery.R;

public class SwitchRowBindingImpl extends SettingItemBinding implements ClickListener.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.badge_view, 4);
        sViewsWithIds.put(R.id.separator, 5);
    }
    // views
    @NonNull
    public final FrameLayout flRoot;
    // listeners
    @Nullable
    public final View.OnClickListener switchClickListener;
    @Nullable
    public final View.OnClickListener rootClickListener;

    public SwitchRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 6-slot array that the next constructor casts by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public SwitchRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With 0 local fields nothing is observed, so changes inside the item reach the views only
        // when setViewModel is called again.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (BadgeView) bindings[4]
            , (View) bindings[5]
            , (RobotoTextView) bindings[1]
            , (LoadableSwitchCompat) bindings[3]
            );
        this.icon.setTag(null);
        this.flRoot = (FrameLayout) bindings[0];
        this.flRoot.setTag(null);
        this.title.setTag(null);
        this.switchView.setTag(null);
        setRootTag(root);
        // listeners
        switchClickListener = new ClickListener(this, 2);
        rootClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces any pending bits with 0x2, which is inside the 0x3 mask, so a full
                // invalidation also refreshes the title and visibility.
                mDirtyFlags = 0x2L;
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
        // Variable id 5 is the only one accepted; any other id returns false.
        if (5 == variableId) {
            setViewModel((SettingItem2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // No observable fields are registered, so no field change ever requests a rebind.
        return false;
    }

    @Override
    public void setViewModel(@Nullable SettingItem2 ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 triggers the title and visibility refresh in the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelEnabledIconGONEIconVISIBLE = 0;
        SettingItem2 viewModel = mViewModel;
        boolean viewModelEnabled = false;
        String viewModelTitle = null;
        int viewModelEnabledSwitchViewVISIBLESwitchViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item, the title stays null and enabled stays false, so the icon
                // shows, the switch hides and the title receives null.
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.enabled
                    viewModelEnabled = viewModel.isEnabled();
                }
            // These bits record the chosen branch and are not read again in this method.
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelEnabled) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }

                // read viewModel.enabled ? View.GONE : View.VISIBLE
                viewModelEnabledIconGONEIconVISIBLE = ((viewModelEnabled) ? (View.GONE) : (View.VISIBLE));
                // read viewModel.enabled ? View.VISIBLE : View.GONE
                viewModelEnabledSwitchViewVISIBLESwitchViewGONE = ((viewModelEnabled) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.icon.setVisibility(viewModelEnabledIconGONEIconVISIBLE);
            TextViewBindingAdapter.setText(this.title, viewModelTitle);
            this.switchView.setVisibility(viewModelEnabledSwitchViewVISIBLESwitchViewGONE);
        }
        // The listeners are final, so they are attached only on a full invalidation.
        if ((dirtyFlags & 0x2L) != 0) {
            BindingAdapters.bindDebounceClickListener(this.flRoot, rootClickListener);
            BindingAdapters.bindDebounceClickListener(this.switchView, switchClickListener);
        }
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        SettingItem2 viewModel = mViewModel;

        // Clicks that arrive while no item is set do nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            switch(sourceId) {
                case 1:
                case 2: {
                    viewModel.handleClick(callbackArg_0);
                    break;
                }
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
        flag 2 (0x4L): viewModel.enabled ? View.GONE : View.VISIBLE
        flag 3 (0x8L): viewModel.enabled ? View.GONE : View.VISIBLE
        flag 4 (0x10L): viewModel.enabled ? View.VISIBLE : View.GONE
        flag 5 (0x20L): viewModel.enabled ? View.VISIBLE : View.GONE
    flag mapping end*/
}
