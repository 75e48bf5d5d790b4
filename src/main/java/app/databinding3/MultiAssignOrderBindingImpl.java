/*
 * Binds a layout to a MultiAssignOrderViewModel. Plain view-model getters fill three texts, a
 * footer and two tag rows. Two LiveData values, a countdown string and a processing flag, are
 * observed in local slots 0 and 1 and drive the action button and icon. Setters and LiveData
 * notifications OR bits into mDirtyFlags; executeBindings takes and clears them, recomputes only
 * the value groups whose masks are hit and writes the matching views. Three views send taps
 * through ClickListener ids to onClick, which calls the view model stored at tap time.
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
import androidx.lifecycle.LiveData;

import com.google.android.flexbox.FlexboxLayout;
import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.order.assiged.AbsAssignOrderViewModel;
import com.dalveren.foody.driver.order.assiged.MultiAssignOrderViewModel;
import com.dalveren.foody.driver.widgets.CommonButton;

import java.util.List;

import kotlin.Pair;

import adapters.BindingAdapters;
import app.marker.EmptyPlaceholder;
import app.order.OverallUIInfo;
import vn.foody.delivery.R;

public class MultiAssignOrderBindingImpl extends MultiAssignOrderBinding implements ClickListener.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.assign_order_divider, 10);
        sViewsWithIds.put(R.id.deliverySequenceContainer, 11);
    }

    @NonNull
    public final FrameLayout mboundView0;
    /**
     * The ids decide routing in onClick: id 1 is attached to iconView and calls onClickedCloseBtn,
     * id 2 to rootLayout for onClickedAmount, and id 3 to actionButton for onClickedAccept.
     */
    @Nullable
    public final View.OnClickListener mCallback3;
    @Nullable
    public final View.OnClickListener mCallback1;
    @Nullable
    public final View.OnClickListener mCallback2;
    // bit flags of the bindings that still have to be executed
    public long mDirtyFlags = -1L;

    public MultiAssignOrderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    public MultiAssignOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 gives two observer slots, matching the countdown (0) and
        // processing (1) LiveData registrations in executeBindings.
        super(bindingComponent, root, 2
            , (ConstraintLayout) bindings[4]
            , (FlexboxLayout) bindings[7]
            , (View) bindings[10]
            , (RobotoTextView) bindings[5]
            , (RobotoTextView) bindings[6]
            , (CommonButton) bindings[9]
            , (RobotoTextView) bindings[1]
            , (FrameLayout) bindings[11]
            , (ImageView) bindings[2]
            , (FlexboxLayout) bindings[3]
            , (RobotoTextView) bindings[8]
            );
        this.rootLayout.setTag(null);
        this.tagsLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.actionButton.setTag(null);
        this.statusText.setTag(null);
        this.iconView.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.secondaryTagsLayout.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        mCallback3 = new ClickListener(this, 3);
        mCallback1 = new ClickListener(this, 1);
        mCallback2 = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the full-refresh bit. It is in every mask (0x14, 0x15, 0x16), so one pass
            // recomputes all groups, and it is the only bit that attaches the three click
            // listeners.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 33 carries the view model and id 2 the handler; both return true, and any other id
        // returns false.
        if (33 == variableId) {
            setViewModel((MultiAssignOrderViewModel) variable);
        }
        else if (2 == variableId) {
            setHandler((EmptyPlaceholder) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MultiAssignOrderViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x4 is in all three value masks, so a new view model refreshes the plain texts and
            // re-registers both LiveData slots.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    public void setHandler(@Nullable EmptyPlaceholder handler) {}

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds the countdown LiveData and slot 1 the processing LiveData, as registered in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((LiveData<String>) object, fieldId);
            case 1 :
                return onFlagChanged((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    public final boolean onTitleChanged(LiveData<String> Title, int fieldId) {
        // Only fieldId 0 marks the countdown dirty (0x1) and asks for a rebind; other ids return
        // false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    public final boolean onFlagChanged(LiveData<Boolean> Flag, int fieldId) {
        // Only fieldId 0 marks processing dirty (0x2); other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MultiAssignOrderViewModel viewModel = this.mViewModel;
        boolean viewModelProcessing;
        String viewModelLocationsText;
        String viewModelIncome;
        int warningIconVisibility;
        String viewModelCountDownText;
        List<Integer> viewModelIncentives;
        String viewModelTitles;
        String viewModelEarningText;
        int orderCountVisibility;
        List<Pair<Integer, String>> viewModelLabels;
        // Masks: 0x14 (view model | full refresh) covers the plain getters, 0x15 adds countdown
        // changes (0x1), and 0x16 adds processing changes (0x2). 0x17 is their union, so with none
        // of these bits set nothing is read.
        if ((0x17L & dirtyFlags) != 0L) {
            long infoDirty = dirtyFlags & 0x14L;
            if (infoDirty != 0L) {
                OverallUIInfo viewModelOverallUIInfo;
                boolean viewModelIsMoreThanTwoOrders;
                if (viewModel != null) {
                    viewModelLocationsText = viewModel.getLocationsText();
                    viewModelOverallUIInfo = viewModel.getOverallUiInfo();
                    viewModelTitles = viewModel.getAssignOrderTitle();
                    viewModelEarningText = viewModel.getEarningText();
                    viewModelIsMoreThanTwoOrders = viewModel.isMoreThanTwoOrders();
                } else {
                    viewModelLocationsText = null;
                    viewModelOverallUIInfo = null;
                    viewModelTitles = null;
                    viewModelEarningText = null;
                    viewModelIsMoreThanTwoOrders = false;
                }
                if (infoDirty != 0L) {
                    // Records which side the order-count check took: 0x100 when it is true, 0x80
                    // when it is false.
                    dirtyFlags |= viewModelIsMoreThanTwoOrders ? 0x100L : 0x80L;
                }
                if (viewModelOverallUIInfo != null) {
                    viewModelIncentives = viewModelOverallUIInfo.getIncentivePointList();
                    viewModelLabels = viewModelOverallUIInfo.getLabelList();
                    viewModelIncome = viewModelOverallUIInfo.getIncome();
                } else {
                    viewModelIncome = null;
                    viewModelIncentives = null;
                    viewModelLabels = null;
                }
                // 0 is View.VISIBLE and 8 is View.GONE. For example, isMoreThanTwoOrders false
                // gives 8, and footerText is hidden.
                if (viewModelIsMoreThanTwoOrders) {
                    orderCountVisibility = 0;
                } else {
                    orderCountVisibility = 8;
                }
            } else {
                // These defaults never reach a view, because each write below is gated by the same
                // mask that computes its value.
                viewModelLocationsText = null;
                viewModelIncome = null;
                viewModelIncentives = null;
                viewModelTitles = null;
                viewModelEarningText = null;
                orderCountVisibility = 0;
                viewModelLabels = null;
            }
            if ((dirtyFlags & 0x15L) != 0L) {
                LiveData<String> viewModelTitle;
                if (viewModel != null) {
                    viewModelTitle = viewModel.getCountDownText();
                } else {
                    viewModelTitle = null;
                }
                // Re-registering slot 0 moves observation to the current view model's countdown
                // LiveData; null clears the slot when there is no view model.
                updateLiveDataRegistration(0, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelCountDownText = viewModelTitle.getValue();
                } else {
                    viewModelCountDownText = null;
                }
            } else {
                viewModelCountDownText = null;
            }
            long processingDirty = dirtyFlags & 0x16L;
            if (processingDirty != 0L) {
                LiveData<Boolean> viewModelProcessingData;
                if (viewModel != null) {
                    viewModelProcessingData = viewModel.getProcessing();
                } else {
                    viewModelProcessingData = null;
                }
                updateLiveDataRegistration(1, viewModelProcessingData);
                // safeUnbox turns a missing LiveData, or a null value, into false. The button is
                // then not shown as loading, and the icon stays visible.
                viewModelProcessing = ViewDataBinding.safeUnbox(
                        viewModelProcessingData != null ? viewModelProcessingData.getValue() : null);
                if (processingDirty != 0L) {
                    dirtyFlags |= viewModelProcessing ? 0x40L : 0x20L;
                }
                // Example: processing true gives 8 (View.GONE) for iconView; false gives 0
                // (View.VISIBLE).
                warningIconVisibility = viewModelProcessing ? 8 : 0;
            } else {
                viewModelProcessing = false;
                warningIconVisibility = 0;
            }
        } else {
            viewModelProcessing = false;
            warningIconVisibility = 0;
            viewModelEarningText = null;
            viewModelIncome = null;
            viewModelTitles = null;
            viewModelLabels = null;
            viewModelLocationsText = null;
            orderCountVisibility = 0;
            viewModelIncentives = null;
            viewModelCountDownText = null;
        }
        // Listeners are attached only on a full refresh, and the same ClickListener objects serve
        // for the binding's whole life.
        if ((dirtyFlags & 0x10L) != 0L) {
            this.rootLayout.setOnClickListener(mCallback2);
            this.actionButton.setOnClickListener(mCallback3);
            this.iconView.setOnClickListener(mCallback1);
        }
        // The plain-getter group: incentives and labels go through BindingAdapters helpers into
        // tagsLayout and secondaryTagsLayout, and income goes through the money-text adapter.
        if ((dirtyFlags & 0x14L) != 0L) {
            BindingAdapters.bindIncentives(this.tagsLayout, viewModelIncentives);
            TextViewBindingAdapter.setText(this.titleText, viewModelEarningText);
            BindingAdapters.bindSpannableMoneyText(this.subtitleText, viewModelIncome);
            TextViewBindingAdapter.setText(this.statusText, viewModelTitles);
            BindingAdapters.bindLabels(this.secondaryTagsLayout, viewModelLabels);
            TextViewBindingAdapter.setText(this.footerText, viewModelLocationsText);
            this.footerText.setVisibility(orderCountVisibility);
        }
        // The countdown can change on its own (0x1) without the other texts being rewritten.
        if ((dirtyFlags & 0x15L) != 0L) {
            this.actionButton.setText(viewModelCountDownText);
        }
        // Processing changes (0x2) toggle the button's loading state and hide iconView while
        // loading.
        if ((dirtyFlags & 0x16L) != 0L) {
            BindingAdapters.bindCommonButtonLoading(this.actionButton, viewModelProcessing);
            this.iconView.setVisibility(warningIconVisibility);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The view model is read at tap time, so taps before setViewModel, or after it is cleared,
        // do nothing.
        switch (sourceId) {
            case 3: {
                AbsAssignOrderViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.onClickedAccept();
                }
                break;
            }
            case 1: {
                AbsAssignOrderViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.onClickedCloseBtn();
                }
                break;
            }
            case 2: {
                MultiAssignOrderViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.onClickedAmount();
                }
                break;
            }
        }
    }
}
