/*
 * Binds a title bar whose four inputs, two Booleans and two click listeners, control the title's
 * visibility and click, the divider's visibility and the toolbar's navigation click. Each setter
 * stores its value, ORs one dirty bit and requests a rebind. executeBindings takes and clears the
 * bits and touches only the views whose input changed, with 0x10 from invalidateAll forcing all of
 * them. No LiveData is observed, so onFieldChange always reports no change.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.android.base.roboto.widget.RobotoToolBar;

import adapters.BindingAdapters;

public class ToolbarBinding extends BaseTitleBarBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because all four views are found by their binding tags rather than by id.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final View dividerView;
    // bit flags of the bindings that still have to be executed
    public long mDirtyFlags = -1L;

    public ToolbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public ToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means there are no observable slots.
        super(bindingComponent, root, 0
            , (RobotoTextView) bindings[2]
            , (RobotoToolBar) bindings[1]
            );
        // Slot 0 is the root, 1 the toolbar, 2 the title and 3 the divider; the base class
        // receives slots 1 and 2.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.dividerView = (View) bindings[3];
        this.dividerView.setTag(null);
        this.titleText.setTag(null);
        this.toolBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 lies in every mask below (0x11, 0x12, 0x14, 0x18), so the next pass applies all
            // four inputs.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 27 and 13 take Booleans, and ids 26 and 9 take click listeners. A value of the wrong
        // type fails the cast, and any other id returns false.
        if (27 == variableId) {
            setShowRight((Boolean) variable);
        }
        else if (26 == variableId) {
            setRightClickListener((View.OnClickListener) variable);
        }
        else if (9 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (13 == variableId) {
            setShowBack((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setShowRight(@Nullable Boolean ShowRight) {
        this.showRight = ShowRight;
        synchronized (this) {
            // Bit map: 0x1 is showRight, 0x2 the right click listener, 0x4 the click listener and
            // 0x8 showBack. Each is tested together with 0x10 in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setRightClickListener(@Nullable View.OnClickListener RightClickListener) {
        this.rightClickListener = RightClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setShowBack(@Nullable Boolean ShowBack) {
        this.showBack = ShowBack;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to report.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Boolean flag = this.showRight;
        View.OnClickListener clickListenerRight = this.rightClickListener;
        View.OnClickListener clickListener = this.clickListener;
        Boolean flag1 = this.showBack;
        // 8 is View.GONE and 0 is View.VISIBLE.
        int gone = 8;
        int flagViewGoneView = 0;

        long showRightDirty = dirtyFlags & 0x11L;
        int flagGoneViewVisible;
        if (showRightDirty != 0L) {
            // safeUnbox maps a null Boolean to false, so an unset showRight hides the title (8);
            // Boolean.TRUE gives 0.
            boolean showRight = ViewDataBinding.safeUnbox(flag);
            if (showRightDirty != 0L) {
                // Records which side showRight took: 0x100 for true, 0x80 for false. The same
                // scheme is used with 0x40 and 0x20 for showBack.
                dirtyFlags |= showRight ? 0x100L : 0x80L;
            }
            if (!showRight) {
                flagGoneViewVisible = 8;
            } else {
                flagGoneViewVisible = 0;
            }
        } else {
            flagGoneViewVisible = 0;
        }
        long showBackDirty = dirtyFlags & 0x18L;
        if (showBackDirty != 0L) {
            boolean showBack = ViewDataBinding.safeUnbox(flag1);
            if (showBackDirty != 0L) {
                dirtyFlags |= showBack ? 0x40L : 0x20L;
            }
            // Example: showBack true gives 0, and the divider shows; null or false gives 8, and it
            // is hidden.
            flagViewGoneView = showBack ? 0 : gone;
        }

        if ((dirtyFlags & 0x18L) != 0L) {
            this.dividerView.setVisibility(flagViewGoneView);
        }
        if ((dirtyFlags & 0x12L) != 0L) {
            // The title's click goes to rightClickListener; clickListener is used only for the
            // toolbar's navigation click.
            this.titleText.setOnClickListener(clickListenerRight);
        }
        if ((dirtyFlags & 0x11L) != 0L) {
            this.titleText.setVisibility(flagGoneViewVisible);
        }
        if ((dirtyFlags & 0x14L) != 0L) {
            // bindNavigationClickListener receives the listener as stored, including null.
            BindingAdapters.bindNavigationClickListener(this.toolBar, clickListener);
        }
    }
}
