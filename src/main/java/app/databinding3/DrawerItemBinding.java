/*
 * Binds a drawer item layout that exposes five child views but has no bindable variables, so its
 * update cycle does nothing beyond clearing its dirty flag. mapBindings fills a six-slot array:
 * slot 0 is the FrameLayout container, and slots 1 to 5 come from the id table in the static
 * block. The second constructor hands those slots to the superclass in the order it expects.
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

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.widgets.BadgeView;

import vn.foody.delivery.R;

public class DrawerItemBinding extends LayoutDrawerItemBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    public static final SparseIntArray SPARSE_IDS;
    /**
     * A single bit, 1, marks a pending rebind; invalidateAll replaces the initial -1 with it
     * during construction.
     */
    public long dirtyFlags = -1L;

    public DrawerItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, SPARSE_IDS));
    }

    public DrawerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (BadgeView)bindings[2], (ImageView)bindings[3], (FrameLayout)bindings[0], (RobotoTextView)bindings[1], (ImageView)bindings[5], (FrameLayout)bindings[4]);
        // The view's plain tag is cleared before setRootTag attaches this binding to the root.
        this.container.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // With no variables to hold, the id and value are ignored and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag under the lock is the whole pass, so hasPendingBindings turns
            // false after the first execution.
            this.dirtyFlags = 0L;
        }

    }

    static {
        SPARSE_IDS = new SparseIntArray();
        SPARSE_IDS.put(R.id.drawer_item_title, 1);
        SPARSE_IDS.put(R.id.drawer_item_badge_view, 2);
        SPARSE_IDS.put(R.id.drawer_item_badge_view_pic, 3);
        SPARSE_IDS.put(R.id.status_flag_view, 4);
        SPARSE_IDS.put(R.id.guide_icon, 5);
    }
}
