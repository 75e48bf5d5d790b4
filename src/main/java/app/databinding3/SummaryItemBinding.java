/*
 * Data binding for a card that shows a MessageContent's title and content in two text views.
 * setData stores the item in mItem, sets bit 0x1 and requests a rebind, while invalidateAll sets
 * 0x2. executeBindings takes and clears the flags under the lock, and if either bit is set, it
 * reads the title and content and writes them out. No LiveData is observed, so onFieldChange
 * always returns false.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalveren.android.base.roboto.widget.RobotoTextView;

import app.message.MessageContent;

public class SummaryItemBinding extends SimpleNotifyBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = null;

  /**
   * Starts with all bits set, so hasPendingBindings is true from construction onward.
   */
  public long mDirtyFlags = -1L;

  @NonNull
  public final CardView cardView;

  public SummaryItemBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three slots: the card at index 0 and the two text views at indexes 1 and 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public SummaryItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0,
            (RobotoTextView) bindings[2],
            (RobotoTextView) bindings[1]
            );

    this.cardView = (CardView) bindings[0];
    this.cardView.setTag(null);
    this.labelView.setTag(null);
    this.valueView.setTag(null);

    setRootTag(root);

    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, but executeBindings tests 0x3, so bit 0x2 alone is enough to
      // refresh both texts.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 11 matches the id setData passes to notifyPropertyChanged. Other ids return false.
    if (11 == variableId) {
      setData((MessageContent) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setData(@Nullable MessageContent data) {
    this.mItem = data;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags under the lock, so a setData arriving during this pass sets a
    // new bit for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MessageContent data = this.mItem;
    String itemTitle = null;
    String itemContent = null;

    // 0x3 covers a new item (0x1) or a full invalidate (0x2). For example, after setData only, 0x1
    // & 0x3 = 0x1, so both texts are re-read.
    if ((dirtyFlags & 0x3L) != 0) {
        // A null item leaves both strings null, which clears the two text views.
        if (data != null) {
          // read data.title
          itemTitle = data.getTitle();
          // read data.content
          itemContent = data.getContent();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // The content goes into labelView and the title into valueView.
      TextViewBindingAdapter.setText(this.labelView, itemContent);
      TextViewBindingAdapter.setText(this.valueView, itemTitle);
    }
  }
}
