/*
 * Fills an order completion popup from a CompleteOrderViewModel and sends clicks on
 * completeOrderDetail back to the view model. setViewModel marks bit 0x2 and invalidateAll marks
 * bit 0x4. executeBindings takes and clears the flags and, when either bit is set, reads every
 * view model value at once. It derives visibilities from isAllCompleted and writes the text, money
 * and incentive views through binding adapters. The click listener is created once in the
 * constructor and attached only on a full refresh; at click time onClick reads the current view
 * model and calls submitCompletion.
 */
package app.databinding3;

import app.callback.ClickListener;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.dalveren.android.base.roboto.widget.RobotoTextView;

import app.popup2.PopupBase;
import vn.foody.delivery.R;
import driver.autoaccept.vm.CompleteOrderViewModel;

/**
 * Implements ClickListener.ClickCallback so that clicks on the detail view come back to onClick here.
 */
public class OrderCompletedBindingImpl extends OrderCompletedBinding implements ClickListener.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views found by id fill slots 10 to 12; none of these three is bound to any expression in
        // executeBindings.
        sViewsWithIds.put(R.id.complete_order_icon, 10);
        sViewsWithIds.put(R.id.complete_order_amount_container, 11);
        sViewsWithIds.put(R.id.earned_detail, 12);
    }

    @NonNull
    public final FrameLayout rootLayout;
    /**
     * All bits are set until the constructor's invalidateAll narrows the flags to 0x4.
     */
    public long mDirtyFlags = -1L;

    public OrderCompletedBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                     @NonNull View root) {
        // 13 is the length of the bindings array, slots 0 to 12.
        this(bindingComponent, root, mapBindings(
                bindingComponent,
                root,
                13,
                sIncludes,
                sViewsWithIds));
    }

    public OrderCompletedBindingImpl(DataBindingComponent bindingComponent,
                                      View root,
                                      Object[] bindings) {
        super(bindingComponent,
                root,
                0,
                (RobotoTextView) bindings[9],
                (ConstraintLayout) bindings[11],
                (RobotoTextView) bindings[4],
                (RobotoTextView) bindings[5],
                (ImageView) bindings[10],
                (FlexboxLayout) bindings[6],
                (RobotoTextView) bindings[1],
                (FlexboxLayout) bindings[12],
                (ConstraintLayout) bindings[3],
                (RobotoTextView) bindings[8],
                (RobotoTextView) bindings[7],
                (AppCompatTextView) bindings[2]);
        this.completeOrderDetail.setTag(null);
        this.completeOrderEarning.setTag(null);
        this.completeOrderAmount.setTag(null);
        this.completeOrderReason.setTag(null);
        this.completeOrderTitle.setTag(null);
        this.completeOrderContainer.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.completeOrderStatus.setTag(null);
        this.completeOrderPrice.setTag(null);
        this.earnedDesc.setTag(null);
        setRootTag(root);
        // Created once here; executeBindings attaches it only under bit 0x4, which invalidateAll
        // sets next.
        this.mCallback = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setHandler(@Nullable PopupBase handler) {
        // Only stores the handler: no step in executeBindings reads it, so no flag is set and no
        // rebind is requested.
        this.mHandler = handler;
    }

    @Override
    public void setViewModel(@Nullable CompleteOrderViewModel viewModel) {
        this.mViewModel = viewModel;
        // Bit 0x2 is inside mask 0x6, so every text, money, incentive and visibility view is
        // rebound, but the click listener (0x4 only) is not.
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are swapped out under the lock so that changes made during the pass set new bits
        // for another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CompleteOrderViewModel viewModel = mViewModel;
        java.lang.String viewModelOngoingContent = null;
        java.lang.String viewModelPrimaryButtonText = null;
        java.util.List<java.lang.Integer> viewModelOrderIds = null;
        boolean viewModelIsAllCompleted = false;
        int completeOrderContainerViewVISIBLECompleteOrderContainerViewGONE = 0;
        int earnedDescViewGONEEarnedDescViewVISIBLE = 0;
        java.lang.String viewModelCompleteTitle = null;
        java.lang.String viewModelEarnedTitle = null;
        java.lang.String viewModelShippingFee = null;

        if ((dirtyFlags & 0x6L) != 0) {
            // With a null view model all values stay null and isAllCompleted stays false, which
            // the steps below turn into null texts and the not-completed visibility.
            if (viewModel != null) {
                // read viewModel.ongoingContent
                viewModelOngoingContent = viewModel.getOngoingContent();
                // read viewModel.primaryButtonText
                viewModelPrimaryButtonText = viewModel.getPrimaryButtonText();
                // read viewModel.orderIds
                viewModelOrderIds = viewModel.getOrderIds();
                // read viewModel.completeTitle
                viewModelCompleteTitle = viewModel.getCompleteTitle();
                // read viewModel.earnedTitle
                viewModelEarnedTitle = viewModel.getEarnedTitle();
                // read viewModel.shippingFee
                viewModelShippingFee = viewModel.getShippingFee();
                // read viewModel.isAllCompleted()
                viewModelIsAllCompleted = viewModel.isAllCompleted();
            }

            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModelIsAllCompleted) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
            }

            // viewModel.isAllCompleted()?View.VISIBLE:View.GONE
            completeOrderContainerViewVISIBLECompleteOrderContainerViewGONE = ((viewModelIsAllCompleted) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // viewModel.isAllCompleted()?View.GONE:View.VISIBLE
            earnedDescViewGONEEarnedDescViewVISIBLE = ((viewModelIsAllCompleted) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.completeOrderDetail, viewModelPrimaryButtonText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.completeOrderEarning, viewModelEarnedTitle);
            // completeOrderAmount and, below, completeOrderStatus both show shippingFee, through
            // the spannable and the plain money adapters.
            adapters.BindingAdapters.bindSpannableMoneyText(this.completeOrderAmount, viewModelShippingFee);
            // A null orderIds list reaches the incentive adapter unchanged.
            adapters.BindingAdapters.bindIncentives(this.completeOrderReason, viewModelOrderIds);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.completeOrderTitle, viewModelCompleteTitle);
            // The same VISIBLE or GONE value goes to the container, status and price, and
            // earnedDesc gets the opposite. Example: isAllCompleted true shows these three and
            // hides earnedDesc; false, or a null view model, hides them and shows earnedDesc.
            this.completeOrderContainer.setVisibility(completeOrderContainerViewVISIBLECompleteOrderContainerViewGONE);
            this.completeOrderStatus.setVisibility(completeOrderContainerViewVISIBLECompleteOrderContainerViewGONE);
            adapters.BindingAdapters.bindMoney(this.completeOrderStatus, viewModelShippingFee);
            this.completeOrderPrice.setVisibility(completeOrderContainerViewVISIBLECompleteOrderContainerViewGONE);
            this.earnedDesc.setVisibility(earnedDescViewGONEEarnedDescViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.earnedDesc, viewModelOngoingContent);
        }
        // Only bit 0x4, set by invalidateAll, attaches the listener; mCallback is final and reads
        // the view model at click time, so a new view model needs no rebind here.
        if ((dirtyFlags & 0x4L) != 0) {
            adapters.BindingAdapters.bindDebounceClickListener(this.completeOrderDetail, mCallback);
        }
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
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 0x4, which matches both mask 0x6 and the listener step, so
            // every view is rebound.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered (local field count 0), so there is nothing to react to.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 19 sets the handler and 20 the view model; other ids return false.
        if (19 == variableId) {
            setHandler((PopupBase) variable);
        } else if (20 == variableId) {
            setViewModel((CompleteOrderViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    // callback impls
    @Nullable
    public final View.OnClickListener mCallback;

    /**
     * sourceId is ignored; the view model is read at click time, and a click before any view model
     * is set does nothing.
     */
    @Override
    public final void onClick(int sourceId, android.view.View view) {
        // localize variables for thread safety
        CompleteOrderViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.submitCompletion();
        }
    }
}
