/*
 * Binds a scroll view whose linear container includes the shared title bar layout, and passes one
 * click listener down to that nested binding. The outer binding owns the nested one: invalidation,
 * pending-binding checks, the lifecycle owner and execution all fan out to it. As a result the
 * title bar rebinds whenever the outer binding does. Bit 0x1 marks a new click listener and 0x2 a
 * full refresh.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import vn.foody.delivery.R;

public class NestedScrollTitleBarBindingImpl extends ClickableLinearBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    // State
    public long mDirtyFlags = -1L;
    @NonNull
    public final NestedScrollView scrollView;
    @Nullable
    public final BaseTitleBarBinding baseTitleBarTitlebar;
    static {
        // Three binding slots. Slot 1, the container, holds one include of base_title_bar, and
        // that include's binding lands in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(1, 
            new String[] {"base_title_bar"},
            new int[] {2},
            new int[] {R.layout.base_title_bar});
        sViewsWithIds = null;
    }

    public NestedScrollTitleBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public NestedScrollTitleBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            );
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.baseTitleBarTitlebar = (BaseTitleBarBinding) bindings[2];
        // Registers the nested binding as a child so it follows this binding's rebind cycle.
        setContainedBinding(this.baseTitleBarTitlebar);
        this.container.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidates the nested title bar as well, so a full refresh redraws it too.
        baseTitleBarTitlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when the nested binding is dirty, even if this one is clean.
        if (baseTitleBarTitlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Forwards the owner so the nested binding observes with the same lifecycle.
        baseTitleBarTitlebar.setLifecycleOwner(owner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 4 is the click listener; other ids are reported as not handled.
        if (4 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = mClickListener;

        // Pushes the listener down when it changed or on a full refresh; a null listener is passed
        // down unchanged.
        if ((dirtyFlags & 0x3L) != 0) {
            this.baseTitleBarTitlebar.setClickListener(clickListener);
        }
        // Runs the nested binding after its inputs are set, so it sees the new listener in the
        // same pass.
        executeBindingsOn(baseTitleBarTitlebar);
    }
    /* flag mapping flag 0 (0b1L): clickListener */
}
