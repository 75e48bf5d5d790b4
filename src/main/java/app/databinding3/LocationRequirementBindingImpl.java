/*
 * Binds a location requirement layout so that tapping its title text calls onEnableClick and
 * tapping its action button calls onDisableClick on the current RequirementActions. Construction
 * maps seven views, clears their binding tags, creates two click callbacks and marks everything
 * dirty; the first executeBindings then attaches those callbacks. setViewModel only stores the
 * actions object and requests a rebind, because both callbacks read mViewModel at click time
 * instead of capturing it. Dirty flags are read and cleared under the instance lock, so a flag set
 * after the snapshot is kept for the next pass.
 */
package app.databinding3;

import app.callback.ClickListener;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.location.ui.LocationRequirementFragment.RequirementActions;
import com.dalveren.foody.driver.widgets.CommonButton;

import vn.foody.delivery.R;

public class LocationRequirementBindingImpl extends LocationRequirementBinding implements ClickListener.ClickCallback {
  @Nullable
  public static final IncludedLayouts includes = null;

  @Nullable
  public static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    // Views without expressions are located by id into slots 3 to 6; slots 0 to 2 (root, title
    // text, action button) are the ones whose tags the constructor clears.
    viewIdMap.put(R.id.background, 3);
    viewIdMap.put(R.id.permission_title, 4);
    viewIdMap.put(R.id.permission_content_layout, 5);
    viewIdMap.put(R.id.permission_content, 6);
  }
  /**
   * Starts with every bit set; invalidateAll in the constructor replaces it with 0x2, the bit that
   * makes executeBindings attach the listeners.
   */
  public long mDirtyFlags = -1L;
  // views
  @NonNull
  public final ConstraintLayout rootLayout;
  @Nullable
  public final android.view.View.OnClickListener mCallback1;
  @Nullable
  public final android.view.View.OnClickListener mCallback2;

  public LocationRequirementBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a seven-slot array from the root, using the tags and the id map and no
    // included layouts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIdMap));
  }
  public LocationRequirementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[3]
        , (RobotoTextView) bindings[1]
        , (CommonButton) bindings[2]
        , (RobotoTextView) bindings[6]
        , (ScrollView) bindings[5]
        , (RobotoTextView) bindings[4]
        );
    this.titleText.setTag(null);
    this.actionButton.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new ClickListener(this, 1);
    mCallback2 = new ClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
        // 33 is the generated binding id of the viewModel variable
        if (33 == variableId) {
            setViewModel((RequirementActions) variable);
        }
        else {
            variableSet = false;
        }
    return variableSet;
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
      // Only 0x2 reattaches listeners. After setViewModel sets 0x1, the snapshot is 0x1, 0x1 & 0x2
      // is 0, and nothing is reassigned. That is enough, since the callbacks look up mViewModel
      // when clicked.
      if ((dirtyFlags & 0x2L) != 0) {
            this.titleText.setOnClickListener(mCallback1);
            this.actionButton.setOnClickListener(mCallback2);
      }
  }
  // callback impls
  @Override
  public final void onClick(int sourceId , android.view.View callbackArg_0) {
    // If the view model is null at click time, either click does nothing.
    switch(sourceId) {
      case 1: {
        // viewModel
        RequirementActions viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



          viewModel.onEnableClick();
        }
        break;
      }
      case 2: {
        // viewModel
        RequirementActions viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



          viewModel.onDisableClick();
        }
        break;
      }
    }
  }
  @Override
  public void setViewModel(@Nullable RequirementActions viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // 33 matches the id accepted in setVariable.
    notifyPropertyChanged(33);
    super.requestRebind();
  }
}
