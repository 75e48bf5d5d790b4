/*
 * Concrete drawer-content binding with no variables and no observed fields, so all it does is
 * locate views. A static id map assigns eight view ids to slots 1 to 8, mapBindings fills a 9-slot
 * array with the root scroll view at slot 0, and the constructor casts each slot into the
 * base-class fields. The dirty-flag methods keep the usual protocol, but executeBindings only
 * clears the flags.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pellavio.android.image.service.AsyncImageView;
import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.ui.LoadableSwitchCompat;
import com.dalveren.foody.driver.widgets.BadgeView;

import vn.foody.delivery.R;

public class VnDrawerContentBindingImpl extends VnDrawerContentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cl_avatar_layout, 1);
        sViewsWithIds.put(R.id.iv_avatar, 2);
        sViewsWithIds.put(R.id.avatar_badge_view, 3);
        sViewsWithIds.put(R.id.tv_nickname, 4);
        sViewsWithIds.put(R.id.vaccinated, 5);
        sViewsWithIds.put(R.id.ll_drawer_list, 6);
        sViewsWithIds.put(R.id.fl_check_in, 7);
        sViewsWithIds.put(R.id.loadable_check_in, 8);
    }
    // views
    @NonNull
    public final NestedScrollView scrollView;

    public VnDrawerContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the 9-slot array, indexes 0 to 8, that the next constructor reads by
        // position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public VnDrawerContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, since no LiveData or observable is bound in this layout.
        super(bindingComponent, root, 0
            , (BadgeView) bindings[3]
            , (ConstraintLayout) bindings[1]
            , (FrameLayout) bindings[7]
            , (AsyncImageView) bindings[2]
            , (LinearLayout) bindings[6]
            , (LoadableSwitchCompat) bindings[8]
            , (RobotoTextView) bindings[4]
            , (RobotoTextView) bindings[5]
            );
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit 0x1 only marks a pending pass, which executeBindings clears
                // without touching any view.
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
        // Returns true for every variable id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flags makes hasPendingBindings return false after the pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
