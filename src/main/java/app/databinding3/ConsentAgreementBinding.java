/*
 * Binds a consent screen whose views (toolbar, back icon, title, consent container, two
 * guidelines, checkbox and agree button) are passed up to the base class, while the root is kept
 * here. The layout has no binding variables, so the dirty-flag cycle only schedules a rebind and
 * clears the flag without touching any view.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import vn.foody.delivery.R;

public class ConsentAgreementBinding extends ToolbarCheckBindingBase {
  @Nullable
  public static final IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tl_toolbar, 1);
    sViewsWithIds.put(R.id.iv_back, 2);
    sViewsWithIds.put(R.id.tl_text_view, 3);
    sViewsWithIds.put(R.id.sl_consent, 4);
    sViewsWithIds.put(R.id.gl_bottom_checkbox_guideline, 5);
    sViewsWithIds.put(R.id.gl_bottom_button_guideline, 6);
    sViewsWithIds.put(R.id.cb_agree_checkbox, 7);
    sViewsWithIds.put(R.id.tv_agree_btn, 8);
  }

  @NonNull
  public final ConstraintLayout mboundView0;

  public ConsentAgreementBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  public ConsentAgreementBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (CheckBox) bindings[7]
        , (androidx.constraintlayout.widget.Guideline) bindings[6]
        , (androidx.constraintlayout.widget.Guideline) bindings[5]
        , (android.widget.ImageView) bindings[2]
        , (FrameLayout) bindings[4]
        , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[3]
        , (com.dalveren.android.base.roboto.widget.RobotoToolBar) bindings[1]
        , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[8]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The layout tag is cleared once the view is mapped, and setRootTag then attaches this binding
    // to the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag this class uses; any nonzero value makes hasPendingBindings
        // report work.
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
        // With nothing to bind, executing only resets the flags, which turns hasPendingBindings
        // false.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
