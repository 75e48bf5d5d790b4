/*
 * Binds an auto-accept order card to an AbsAutoAcceptOrderViewModel. setViewModel stores the
 * model, marks it dirty and requests a rebind. executeBindings then puts the page name and earning
 * text into two text views, and the tracker source's labels, incentive points and income into the
 * subtitle and two flexbox rows. Three click listeners created in the constructor send taps on the
 * root view, the detail text and the footer through onClick to the matching view model action. All
 * pending work is tracked in the mDirtyFlags bit set, guarded by the binding's own monitor.
 */
package app.databinding3;

import app.callback.ClickListener;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import adapters.BindingAdapters;

import app.order.OverallUIInfo;

import com.google.android.flexbox.FlexboxLayout;
import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.order.AbsAutoAcceptOrderViewModel;

import java.util.List;

import kotlin.Pair;


import vn.foody.delivery.R;

/**
 * Implements ClickListener.ClickCallback so each ClickListener instance calls back into onClick
 * with its own numeric id.
 */
public class AutoAcceptOrderBindingImpl extends AutoAcceptOrderBinding implements ClickListener.ClickCallback {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  @Nullable
  public final View.OnClickListener callback3;
  @Nullable
  public final View.OnClickListener callback1;
  @Nullable
  public final View.OnClickListener callback2;

  static {
    sIncludes = null;
    // The icon and the button layout are found by resource id into bindings slots 9 and 10, so the
    // array handed to the constructor must hold 11 entries.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.auto_accept_order_icon, 9);
    sViewsWithIds.put(R.id.btn_layout, 10);
  }

  /**
   * Bit 1 marks a new view model and bit 2 a full invalidation. Starting at -1 sets every bit
   * until the constructor's invalidateAll narrows it to 2.
   */
  public long mDirtyFlags = -1L;
  @NonNull
  public final FrameLayout rootFrame;

  public AutoAcceptOrderBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  public AutoAcceptOrderBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each bindings index must match the view type cast here; for example, slot 3 must be the
    // ConstraintLayout and slot 6 the first FlexboxLayout.
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[3],
        (RobotoTextView) bindings[4], (RobotoTextView) bindings[5], (ImageView) bindings[9],
        (FlexboxLayout) bindings[6], (RobotoTextView) bindings[1],
        (FlexboxLayout) bindings[10], (RobotoTextView) bindings[8],
        (FlexboxLayout) bindings[2], (RobotoTextView) bindings[7]);
    this.rootView.setTag(null);
    this.tvTitle.setTag(null);
    this.tvSubtitle.setTag(null);
    this.flexFirst.setTag(null);
    this.tvStatus.setTag(null);
    this.rootFrame = (FrameLayout) bindings[0];
    this.rootFrame.setTag(null);
    this.tvDetail.setTag(null);
    this.flexThird.setTag(null);
    this.tvFooter.setTag(null);
    setRootTag(root);
    // listeners
    callback3 = new ClickListener(this, 3);
    callback1 = new ClickListener(this, 1);
    callback2 = new ClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Setting only bit 2 forces a pass that attaches the listeners and also refreshes every
      // text, since the 0x3 mask matches bit 2 too.
      mDirtyFlags = 2;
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 33 is the same variable id that setViewModel reports through notifyPropertyChanged. Any
    // other id returns false and changes nothing.
    if (33 == variableId) {
      setViewModel((AbsAutoAcceptOrderViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable AbsAutoAcceptOrderViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized (this) {
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(33);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (the constructor passes 0 as the local field count), so
    // there is never a field change to react to.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // The flags are snapshotted and cleared under the lock, so a setter called during this pass
    // sets fresh bits and schedules another pass instead of being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelTitle = null;
    OverallUIInfo viewModelOverallUIInfo = null;
    List<Pair<java.lang.Integer, java.lang.String>> viewModelElementUI = null;
    List<java.lang.Integer> viewModelItemsImage = null;
    java.lang.String viewModelSupportMessage = null;
    AbsAutoAcceptOrderViewModel viewModel = this.viewModel;
    java.lang.String viewModelEarning = null;

    if ((dirtyFlags & 0x3L) != 0) {

      // With a null view model every value stays null, and the views are bound with null.
      if (viewModel != null) {
        // read viewModel.trackerSource
        viewModelOverallUIInfo = viewModel.getTrackerSource();
        // read viewModel.pageName
        viewModelTitle = viewModel.getPageName();
        // read viewModel.earningText
        viewModelSupportMessage = viewModel.getEarningText();
      }

      if (viewModelOverallUIInfo != null) {
        // read viewModel.overallUIInfo.elementUI
        viewModelElementUI = viewModelOverallUIInfo.getLabelList();
        // read viewModel.overallUIInfo.itemsImage
        viewModelItemsImage = viewModelOverallUIInfo.getIncentivePointList();
        // read viewModel.overallUIInfo.earning
        viewModelEarning = viewModelOverallUIInfo.getIncome();
      }
    }
    // The listeners are final and never change, so they are attached only on a full invalidation,
    // not on every view model change.
    if ((dirtyFlags & 0x2L) != 0) {
      BindingAdapters.bindDebounceClickListener(this.rootView, this.callback1);
      BindingAdapters.bindDebounceClickListener(this.tvDetail, this.callback3);
      BindingAdapters.bindDebounceClickListener(this.tvFooter, this.callback2);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // tvTitle receives the earning text and tvStatus receives the page name, as read above.
      TextViewBindingAdapter.setText(this.tvTitle, viewModelSupportMessage);
      BindingAdapters.bindSpannableMoneyText(this.tvSubtitle, viewModelEarning);
      BindingAdapters.bindIncentives(this.flexFirst, viewModelItemsImage);
      TextViewBindingAdapter.setText(this.tvStatus, viewModelTitle);
      BindingAdapters.bindLabels(this.flexThird, viewModelElementUI);
    }
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    AbsAutoAcceptOrderViewModel viewModel = this.viewModel;
    boolean viewModelJavaLangObjectNull = false;
    int viewModel1 = 0;
    viewModelJavaLangObjectNull = (viewModel) != (null);
    viewModel1 = sourceId;
    // Example: a tap on tvFooter arrives with sourceId 2 and calls onCloseClicked. Ids other than
    // 1 to 3, or a null view model, do nothing.
    if (viewModel1 != 1) {
      if (viewModel1 != 2) {
        if (viewModel1 == 3) {
          if ((viewModelJavaLangObjectNull)) {
            viewModel.onAction();
          }
        }
      } else {
        if ((viewModelJavaLangObjectNull)) {
          viewModel.onCloseClicked();
        }
      }
    } else {
      if ((viewModelJavaLangObjectNull)) {
        viewModel.onAmountClicked();
      }
    }
  }
}
