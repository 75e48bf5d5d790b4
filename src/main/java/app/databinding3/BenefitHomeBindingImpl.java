/*
 * Binds a benefit home screen layout to a view model and an input handler. Setters and LiveData
 * change callbacks record which inputs changed as bits in dirtyFlags and request a rebind.
 * executeBindings later reads and clears those bits under the object lock, pulls the current
 * LiveData values and updates only the views whose inputs changed. Four shared ClickListener
 * instances route clicks back through onClick, using a numeric source id, to the handler held in
 * state. The constructor maps views from the inflated root, clears their tags, creates the
 * listeners and calls invalidateAll, so the first pass binds every view and attaches the click
 * listeners.
 */
package app.databinding3;

import app.callback.ClickListener;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.android.base.roboto.widget.RobotoToolBar;
import com.dalveren.foody.driver.benefit.enumtype.EnumSPPShowStatus;
import com.dalveren.foody.driver.benefit.ui.BenefitHomeActivity;
import com.dalveren.foody.driver.benefit.viewmodel.BenefitHomeViewModel;

import adapters.BindingAdapters;
import vn.foody.delivery.R;

public class BenefitHomeBindingImpl extends BenefitHomeBinding implements ClickListener.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Lists views that have ids but no binding expressions. mapBindings puts each one at the
        // given index of the bindings array, which is why indices 14 to 16 reach the base
        // constructor as the two balance texts and the top-up layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rtv_benefit_no_balance, 14);
        sViewsWithIds.put(R.id.rtv_benefit_balance_text, 15);
        sViewsWithIds.put(R.id.benefit_top_up, 16);
    }

    /**
     * Holds the pending-change bits and is read and written only inside synchronized (this). It
     * starts as all ones, so a full pass is pending before any setter runs; invalidateAll then
     * narrows it to 0x40.
     */
    public long dirtyFlags = -1L;
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final FrameLayout containerFirst;
    @NonNull
    public final RobotoTextView titleText2;
    @NonNull
    public final FrameLayout containerSecond;
    @NonNull
    public final RobotoTextView subtitleText2;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final LinearLayout balanceRow;
    @NonNull
    public final LinearLayout statusRow;
    @NonNull
    public final LinearLayout actionRow;
    @NonNull
    public final RobotoTextView valueText;
    // listeners
    @Nullable
    public final View.OnClickListener clickListenerTopUp;
    @Nullable
    public final View.OnClickListener clickListenerRetry;
    @Nullable
    public final View.OnClickListener clickListenerContainer;
    @Nullable
    public final View.OnClickListener clickListenerIcon;

    public BenefitHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the 17 views under root into an array indexed by binding position, then hands that
        // array to the array-based constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    public BenefitHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed LiveData fields. It matches local field ids 0 to 3 in
        // onFieldChange and in the updateLiveDataRegistration calls.
        super(bindingComponent, root, 4
                , (ConstraintLayout) bindings[16]
                , (ConstraintLayout) bindings[4]
                , (ConstraintLayout) bindings[1]
                , (ImageView) bindings[9]
                , (RobotoToolBar) bindings[2]
                , (RobotoTextView) bindings[15]
                , (RobotoTextView) bindings[14]
        );
        // Each mapped view's tag was only needed to locate it in mapBindings, so it is cleared
        // once the view is stored.
        this.layoutMiddle.setTag(null);
        this.layoutBottom.setTag(null);
        this.backIcon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.containerFirst = (FrameLayout) bindings[10];
        this.containerFirst.setTag(null);
        this.titleText2 = (RobotoTextView) bindings[11];
        this.titleText2.setTag(null);
        this.containerSecond = (FrameLayout) bindings[12];
        this.containerSecond.setTag(null);
        this.subtitleText2 = (RobotoTextView) bindings[13];
        this.subtitleText2.setTag(null);
        this.iconView = (ImageView) bindings[3];
        this.iconView.setTag(null);
        this.balanceRow = (LinearLayout) bindings[5];
        this.balanceRow.setTag(null);
        this.statusRow = (LinearLayout) bindings[6];
        this.statusRow.setTag(null);
        this.actionRow = (LinearLayout) bindings[7];
        this.actionRow.setTag(null);
        this.valueText = (RobotoTextView) bindings[8];
        this.valueText.setTag(null);
        this.toolbar.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        this.clickListenerTopUp = new ClickListener(this, 2);
        this.clickListenerRetry = new ClickListener(this, 1);
        this.clickListenerContainer = new ClickListener(this, 4);
        this.clickListenerIcon = new ClickListener(this, 3);
        // Sets only bit 0x40, which every view-update check in executeBindings includes. The first
        // pass therefore evaluates all expressions and attaches the listeners.
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Each case copies state into a local before the null check, so the call uses the same
        // reference that was checked. With no handler set, the click does nothing.
        switch (sourceId) {
            case 1: {
                BenefitHomeActivity.InputHandler state = this.state;
                if (state != null) {
                    state.onBackClick();
                }
                break;
            }
            case 2: {
                BenefitHomeActivity.InputHandler state = this.state;
                if (state != null) {
                    state.openTransactionList();
                }
                break;
            }
            case 3: {
                BenefitHomeActivity.InputHandler state = this.state;
                if (state != null) {
                    state.openPhoneCreditTopup();
                }
                break;
            }
            case 4: {
                BenefitHomeActivity.InputHandler state = this.state;
                if (state != null) {
                    state.openDataPlanTopup();
                }
                break;
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from any setter, field change or invalidateAll until the next
        // executeBindings clears the bits.
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (16 == variableId) {
            setState((BenefitHomeActivity.InputHandler) variable);
        } else if (33 == variableId) {
            setViewModel((BenefitHomeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setState(@Nullable BenefitHomeActivity.InputHandler State) {
        this.state = State;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable BenefitHomeViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, because 0x40 alone already selects every binding block.
        synchronized (this) {
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onPhoneCreditChanged((LiveData<Boolean>) object, fieldId);
            case 1:
                return onDataPlanChanged((LiveData<Boolean>) object, fieldId);
            case 2:
                return onTextChanged((LiveData<String>) object, fieldId);
            case 3:
                return onShowStatusChanged((LiveData<EnumSPPShowStatus>) object, fieldId);
        }
        return false;
    }

    public final boolean onPhoneCreditChanged(LiveData<Boolean> viewModelIsPhoneCredit, int fieldId) {
        // fieldId 0 means the whole LiveData value changed. Only then is bit 0x1 set and true
        // returned, which makes the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Follows the same pattern as the loading-state handler. Local fields 1, 2 and 3 set bits 0x2,
     * 0x4 and 0x8.
     */
    public final boolean onDataPlanChanged(LiveData<Boolean> viewModelIsDataPlan, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    public final boolean onTextChanged(LiveData<String> viewModelBalanceView, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    public final boolean onShowStatusChanged(LiveData<EnumSPPShowStatus> viewModelShowStatusView, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    // Dirty bits: 0x1-0x8 live data fields, 0x10 state, 0x20 view model, 0x40 invalidate all.
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copies and clears the bits under the lock. A change that arrives during this pass sets
        // fresh bits and schedules another pass, so it isn't lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        BenefitHomeViewModel viewModel = this.viewModel;
        // 8 is View.GONE and 0 is View.VISIBLE in all the visibility values below.
        int goneVisibility = 8;
        LiveData<EnumSPPShowStatus> viewModelShowStatusView = null;
        Drawable containerBackground;
        String phoneCreditText;
        String dataPlanText;
        int containerVisibility;
        boolean isDataPlanValue;
        boolean notDataPlan;
        int actionRowVisibility;
        String balanceText;
        EnumSPPShowStatus showStatus;
        int statusRowVisibility;
        int backIconVisibility;
        // 0x6f covers the four LiveData bits, the view model and invalidate-all. When none of them
        // is set, every derived value takes its default in the else branch.
        if ((dirtyFlags & 0x6fL) != 0L) {
            // 0x61 means the loading-state field, the view model or invalidate-all changed. Only
            // these inputs affect the titles, the layoutBottom background and the layoutMiddle
            // visibility.
            long phoneCreditFlags = dirtyFlags & 0x61L;
            if (phoneCreditFlags != 0L) {
                LiveData<Boolean> viewModelIsPhoneCredit = null;
                if (viewModel != null) {
                    viewModelIsPhoneCredit = viewModel.getLoadingState();
                }
                // Registering again on each pass moves the observer to the LiveData of a replaced
                // view model, and passing null stops observing field 0.
                updateLiveDataRegistration(0, viewModelIsPhoneCredit);
                // safeUnbox turns a missing LiveData or a null value into false.
                boolean isPhoneCreditValue = ViewDataBinding.safeUnbox(
                        viewModelIsPhoneCredit != null ? viewModelIsPhoneCredit.getValue() : null);
                if (phoneCreditFlags != 0L) {
                    if (isPhoneCreditValue) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x800000L;
                    }
                }
                // A true loading flag gives the phone-credit and data-plan strings and a visible
                // layoutMiddle. False gives the prepaid and data-package strings and a gone
                // layoutMiddle; the flag also picks one of two drawables.
                containerBackground = AppCompatResources.getDrawable(layoutBottom.getContext(),
                        isPhoneCreditValue ? 2131231326 : 2131231349);
                phoneCreditText = isPhoneCreditValue
                        ? titleText2.getResources().getString(R.string.benefits_phone_credit)
                        : titleText2.getResources().getString(R.string.benefits_prepaid);
                dataPlanText = subtitleText2.getResources()
                        .getString(isPhoneCreditValue ? R.string.benefits_data_plan : R.string.benefits_data_package);
                if (!isPhoneCreditValue) {
                    containerVisibility = 8;
                } else {
                    containerVisibility = 0;
                }
            } else {
                // These defaults are written only under mask 0x61, which is clear in this branch,
                // so they never reach a view.
                containerBackground = null;
                phoneCreditText = null;
                dataPlanText = null;
                containerVisibility = 0;
            }
            // 0x6a adds the show-status bit to the fetching triggers because the balance row
            // depends on both values.
            if ((dirtyFlags & 0x6aL) != 0L) {
                LiveData<Boolean> viewModelIsDataPlan = null;
                if (viewModel != null) {
                    viewModelIsDataPlan = viewModel.getFetchingState();
                }
                updateLiveDataRegistration(1, viewModelIsDataPlan);
                isDataPlanValue = ViewDataBinding.safeUnbox(
                        viewModelIsDataPlan != null ? viewModelIsDataPlan.getValue() : null);
                if ((dirtyFlags & 0x62L) != 0L) {
                    dirtyFlags |= isDataPlanValue ? 0x4000L : 0x2000L;
                }
                // Example: a true fetching value gives a visible backIcon and a gone actionRow,
                // and false gives the reverse. Both are written only under 0x62.
                long dataPlanFlags = dirtyFlags & 0x62L;
                if (dataPlanFlags != 0L && !isDataPlanValue) {
                    backIconVisibility = 8;
                } else {
                    backIconVisibility = 0;
                }
                // notDataPlan is kept for the balance row, which is shown only when fetching is
                // false and the status isn't BALANCE.
                notDataPlan = !isDataPlanValue;
                if (dataPlanFlags != 0L) {
                    dirtyFlags |= notDataPlan ? 0x10000L : 0x8000L;
                }
                if ((dirtyFlags & 0x6aL) != 0L) {
                    if (notDataPlan) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                actionRowVisibility = (dirtyFlags & 0x62L) != 0L && !notDataPlan ? 8 : 0;
            } else {
                isDataPlanValue = false;
                actionRowVisibility = 0;
                backIconVisibility = 0;
                notDataPlan = false;
            }
            // 0x64 covers the balance field, the view model and invalidate-all. A missing LiveData
            // or value passes null to valueText.
            if ((dirtyFlags & 0x64L) != 0L) {
                LiveData<String> viewModelBalanceView = null;
                if (viewModel != null) {
                    viewModelBalanceView = viewModel.getBalanceView();
                }
                updateLiveDataRegistration(2, viewModelBalanceView);
                if (viewModelBalanceView != null) {
                    balanceText = viewModelBalanceView.getValue();
                } else {
                    balanceText = null;
                }
            } else {
                balanceText = null;
            }
            // 0x68 covers the show-status field, the view model and invalidate-all. statusRow is
            // visible only for BALANCE and gone for any other value, including null.
            long showStatusFlags = dirtyFlags & 0x68L;
            if (showStatusFlags != 0L) {
                if (viewModel != null) {
                    viewModelShowStatusView = viewModel.getShowStatusView();
                } else {
                    viewModelShowStatusView = null;
                }
                updateLiveDataRegistration(3, viewModelShowStatusView);
                if (viewModelShowStatusView != null) {
                    showStatus = viewModelShowStatusView.getValue();
                } else {
                    showStatus = null;
                }
                boolean isBalance = showStatus == EnumSPPShowStatus.BALANCE;
                if (showStatusFlags != 0L) {
                    dirtyFlags |= isBalance ? 0x1000L : 0x800L;
                }
                statusRowVisibility = isBalance ? 0 : 8;
            } else {
                showStatus = null;
                statusRowVisibility = 0;
            }
        } else {
            showStatus = null;
            containerBackground = null;
            phoneCreditText = null;
            dataPlanText = null;
            balanceText = null;
            statusRowVisibility = 0;
            containerVisibility = 0;
            backIconVisibility = 0;
            isDataPlanValue = false;
            actionRowVisibility = 0;
            notDataPlan = false;
        }
        boolean notBalance;
        // Bit 0x100000 is set above only when fetching is false, so the status is read, and field
        // 3 registered, here only in that case. Without a view model the LiveData from the status
        // step is reused, and when it is absent the earlier showStatus is compared.
        if ((dirtyFlags & 0x100000L) != 0L) {
            LiveData<EnumSPPShowStatus> showStatusLiveData =
                    viewModel != null ? viewModel.getShowStatusView() : viewModelShowStatusView;
            updateLiveDataRegistration(3, showStatusLiveData);
            notBalance = (showStatusLiveData != null ? showStatusLiveData.getValue() : showStatus)
                    != EnumSPPShowStatus.BALANCE;
        } else {
            notBalance = false;
        }
        // Example: fetching false with a status other than BALANCE gives notBalance true and a
        // visible balanceRow. Fetching true forces notBalance to false, which makes the row gone.
        long balanceRowFlags = dirtyFlags & 0x6aL;
        int balanceRowVisibility;
        if (balanceRowFlags != 0L) {
            if (!notDataPlan) {
                notBalance = false;
            }
            if (balanceRowFlags != 0L) {
                dirtyFlags |= notBalance ? 0x40000L : 0x20000L;
            }
            balanceRowVisibility = notBalance ? 0 : goneVisibility;
        } else {
            balanceRowVisibility = 0;
        }
        // Each block writes only the views whose inputs are in its mask, the same mask under which
        // their values were computed.
        if ((dirtyFlags & 0x61L) != 0L) {
            this.layoutMiddle.setVisibility(containerVisibility);
            ViewBindingAdapter.setBackground(this.layoutBottom, containerBackground);
            TextViewBindingAdapter.setText(this.titleText2, phoneCreditText);
            TextViewBindingAdapter.setText(this.subtitleText2, dataPlanText);
        }
        if ((dirtyFlags & 0x62L) != 0L) {
            BindingAdapters.bindImageLoading(this.backIcon, isDataPlanValue);
            this.backIcon.setVisibility(backIconVisibility);
            this.actionRow.setVisibility(actionRowVisibility);
        }
        // Listeners are attached only on invalidate-all because the listener fields are final.
        // Toolbar navigation gets id 1, iconView 2, containerFirst 3 and containerSecond 4.
        if ((dirtyFlags & 0x40L) != 0L) {
            this.containerFirst.setOnClickListener(this.clickListenerIcon);
            this.containerSecond.setOnClickListener(this.clickListenerContainer);
            this.iconView.setOnClickListener(this.clickListenerTopUp);
            BindingAdapters.bindNavigationClickListener(this.toolbar, this.clickListenerRetry);
        }
        if ((dirtyFlags & 0x6aL) != 0L) {
            this.balanceRow.setVisibility(balanceRowVisibility);
        }
        if ((dirtyFlags & 0x68L) != 0L) {
            this.statusRow.setVisibility(statusRowVisibility);
        }
        if ((dirtyFlags & 0x64L) != 0L) {
            TextViewBindingAdapter.setText(this.valueText, balanceText);
        }
    }
}
