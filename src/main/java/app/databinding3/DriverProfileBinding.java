/*
 * Binds a driver profile layout that has no variables and no observed data. It finds sixteen
 * views: slot 0, the root scroll view, is kept as a field here, and slots 1 to 15 are handed to
 * the superclass, which exposes them. The constructor tags the root with this binding and marks it
 * dirty. executeBindings has nothing to update and only clears the flag, after which
 * hasPendingBindings returns false.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vn.foody.delivery.R;

public class DriverProfileBinding extends SummaryCardBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final android.util.SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        viewsWithIds = new android.util.SparseIntArray();
        // All fifteen non-root views are found by id. Each number is the slot index the
        // constructor casts from the bindings array.
        viewsWithIds.put(R.id.cl_avatar_layout, 1);
        viewsWithIds.put(R.id.iv_avatar, 2);
        viewsWithIds.put(R.id.avatar_badge_view, 3);
        viewsWithIds.put(R.id.tv_nickname, 4);
        viewsWithIds.put(R.id.vaccinated, 5);
        viewsWithIds.put(R.id.cl_driver_tier, 6);
        viewsWithIds.put(R.id.iv_tier_icon, 7);
        viewsWithIds.put(R.id.tv_tier_level_name, 8);
        viewsWithIds.put(R.id.ll_drawer_list, 9);
        viewsWithIds.put(R.id.fl_check_in, 10);
        viewsWithIds.put(R.id.loadable_check_in, 11);
        viewsWithIds.put(R.id.fl_auto_accept, 12);
        viewsWithIds.put(R.id.auto_accept_order_title, 13);
        viewsWithIds.put(R.id.loadable_auto_accept, 14);
        viewsWithIds.put(R.id.auto_accept_order_disabled, 15);
    }
    // views
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;

    public DriverProfileBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includedLayouts, viewsWithIds));
    }
    public DriverProfileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so nothing is ever registered for onFieldChange to receive.
        super(bindingComponent, root, 0
            , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[15]
            , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[13]
            , (com.dalveren.foody.driver.widgets.BadgeView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[10]
            , (com.pellavio.android.image.service.AsyncImageView) bindings[2]
            , (com.pellavio.android.image.service.AsyncImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (com.dalveren.foody.driver.ui.LoadableSwitchCompat) bindings[14]
            , (com.dalveren.foody.driver.ui.LoadableSwitchCompat) bindings[11]
            , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[4]
            , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[8]
            , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[5]
            );
        // Slot 0 is the root scroll view, the one view this class keeps as its own field.
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag value set here. Any nonzero value keeps hasPendingBindings
                // true until executeBindings runs.
                mDirtyFlags = 0x1L;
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
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // No expressions to evaluate, so clearing the flags under the lock is the whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
