/*
 * Shows one day's income breakdown in five text views, taken from a view model's selected-day
 * LiveData, and forwards taps on one of those views to a handler. Setting the handler or the view
 * model, or a change in the selected-day LiveData, sets a bit in mDirtyFlags and schedules a
 * rebind. executeBindings then reads the day's total, completed orders, shipping, tips and
 * incentive values and hands them to formatting adapters. The single click listener is attached on
 * the first full rebind and calls whatever handler is set at click time.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.dalveren.foody.driver.income.IncomeSummaryViewModel;
import com.dalveren.foody.driver.income.business.DriverIncomeDayData;
import com.dalveren.foody.driver.income.ui.IncomeSummaryActivity;
import income.DayIncomeExt;

/**
 * With only one ClickListener, which has id 1, onClick never looks at sourceId.
 */
public class IncomeDailyDetailBindingImpl extends IncomeDailyDetailBinding implements app.callback.ClickListener.ClickCallback {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both are null: there are no included layouts and no id-only views, so mapBindings fills
        // the six slots from layout tags alone.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.ScrollView mboundView0;
    @NonNull
    public final com.dalveren.android.base.roboto.widget.RobotoTextView mboundView1;
    @NonNull
    public final com.dalveren.android.base.roboto.widget.RobotoTextView mboundView2;
    @NonNull
    public final com.dalveren.android.base.roboto.widget.RobotoTextView mboundView3;
    @NonNull
    public final com.dalveren.android.base.roboto.widget.RobotoTextView mboundView4;
    @NonNull
    public final com.dalveren.android.base.roboto.widget.RobotoTextView mboundView5;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    // Forwards clicks on the completed order count to handler.reload()
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        IncomeSummaryActivity.Handler handler = mHandler;


        // handler != null
        handlerJavaLangObjectNull = (handler) != (null);
        // A null handler drops the tap; the field is read at click time, so setHandler changes the
        // target without any rebind.
        if (handlerJavaLangObjectNull) {


            handler.reload();
        }
    }
    public IncomeDailyDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, indices 0 to 5, one per bound view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public IncomeDailyDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable field, id 0, which is the selected-day LiveData.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new app.callback.ClickListener(this, 1);
        // Starts with only bit 0x8 set, which runs both binding blocks in the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops other pending bits; 0x8 alone is enough because both
                // masks in executeBindings include it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field id 0 exists; it is the selected-day LiveData registered in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelectedDay((androidx.lifecycle.LiveData<income.DayIncomeExt>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelSelectedDay(androidx.lifecycle.LiveData<income.DayIncomeExt> ViewModelSelectedDay, int fieldId) {
        // Only fieldId 0 sets bit 0x1; other ids report no change.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 16 sets the handler and 33 the view model; any other id returns false.
        if (16 == variableId) {
            setHandler((IncomeSummaryActivity.Handler) variable);
        }
        else if (33 == variableId) {
            setViewModel((IncomeSummaryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable IncomeSummaryActivity.Handler Handler) {
        this.mHandler = Handler;
        // Bit 0x2 is outside both masks in executeBindings, so setting the handler updates no
        // view.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable IncomeSummaryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // Bit 0x4 is in mask 0xd, so a new view model has its selected-day LiveData re-read and
        // re-registered.
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared under the lock so changes made during binding are kept for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.getSelectedDay().getValue()
        DriverIncomeDayData viewModelSelectedDayGetValue = null;
        // viewModel != null ? viewModel.getSelectedDay() : null
        LiveData<DayIncomeExt> viewModelSelectedDay = null;
        // viewModel
        IncomeSummaryViewModel viewModel = mViewModel;
        // viewModel.getSelectedDay().getValue() != null ? viewModel.getSelectedDay().getValue().getCompletedOrderNum() : null
        java.lang.Integer viewModelSelectedDayJavaLangObjectNullViewModelSelectedDayGetValueGetCompletedOrderNum = null;
        // viewModel.getSelectedDay().getValue() != null ? viewModel.getSelectedDay().getValue().getIncentiveIncome() : null
        java.lang.String viewModelSelectedDayJavaLangObjectNullViewModelSelectedDayGetValueGetIncentiveIncome = null;
        // viewModel.getSelectedDay().getValue().getShippingIncome()
        java.lang.String viewModelSelectedDayGetValueGetShippingIncome = null;
        // viewModel.getSelectedDay().getValue().getTipsIncome()
        java.lang.String viewModelSelectedDayGetValueGetTipsIncome = null;
        // viewModel.getSelectedDay().getValue().getTotalIncome()
        java.lang.String viewModelSelectedDayGetValueGetTotalIncome = null;


        // 0xd covers a selected-day change, a new view model and a full rebind; the handler bit
        // alone skips this block.
        if ((dirtyFlags & 0xdL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.getSelectedDay()
                            viewModelSelectedDay = viewModel.getSelectedDay();
                        }
                        // Registering under id 0 routes later value changes to onFieldChange; with
                        // no view model, null is passed and the old LiveData is no longer
                        // observed.
                        updateLiveDataRegistration(0, viewModelSelectedDay);


                        if (viewModelSelectedDay != null) {
                            // read viewModel.getSelectedDay().getValue()
                            viewModelSelectedDayGetValue = viewModelSelectedDay.getValue();
                        }

                        // With no view model or no selected day, all five values stay null and the
                        // adapters receive nulls.
                        if (viewModelSelectedDayGetValue != null) {
                            // read viewModel.getSelectedDay().getValue().getCompletedOrderNum()
                            viewModelSelectedDayJavaLangObjectNullViewModelSelectedDayGetValueGetCompletedOrderNum = viewModelSelectedDayGetValue.getCompletedOrderNum();
                            // read viewModel.getSelectedDay().getValue().getTipsIncome()
                            viewModelSelectedDayGetValueGetTipsIncome = viewModelSelectedDayGetValue.getTipsIncome();
                            // read viewModel.getSelectedDay().getValue().getTotalIncome()
                            viewModelSelectedDayGetValueGetTotalIncome = viewModelSelectedDayGetValue.getTotalIncome();
                            // read viewModel.getSelectedDay().getValue().getIncentiveIncome()
                            viewModelSelectedDayJavaLangObjectNullViewModelSelectedDayGetValueGetIncentiveIncome = viewModelSelectedDayGetValue.getIncentiveIncome();
                            // read viewModel.getSelectedDay().getValue().getShippingIncome()
                            viewModelSelectedDayGetValueGetShippingIncome = viewModelSelectedDayGetValue.getShippingIncome();
                        }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // Views are filled in this order: 1 total income, 2 completed orders, 3 shipping, 4
            // tips, 5 incentive.
            adapters.BindingAdapters.bindMoney(this.mboundView1, viewModelSelectedDayGetValueGetTotalIncome);
            adapters.BindingAdapters.bindOrdersCompleted(this.mboundView2, viewModelSelectedDayJavaLangObjectNullViewModelSelectedDayGetValueGetCompletedOrderNum);
            adapters.BindingAdapters.bindMoney(this.mboundView3, viewModelSelectedDayGetValueGetShippingIncome);
            adapters.BindingAdapters.bindMoney(this.mboundView4, viewModelSelectedDayGetValueGetTipsIncome);
            adapters.BindingAdapters.bindMoney(this.mboundView5, viewModelSelectedDayJavaLangObjectNullViewModelSelectedDayGetValueGetIncentiveIncome);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only on a full rebind; taps go through mCallback1 to onClick.
            this.mboundView2.setOnClickListener(mCallback1);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.selectedDay
        flag 1 (0x2L): handler
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
