/*
 * Concrete binding for the tab strip layout. It locates the tab views but has no expressions to
 * evaluate, so it keeps only the dirty-flag bookkeeping that ViewDataBinding requires. The flexbox
 * tab group is the root and takes slot 0; the nine tab views are found by id into slots 1 to 9.
 * setVariable accepts the same two variable ids, 16 and 34, as the notification screen binding.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.google.android.flexbox.FlexboxLayout;
import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.ar.NotificationActivity.BackHandler;
import com.dalveren.foody.driver.ar.NotificationViewModel;

import vn.foody.delivery.R;

public class NotificationTabsBindingImpl extends NotificationTabsBaseBinding  {

  @Nullable
  public static final IncludedLayouts includes = null;

  @Nullable
  public static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    // Slot numbers here must line up with the casts in the three-argument constructor; for
    // example, news_tab at slot 1 becomes the newsTab argument.
    viewIdMap.put(R.id.news_tab, 1);
    viewIdMap.put(R.id.news_tab_text, 2);
    viewIdMap.put(R.id.news_selection, 3);
    viewIdMap.put(R.id.update_tab, 4);
    viewIdMap.put(R.id.update_tab_text, 5);
    viewIdMap.put(R.id.update_selection, 6);
    viewIdMap.put(R.id.tracking_tab, 7);
    viewIdMap.put(R.id.tracking_tab_text, 8);
    viewIdMap.put(R.id.tracking_selection, 9);
  }
  public long mDirtyFlags = -1L;

  public NotificationTabsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewIdMap));
  }
  public NotificationTabsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (View) bindings[3]
        , (RelativeLayout) bindings[1]
        , (RobotoTextView) bindings[2]
        , (FlexboxLayout) bindings[0]
        , (View) bindings[9]
        , (RelativeLayout) bindings[7]
        , (RobotoTextView) bindings[8]
        , (View) bindings[6]
        , (RelativeLayout) bindings[4]
        , (RobotoTextView) bindings[5]
        );
    // Clears the binding tag on the root tab group, the only view not located through viewIdMap.
    this.tabGroup.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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

  /**
   * Returns true for ids 16 and 34 and false for any other, so callers can tell whether this
   * layout declares the variable. A value of the wrong type fails the cast with
   * ClassCastException.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
        // 16 and 34 are the generated binding ids of the handler and the view model
        if (16 == variableId) {
            setNotificationHandler((BackHandler) variable);
        }
        else if (34 == variableId) {
            setViewModel((NotificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
    return variableSet;
  }

    public void setNotificationHandler(@Nullable BackHandler NotificationHandler) {
    }
    public void setViewModel(@Nullable NotificationViewModel ViewModel) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

  @Override
  public void executeBindings() {
    // With nothing bound, a pass only has to clear the flags so that hasPendingBindings reports
    // false afterwards.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
