/*
 * Binds an order-assignment view model to a layout of order details, an accept button and an icon,
 * and sends three kinds of click back to that view model. Setting the view model, a change in
 * either of its two observed LiveData values, and invalidateAll each set bits in mDirtyFlags and
 * request a rebind. executeBindings then takes and clears those bits and refreshes only the views
 * whose mask matches. The count-down text and the processing flag are observed as LiveData. The
 * other values come from plain getters and are read again only when the view model is replaced or
 * everything is invalidated.
 */
package app.databinding3;

import app.callback.ClickListener;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveren.foody.driver.order.assiged.AbsAssignOrderViewModel;

import adapters.BindingAdapters;
import app.marker.EmptyPlaceholder;
import app.order.OverallUIInfo;

import vn.foody.delivery.R;

/**
 * Bits of mDirtyFlags: 0x1 means the count-down LiveData changed, 0x2 the processing LiveData
 * changed, 0x4 the view model was replaced, and 0x10 is a full invalidation. Every refresh mask
 * includes 0x10, so a full pass redraws every bound view.
 */
public class AssignOrderBindingImpl extends AssignOrderBinding implements
ClickListener.ClickCallback{

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts the views that have ids but no binding tag into slots 10 to 16 of the bindings array,
     * after the tagged views in slots 0 to 9.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.assign_order_divider, 10);
        sViewsWithIds.put(R.id.left_bar, 11);
        sViewsWithIds.put(R.id.side_pickup_address, 12);
        sViewsWithIds.put(R.id.side_delivery_address, 13);
        sViewsWithIds.put(R.id.ll_routes_container, 14);
        sViewsWithIds.put(R.id.pickup_address_item, 15);
        sViewsWithIds.put(R.id.delivery_address_item, 16);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout rootLayout2;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener thirdClickListener;
    @Nullable
    public final android.view.View.OnClickListener firstClickListener;
    @Nullable
    public final android.view.View.OnClickListener secondClickListener;

    public AssignOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the size of the bindings array, which holds slots 0 to 16 that the next
        // constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public AssignOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of LiveData slots this binding observes: slot 0 for the count-down text
        // and slot 1 for the processing flag, matching the cases of onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.google.android.flexbox.FlexboxLayout) bindings[7]
            , (android.view.View) bindings[10]
            , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[5]
            , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[6]
            , (com.dalveren.foody.driver.widgets.CommonButton) bindings[9]
            , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[1]
            , (com.dalveren.foody.driver.widgets.orderdialog.DeliveryDialogItemView) bindings[16]
            , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[11]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[14]
            , (com.google.android.flexbox.FlexboxLayout) bindings[3]
            , (com.dalveren.foody.driver.widgets.orderdialog.DeliveryDialogItemView) bindings[15]
            , (com.dalveren.foody.driver.widgets.orderdialog.DeliveryDialogSideBarItemView) bindings[13]
            , (com.dalveren.foody.driver.widgets.orderdialog.DeliveryDialogSideBarItemView) bindings[12]
            );
        this.contentLayout.setTag(null);
        this.incentiveLayout.setTag(null);
        this.countDownText.setTag(null);
        this.dropoffTip.setTag(null);
        this.acceptButton.setTag(null);
        this.noteText.setTag(null);
        this.pickupTip.setTag(null);
        this.iconImage.setTag(null);
        this.rootLayout2 = (android.widget.FrameLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.tagLayout.setTag(null);
        setRootTag(root);
        // listeners
        thirdClickListener = new ClickListener(this, 3);
        firstClickListener = new ClickListener(this, 1);
        secondClickListener = new ClickListener(this, 2);
        // Runs last, so the first rebind sees all views and listeners already assigned.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x10 rather than ORing it. That bit lies inside every refresh mask, so
                // one pass reads every value again and also reattaches the click listeners.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (33 == variableId) {
            setViewModel((AbsAssignOrderViewModel) variable);
        }
        else if (2 == variableId) {
            setPresenter((EmptyPlaceholder) variable);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeFlag((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Handles slot 0, which executeBindings registers with the view model's count-down LiveData.
     * Only fieldId 0 marks a change. Bit 0x1 falls only in masks 0x15 and 0x17, so only the accept
     * button text is redrawn.
     */
    public final boolean onChangeTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 1, the processing LiveData. Bit 0x2 drives mask 0x16, which covers the button's
     * loading state and the icon's visibility.
     */
    public final boolean onChangeFlag(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    // Not used by this layout.
    public void setPresenter(@Nullable EmptyPlaceholder Presenter) {
    }
    @Override
    public void setViewModel(@Nullable com.dalveren.foody.driver.order.assiged.AbsAssignOrderViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives during binding
        // then sets fresh bits and requests another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ViewModelDeliverySequnceTip = null;
        java.util.List<java.lang.Integer> ViewModelDataIncentivePointList = null;
        java.lang.String ViewModelDataIncome = null;
        java.util.List<kotlin.Pair<java.lang.Integer, java.lang.String>> ViewModelDataLabelList = null;
        int isProcessing1Int = 0;
        boolean isProcessing1 = false;
        java.lang.String ViewModelEarningText = null;
        // The view model is read once into a local so that every read in this pass uses the same
        // object.
        com.dalveren.foody.driver.order.assiged.AbsAssignOrderViewModel ViewModel = viewModel;
        java.lang.String ViewModelAssignOrderTitle = null;
        OverallUIInfo ViewModelData = null;
        java.lang.String ViewModelCountDownTextValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelProcessing = null;
        androidx.lifecycle.LiveData<java.lang.String> ViewModelCountDownText = null;
        java.lang.Boolean ViewModelProcessingGetValue = null;

        if ((dirtyFlags & 0x17L) != 0) {
            // These values come from plain getters and are not observed. A change inside the view
            // model shows only after setViewModel or invalidateAll.
            if ((dirtyFlags & 0x14L) != 0) {

                // With no view model every value stays null, and the views below are bound with
                // nulls.
                if (ViewModel != null) {
                    // read viewModel.getDeliverySequenceTip()
                    ViewModelDeliverySequnceTip = ViewModel.getDeliverySequenceTip();
                    // read viewModel.getOrderUiInfo()
                    ViewModelData = ViewModel.getOverallUiInfo();
                    // read viewModel.getAssignOrderTitle()
                    ViewModelAssignOrderTitle = ViewModel.getAssignOrderTitle();
                    // read viewModel.getEarningText()
                    ViewModelEarningText = ViewModel.getEarningText();
                }


                if (ViewModelData != null) {
                    // read viewModel.getOrderUiInfo().getIncentivePointList()
                    ViewModelDataIncentivePointList = ViewModelData.getIncentivePointList();
                    // read viewModel.getOrderUiInfo().getLabelList()
                    ViewModelDataLabelList = ViewModelData.getLabelList();
                    // read viewModel.getOrderUiInfo().getIncome()
                    ViewModelDataIncome = ViewModelData.getIncome();
                }
            }
            if ((dirtyFlags & 0x15L) != 0) {

                if (ViewModel != null) {
                    // read viewModel.getCountDownText()
                    ViewModelCountDownText = ViewModel.getCountDownText();
                }
                // Registering even a null LiveData drops the observation of an earlier view
                // model's count-down text, so that old LiveData no longer schedules passes.
                updateLiveDataRegistration(0, ViewModelCountDownText);


                if (ViewModelCountDownText != null) {
                    // read viewModel.getCountDownText().getValue()
                    ViewModelCountDownTextValue = ViewModelCountDownText.getValue();
                }
            }
            if ((dirtyFlags & 0x16L) != 0) {

                if (ViewModel != null) {
                    // read viewModel.getProcessing()
                    ViewModelProcessing = ViewModel.getProcessing();
                }
                // Same replacement as slot 0, here for the processing LiveData.
                updateLiveDataRegistration(1, ViewModelProcessing);


                if (ViewModelProcessing != null) {
                    // read viewModel.getProcessing().getValue()
                    ViewModelProcessingGetValue = ViewModelProcessing.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getProcessing().getValue())
                isProcessing1 = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelProcessingGetValue);
                if((dirtyFlags & 0x16L) != 0) {
                    if(isProcessing1) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                // Example: processing true gives GONE for the icon while the button shows its
                // loading state; false or null gives VISIBLE.
                isProcessing1Int = ((isProcessing1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Listeners are attached only on full invalidation, since the listener objects never
        // change. The view model they call is read at click time.
        if ((dirtyFlags & 0x10L) != 0) {

            BindingAdapters.bindDebounceClickListener(this.contentLayout, this.secondClickListener);
            BindingAdapters.bindDebounceClickListener(this.acceptButton, this.thirdClickListener);
            BindingAdapters.bindDebounceClickListener(this.iconImage, this.firstClickListener);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            BindingAdapters.bindIncentives(this.incentiveLayout, ViewModelDataIncentivePointList);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countDownText, ViewModelEarningText);
            BindingAdapters.bindSpannableMoneyText(this.dropoffTip, ViewModelDataIncome);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noteText, ViewModelAssignOrderTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pickupTip, ViewModelDeliverySequnceTip);
            BindingAdapters.bindLabels(this.tagLayout, ViewModelDataLabelList);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // Example: after only the count-down LiveData changes, the flags are 0x1 and only mask
            // 0x15 matches, so this text is the only view updated.
            this.acceptButton.setText(ViewModelCountDownTextValue);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            BindingAdapters.bindCommonButtonLoading(this.acceptButton, isProcessing1);
            this.iconImage.setVisibility(isProcessing1Int);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            // Source 3 is attached to acceptButton, 1 to iconImage and 2 to contentLayout, as
            // bound in executeBindings.
            case 3: {
                // Each case copies viewModel once and calls it only when it is non-null, so a
                // click before a view model is set does nothing.
                com.dalveren.foody.driver.order.assiged.AbsAssignOrderViewModel ViewModel = viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (ViewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    ViewModel.onClickedAccept();
                }
                break;
            }
            case 1: {
                com.dalveren.foody.driver.order.assiged.AbsAssignOrderViewModel ViewModel = viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (ViewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    ViewModel.onClickedCloseBtn();
                }
                break;
            }
            case 2: {
                com.dalveren.foody.driver.order.assiged.AbsAssignOrderViewModel ViewModel = viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (ViewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    ViewModel.onClickedAmount();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

}
