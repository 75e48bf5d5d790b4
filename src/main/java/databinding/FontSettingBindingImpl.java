/*
 * Binds a font-size settings screen: a title bar included from another layout, a radio group and
 * five radio buttons. Two variables, an actions object and a font-scale view model, are stored by
 * setters that set bits in mDirtyFlags and request a rebind. executeBindings later reads and
 * clears those bits and pushes values onto the views. Title bar clicks go through ClickListener
 * instances with ids 1 and 2 back into onClick, which calls the actions object. Radio group check
 * changes go through CheckedListener to the view model.
 */
package databinding;

import app.callback.ClickListener;
import app.databinding3.BaseTitleBarBinding;
import app.databinding3.FontSettingBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vn.foody.delivery.R;

public class FontSettingBindingImpl extends FontSettingBinding implements ClickListener.ClickCallback {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The table covers all 8 binding slots; slot 0, the root, holds the base_title_bar layout
        // at binding index 2.
        sIncludes =
                new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(
            0,
            new java.lang.String[] {"base_title_bar"},
            new int[] {2},
            new int[] { R.layout.base_title_bar});
        // Views found by id land at binding indexes 3 to 7, which the second constructor casts to
        // the five radio buttons.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.font_very_large, 3);
        sViewsWithIds.put(R.id.font_large, 4);
        sViewsWithIds.put(R.id.font_normal, 5);
        sViewsWithIds.put(R.id.font_small, 6);
        sViewsWithIds.put(R.id.font_very_small, 7);
    }
    // views
    @Nullable
    public final BaseTitleBarBinding baseTitleBar;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.RadioGroup fontSizeGroup;
    @Nullable
    public final android.view.View.OnClickListener clickListener1;
    @Nullable
    public final android.view.View.OnClickListener clickListener2;

    public FontSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 8-element array: 0 is the root layout, 1 the radio group, 2 the
        // title bar binding, 3 to 7 the radio buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FontSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The buttons are passed as indexes 4, 5, 6, 3, 7 (large, normal, small, very large, very
        // small), the superclass parameter order rather than index order.
        super(bindingComponent, root, 0
            , (com.dalveren.android.base.roboto.widget.RobotoRadioButton) bindings[4]
            , (com.dalveren.android.base.roboto.widget.RobotoRadioButton) bindings[5]
            , (com.dalveren.android.base.roboto.widget.RobotoRadioButton) bindings[6]
            , (com.dalveren.android.base.roboto.widget.RobotoRadioButton) bindings[3]
            , (com.dalveren.android.base.roboto.widget.RobotoRadioButton) bindings[7]
            );
        this.baseTitleBar = (BaseTitleBarBinding) bindings[2];
        // Registers the title bar binding as a child of this one so it is rebound together with
        // it.
        setContainedBinding(this.baseTitleBar);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.fontSizeGroup = (android.widget.RadioGroup) bindings[1];
        this.fontSizeGroup.setTag(null);
        setRootTag(root);
        // listeners
        clickListener1 = new ClickListener(this, 1);
        // Ids 1 and 2 are the sourceId values that onClick switches on.
        clickListener2 = new ClickListener(this, 2);
        // Sets flag 0x4 so the first executeBindings pass wires the title bar and refreshes the
        // radio group.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops pending 0x1 or 0x2 bits; that is harmless
                // because 0x4 is inside the 0x6 mask, so the radio group is still refreshed.
                mDirtyFlags = 0x4L;
        }
        // The included title bar keeps its own dirty state, so it must be invalidated separately.
        baseTitleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if any local flag is set or the title bar still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (baseTitleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 16: fontOption, 33: fontSizeItem
        if (16 == variableId) {
            // Id 16 routes to setFontOption and id 33 to setFontSizeItem; any other id returns
            // false so the caller knows this binding has no such variable.
            setFontOption((com.dalveren.foody.driver.setting.FontSettingActivity.FontSettingActions) variable);
        }
        else if (33 == variableId) {
            setFontSizeItem((driver.settings.FontScaleViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFontSizeItem(@Nullable driver.settings.FontScaleViewModel FontSizeItem) {
        this.mFontSizeItem = FontSizeItem;
        synchronized(this) {
            // Bit 0x2 falls inside the 0x6 mask, so the next pass rebinds the radio group checked
            // state and listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setFontOption(@Nullable com.dalveren.foody.driver.setting.FontSettingActivity.FontSettingActions fontOption) {
        this.mFontOption = fontOption;
        synchronized(this) {
            // Bit 0x1 matches neither mask in executeBindings; mFontOption is read only when a
            // click arrives, so no view needs updating.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner.
        baseTitleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter running during binding sets fresh bits
        // for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // If fontSizeItem is null these defaults stay, and the radio group is given checked id 0
        // and a null listener.
        int rbTypeFaceFontScale = 0;
        CheckedListener checkedListenerInstance = null;
        driver.settings.FontScaleViewModel fontSizeItem = mFontSizeItem;

        // Example: with only 0x1 set, 0x1 & 0x6 is 0, so the view model is not read.
        if (((dirtyFlags & 0x6L) != 0) && (fontSizeItem != null)) {
            // read fontSizeItem.scaleResId
            rbTypeFaceFontScale = fontSizeItem.getScaleResId();

                // One listener is created lazily and reused; setDelegate only swaps the view model
                // it forwards to.
                if (this.checkedListener == null) {
                    this.checkedListener = new CheckedListener();
                }
                checkedListenerInstance = this.checkedListener.setDelegate(fontSizeItem);
        }
        // The title bar listeners are final, so they are wired only on a full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            this.baseTitleBar.setClickListener(this.clickListener1);
            this.baseTitleBar.setRightClickListener(this.clickListener2);
            this.baseTitleBar.setShowRight(true);
        }

        if ((dirtyFlags & 0x6L) != 0) {

            // The view model's scale resource id is used directly as the id of the radio button to
            // check.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setCheckedButton(this.fontSizeGroup, rbTypeFaceFontScale);
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.fontSizeGroup, checkedListenerInstance, (androidx.databinding.InverseBindingListener)null);
        }
        // The child binding's own work runs after this binding's views are set.
        executeBindingsOn(baseTitleBar);
    }
    // Listener Stub Implementations
    public static class CheckedListener implements android.widget.RadioGroup.OnCheckedChangeListener{
        public driver.settings.FontScaleViewModel value;
        @Override
        public void onCheckedChanged(android.widget.RadioGroup arg0, int arg1) {
                // This listener is only installed when setDelegate was given a non-null model,
                // because it returns null otherwise.
                this.value.onCheckedChanged(arg0, arg1);
        }
        public CheckedListener setDelegate(driver.settings.FontScaleViewModel value) {
                this.value = value;
                return value == null ? null : this;
        }
    }

    // Title bar clicks: 1 is the main click listener, 2 the right-hand one
    @Override
    public final void onClick(int sourceId, View callbackView) {
        // Ids other than 1 and 2 are ignored.
        switch (sourceId) {
            case 1: {
                // The current actions object is read at click time; clicks before it is set do
                // nothing.
                com.dalveren.foody.driver.setting.FontSettingActivity.FontSettingActions fontOption = mFontOption;
                if (fontOption != null) {
                    fontOption.onBackClick();
                }
                break;
            }
            case 2: {
                com.dalveren.foody.driver.setting.FontSettingActivity.FontSettingActions fontOption = mFontOption;
                if (fontOption != null) {
                    fontOption.resetFontAndRelaunch();
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fontOption
        flag 1 (0x2L): fontSizeItem
        flag 2 (0x4L): null
    flag mapping end*/
    public CheckedListener checkedListener;
}
