/*
 * Binds a popup that cancels or completes an order to a CancelOrderViewModel and a PopupBase. The
 * view model supplies the title, subtitle, icon, formatted income and a tag row built from order
 * ids, and the PopupBase is used only by click handling. Two ClickListener instances with source
 * ids 1 and 2 call back into onClick, which either asks the view model to cancel the order and
 * close, or finishes the popup. Bit 0x1 marks the order, 0x2 the view model and 0x4 a full
 * refresh, which is when the debounced click listeners are attached.
 */
package app.databinding3;

import android.view.View;

import adapters.BindingAdapters;
import app.popup2.PopupBase;
import driver.autoaccept.vm.CancelOrderViewModel;
import vn.foody.delivery.R;

public class CompleteOrderBinding extends OrderPaymentBinding implements app.callback.ClickListener.ClickCallback {

    @androidx.annotation.Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These two views have ids but no binding expression, and their slots 8 and 9 go to the
        // superclass as the two container layouts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.complete_order_amount_container, 8);
        sViewsWithIds.put(R.id.btn_layout, 9);
    }
    // views
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout rootLayout;
    // listeners
    @androidx.annotation.Nullable
    public final android.view.View.OnClickListener submitClickListener;
    @androidx.annotation.Nullable
    public final android.view.View.OnClickListener closeClickListener;

    public CompleteOrderBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The array has ten slots: 0 is the root frame, 1 to 7 are the bound views and 8 to 9 are
        // the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public CompleteOrderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.flexbox.FlexboxLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[3]
            , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.flexbox.FlexboxLayout) bindings[5]
            , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[2]
            , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[7]
            , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[6]
            );
        this.titleText.setTag(null);
        this.amountText.setTag(null);
        this.icon.setTag(null);
        this.tagContainer.setTag(null);
        this.subtitleText.setTag(null);
        // rootLayout is declared only in this class, so it is assigned here and not in the
        // superclass.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.priceText.setTag(null);
        this.actionText.setTag(null);
        setRootTag(root);
        // listeners
        this.submitClickListener = new app.callback.ClickListener(this, 1);
        this.closeClickListener = new app.callback.ClickListener(this, 2);
        // The listeners must exist before this call, because the executeBindings it schedules
        // attaches them.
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

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 19 is the order and 20 is the view model, and any other id returns false.
        if (19 == variableId) {
            setOrder((PopupBase) variable);
        }
        else if (20 == variableId) {
            setViewModel((CancelOrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOrder(@androidx.annotation.Nullable PopupBase Order) {
        this.order = Order;
        synchronized(this) {
            // Bit 0x1 is in none of the masks in executeBindings, so setting the order changes no
            // view and only updates the field that onClick reads.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@androidx.annotation.Nullable CancelOrderViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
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
        CancelOrderViewModel viewModel = this.viewModel;
        java.lang.String viewModelGetCancelTitle = null;
        java.util.List<java.lang.Integer> viewModelGetOrderIds = null;
        java.lang.String viewModelGetCancelMessage = null;
        int viewModelGetIconRes = 0;
        java.lang.String viewModelGetTotalIncome = null;

            // All view-model reads are grouped here. If the view model is null, the strings and
            // the list stay null and the icon resource stays 0 when they reach the adapters.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cancelTitle
                        viewModelGetCancelTitle = viewModel.getCancelTitle();
                        // read viewModel.orderIds
                        viewModelGetOrderIds = viewModel.getOrderIds();
                        // read viewModel.cancelMessage
                        viewModelGetCancelMessage = viewModel.getCancelMessage();
                        // read viewModel.iconRes
                        viewModelGetIconRes = viewModel.getIconRes();
                        // read viewModel.totalIncome
                        viewModelGetTotalIncome = viewModel.getTotalIncome();
                    }
            }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelGetCancelTitle);
            BindingAdapters.bindSpannableMoneyText(this.amountText, viewModelGetTotalIncome);
            BindingAdapters.bindImageResource(this.icon, viewModelGetIconRes);
            // The order id list builds the tag container's children through the adapter.
            BindingAdapters.bindIncentives(this.tagContainer, viewModelGetOrderIds);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelGetCancelMessage);
        }
        // Only bit 0x4, which invalidateAll sets, attaches the listeners. They read order and
        // viewModel at click time, so a later setter needs no rewiring.
        if ((dirtyFlags & 0x4L) != 0) {
            // priceText gets the close listener and actionText gets the submit listener.
            BindingAdapters.bindDebounceClickListener(this.priceText, this.closeClickListener);
            BindingAdapters.bindDebounceClickListener(this.actionText, this.submitClickListener);
        }
    }
    // dirty flag
    public  long mDirtyFlags = -1L;
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Each field is read into a local once, so the object that is checked for null is the same
        // one that is called.
        final PopupBase order = this.order;
        final CancelOrderViewModel viewModel = this.viewModel;
        // order != null
        boolean orderJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

            switch(sourceId) {
                case 1: {
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {
                        // The order may be null here and is passed on as it is.
                        viewModel.cancelOrderAndClose(order);
                    }
                    break;
                }
                case 2: {
                    orderJavaLangObjectNull = (order) != (null);
                    if (orderJavaLangObjectNull) {
                        // Close ignores the view model and needs only a non-null order.
                        order.finish();
                    }
                    break;
                }
            }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): order
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
