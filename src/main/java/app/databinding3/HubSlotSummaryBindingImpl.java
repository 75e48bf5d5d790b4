/*
 * Keeps a hub slot summary panel in line with seven LiveData values on its view model.
 * setViewModel or a LiveData change sets a dirty bit. executeBindings then re-fetches and
 * re-registers the affected LiveData and pushes the result onto one view, as text or as
 * visibility. Each value owns a fixed slot from 0 to 6, shared by updateLiveDataRegistration,
 * onFieldChange and the dirty bit of the same number, so these three must stay aligned. Two
 * debounced click listeners forward taps to whatever view model is set at click time.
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
import androidx.lifecycle.MutableLiveData;

import adapters.BindingAdapters;

import com.google.android.flexbox.FlexboxLayout;
import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.order.hub.HubSlotSummaryViewModel;

import vn.foody.delivery.R;

public class HubSlotSummaryBindingImpl extends HubSlotSummaryBinding implements ClickListener.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewsWithIds;
    @Nullable
    public final View.OnClickListener mCallback1;
    @Nullable
    public final View.OnClickListener mCallback2;
    // dirty flags: bits 0-6 observed LiveData, bit 7 viewModel, bit 8 full rebind
    public long mDirtyFlags = -1L;

    static {
        // No included layouts. The seven ids registered here fill slots 10 to 16 of the 17-slot
        // array, while slots 0 to 9 come from tagged views.
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.icon_delivering_success, 10);
        viewsWithIds.put(R.id.layout_total_income, 11);
        viewsWithIds.put(R.id.pop_up_content, 12);
        viewsWithIds.put(R.id.tv_total_shipping_fee, 13);
        viewsWithIds.put(R.id.tv_hub_additional_income, 14);
        viewsWithIds.put(R.id.tv_total_hub_bonus_fee, 15);
        viewsWithIds.put(R.id.btn_layout, 16);
    }

    @NonNull
    public final FrameLayout rootFrame;
    @NonNull
    public final ConstraintLayout layoutPrimary;
    @NonNull
    public final ConstraintLayout layoutSecondary;

    public HubSlotSummaryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includedLayouts, viewsWithIds));
    }

    public HubSlotSummaryBindingImpl(DataBindingComponent bindingComponent, View root,
                                  Object[] bindings) {
        // The 7 is the count of observed local fields, matching the LiveData slots 0 to 6 handled
        // in onFieldChange.
        super(bindingComponent, root, 7
                , (FlexboxLayout) bindings[16]
                , (ImageView) bindings[10]
                , (ConstraintLayout) bindings[11]
                , (RobotoTextView) bindings[9]
                , (RobotoTextView) bindings[2]
                , (RobotoTextView) bindings[12]
                , (RobotoTextView) bindings[1]
                , (RobotoTextView) bindings[8]
                , (RobotoTextView) bindings[14]
                , (RobotoTextView) bindings[5]
                , (RobotoTextView) bindings[15]
                , (RobotoTextView) bindings[7]
                , (RobotoTextView) bindings[13]
                , (RobotoTextView) bindings[3]
        );
        // Clearing these tags removes the binding markers that mapBindings matched on.
        this.amountText.setTag(null);
        this.countText.setTag(null);
        this.distanceText.setTag(null);
        this.layoutPrimary = (ConstraintLayout) bindings[4];
        this.layoutPrimary.setTag(null);
        this.layoutSecondary = (ConstraintLayout) bindings[6];
        this.layoutSecondary.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.statusText.setTag(null);
        this.subtitleText.setTag(null);
        this.timeText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 1);
        mCallback2 = new ClickListener(this, 2);
        // Leaves only bit 8 set. Every mask includes 0x100, so the first pass wires the listeners
        // and fetches all seven LiveData.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning bit 8 alone is enough, because each per-value mask and the listener mask
            // include it.
            mDirtyFlags = 0x100L;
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
        // 35 is the id that setViewModel reports through notifyPropertyChanged. Other ids return
        // false, and a wrong type fails the cast.
        if (35 == variableId) {
            setViewModel((HubSlotSummaryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable HubSlotSummaryViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 7 (0x80) is inside every value mask from 0x181 to 0x1c0. A new view model, null
            // included, therefore re-fetches all seven LiveData and moves their registrations to
            // the new instances.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number picks the observer method and so the dirty bit. For example, a change in
        // slot 3 sets 0x8, and the next pass rebinds only titleText. Unknown slots return false,
        // so the change is ignored.
        switch (localFieldId) {
            case 0:
                return observeShowPrimary((LiveData<java.lang.Boolean>) object, fieldId);
            case 1:
                return observeFooter((LiveData<java.lang.String>) object, fieldId);
            case 2:
                return observeShowSecondary((LiveData<java.lang.Boolean>) object, fieldId);
            case 3:
                return observeTitle((LiveData<java.lang.String>) object, fieldId);
            case 4:
                return observeSubtitle((LiveData<java.lang.String>) object, fieldId);
            case 5:
                return observeFeeLabel((MutableLiveData<java.lang.String>) object, fieldId);
            case 6:
                return observeAmountText((LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    public final boolean observeShowPrimary(LiveData<java.lang.Boolean> ViewModelShowPrimary, int fieldId) {
        // Only fieldId 0, the whole-value change that LiveData reports, marks the slot dirty.
        // Returning true lets the base binding schedule a rebind, and bit 0x1 drives only
        // layoutPrimary's visibility.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean observeFooter(LiveData<java.lang.String> ViewModelFooter, int fieldId) {
        // Bit 0x2 drives only the money text on amountText.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean observeShowSecondary(LiveData<java.lang.Boolean> ViewModelShowSecondary, int fieldId) {
        // Bit 0x4 drives only layoutSecondary's visibility.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean observeTitle(LiveData<java.lang.String> ViewModelTitle, int fieldId) {
        // Bit 0x8 drives only the plain text on titleText.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean observeSubtitle(LiveData<java.lang.String> ViewModelSubtitle, int fieldId) {
        // Bit 0x10 drives only the spannable money text on subtitleText.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    public final boolean observeFeeLabel(MutableLiveData<java.lang.String> ViewModelFeeLabel, int fieldId) {
        // Bit 0x20 drives only the money text on distanceText. The value is only read here, never
        // written.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    public final boolean observeAmountText(LiveData<java.lang.String> ViewModelAmountText, int fieldId) {
        // Bit 0x40 drives only the money text on statusText.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means LiveData changes that arrive during binding
        // set bits for a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelAmountTextGetValue = null;
        int viewModelShowPrimaryBooleanTrueViewVISIBLEViewGONE = 0;
        boolean viewModelShowSecondaryGetValue = false;
        java.lang.String viewModelFeeLabelGetValue = null;
        boolean viewModelShowPrimaryGetValue = false;
        java.lang.String viewModelTitleGetValue = null;
        java.lang.String viewModelFooterGetValue = null;
        int viewModelShowSecondaryBooleanTrueViewVISIBLEViewGONE = 0;
        java.lang.String viewModelSubtitleGetValue = null;
        LiveData<java.lang.Boolean> viewModelShowPrimary = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelAmountText = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelFooter = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelFeeLabel = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowSecondary = null;
        HubSlotSummaryViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSubtitle = null;

        // 0x1ff spans bits 0 to 8, so any pending reason to read from the view model enters this
        // block.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 is the slot 0 bit, the view-model bit and the full-rebind bit. If only the
            // footer changed (0x2), this block is skipped and layoutPrimary keeps its visibility.
            if ((dirtyFlags & 0x181L) != 0) {
                if (viewModel != null) {
                    viewModelShowPrimary = viewModel.getHintVisible();
                }
                // Points slot 0 at this LiveData, replacing any earlier one, so later changes
                // return through onFieldChange case 0. With a null view model the null argument
                // drops the observation.
                updateLiveDataRegistration(0, viewModelShowPrimary);


                // a missing value counts as false
                viewModelShowPrimaryGetValue = ViewDataBinding.safeUnbox(viewModelShowPrimary != null ? viewModelShowPrimary.getValue() : null);


                if ((dirtyFlags & 0x181L) != 0) {
                    if (viewModelShowPrimaryGetValue) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }


                // Worked case: a null view model leaves the LiveData null, safeUnbox gives false,
                // and layoutPrimary becomes GONE. A stored true makes it VISIBLE.
                viewModelShowPrimaryBooleanTrueViewVISIBLEViewGONE = ((viewModelShowPrimaryGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // If the LiveData or its value is unset, the footer value stays null, and bindMoney on
            // amountText receives that null.
            if ((dirtyFlags & 0x182L) != 0) {
                if (viewModel != null) {
                    viewModelFooter = viewModel.getFooter();
                }
                updateLiveDataRegistration(1, viewModelFooter);


                if (viewModelFooter != null) {
                    viewModelFooterGetValue = viewModelFooter.getValue();
                }
            }
            // getSlotIdValid drives layoutSecondary with the same rule as the primary layout:
            // missing means GONE.
            if ((dirtyFlags & 0x184L) != 0) {
                if (viewModel != null) {
                    viewModelShowSecondary = viewModel.getSlotIdValid();
                }
                updateLiveDataRegistration(2, viewModelShowSecondary);


                // a missing value counts as false
                viewModelShowSecondaryGetValue = ViewDataBinding.safeUnbox(viewModelShowSecondary != null ? viewModelShowSecondary.getValue() : null);


                if ((dirtyFlags & 0x184L) != 0) {
                    if (viewModelShowSecondaryGetValue) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }


                viewModelShowSecondaryBooleanTrueViewVISIBLEViewGONE = ((viewModelShowSecondaryGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // getTitle feeds titleText through slot 3.
            if ((dirtyFlags & 0x188L) != 0) {
                if (viewModel != null) {
                    viewModelTitle = viewModel.getTitle();
                }
                updateLiveDataRegistration(3, viewModelTitle);


                if (viewModelTitle != null) {
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }
            }
            // getDesc feeds subtitleText through slot 4.
            if ((dirtyFlags & 0x190L) != 0) {
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.getDesc();
                }
                updateLiveDataRegistration(4, viewModelSubtitle);


                if (viewModelSubtitle != null) {
                    viewModelSubtitleGetValue = viewModelSubtitle.getValue();
                }
            }
            // getSlotIdInput feeds distanceText through slot 5.
            if ((dirtyFlags & 0x1a0L) != 0) {
                if (viewModel != null) {
                    viewModelFeeLabel = viewModel.getSlotIdInput();
                }
                updateLiveDataRegistration(5, viewModelFeeLabel);


                if (viewModelFeeLabel != null) {
                    viewModelFeeLabelGetValue = viewModelFeeLabel.getValue();
                }
            }
            // getHint feeds statusText through slot 6.
            if ((dirtyFlags & 0x1c0L) != 0) {
                if (viewModel != null) {
                    viewModelAmountText = viewModel.getHint();
                }
                updateLiveDataRegistration(6, viewModelAmountText);


                if (viewModelAmountText != null) {
                    viewModelAmountTextGetValue = viewModelAmountText.getValue();
                }
            }
        }
        // Each view write reuses the mask of its read, so a view is only touched when its value
        // was just read. Otherwise the local would still hold its default and would blank the
        // view.
        if ((dirtyFlags & 0x181L) != 0) {

            this.layoutPrimary.setVisibility(viewModelShowPrimaryBooleanTrueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            this.layoutSecondary.setVisibility(viewModelShowSecondaryBooleanTrueViewVISIBLEViewGONE);
        }
        // The callbacks are final, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x100L) != 0) {

            BindingAdapters.bindDebounceClickListener(this.countText, mCallback2);
            BindingAdapters.bindDebounceClickListener(this.timeText, mCallback1);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            // The subtitle uses the spannable money adapter, the three other money views use
            // bindMoney, and the title uses plain setText.
            BindingAdapters.bindSpannableMoneyText(this.subtitleText, viewModelSubtitleGetValue);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitleGetValue);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            BindingAdapters.bindMoney(this.statusText, viewModelAmountTextGetValue);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            BindingAdapters.bindMoney(this.distanceText, viewModelFeeLabelGetValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            BindingAdapters.bindMoney(this.amountText, viewModelFooterGetValue);
        }
    }
    // Listener Callback
    @Override
    public final void onClick(int sourceId, View view) {
        // The view model is read at tap time, so a later setViewModel takes effect without
        // rebinding. A null view model or an unknown source id makes the tap a no-op.
        HubSlotSummaryViewModel viewModel = this.viewModel;

        boolean viewModelJavaLangObjectNull = false;


        switch (sourceId) {
            case 1: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSlotDetailsClick();
                }
                break;
            }
            case 2: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onGoodJobClick();
                }
                break;
            }
        }
    }
}
