/*
 * Binds a strip of two tab panels to a view model's tab LiveData and to a click handler. Setters
 * and the LiveData observer only raise bits in mDirtyFlags and request a rebind. executeBindings
 * then snapshots those bits and updates only the views that depend on them. The current tab picks
 * which divider is visible and which text is shown as selected. Panel clicks go through onClick to
 * the handler. Bit 0x1 marks a tab change, 0x2 the handler, 0x4 the view model and 0x8 a full
 * invalidation.
 */
package app.databinding3;

import app.callback.ClickListener;

import android.util.SparseIntArray;
import android.view.View;

import adapters.BindingAdapters;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.income.EnumIncomeSummaryTab;
import com.dalveren.foody.driver.income.IncomeSummaryViewModel;
import com.dalveren.foody.driver.income.ui.IncomeSummaryActivity;

public class IncomeSummaryTagBindingImpl extends IncomeSummaryTagBinding
        implements ClickListener.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    public final ConstraintLayout mStateFulState;
    @Nullable
    public final View.OnClickListener mCallback7;
    @Nullable
    public final View.OnClickListener mCallback8;
    // Dirty flags
    public long mDirtyFlags = -1L;

    public IncomeSummaryTagBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // mapBindings collects the layout's seven bound views into an array indexed by their
        // binding tags. The second constructor unpacks that array by position.
        this(component, view, ViewDataBinding.mapBindings(component, view, 7, sIncludes, sViewsWithIds));
    }

    public IncomeSummaryTagBindingImpl(DataBindingComponent component, View view,
                                 Object[] binds) {
        // The 1 is the number of observed fields. It matches the single LiveData registered at
        // slot 0 in executeBindings.
        super(component, view, 1
                , (View) binds[3]
                , (View) binds[6]
                , (ConstraintLayout) binds[1]
                , (ConstraintLayout) binds[4]
                , (RobotoTextView) binds[2]
                , (RobotoTextView) binds[5]
        );
        this.mStateFulState = (ConstraintLayout) binds[0];
        // These calls clear the tags the layout used to mark bound views, which only mapBindings
        // needs.
        this.mStateFulState.setTag(null);
        this.firstDivider.setTag(null);
        this.secondDivider.setTag(null);
        this.firstPanel.setTag(null);
        this.secondPanel.setTag(null);
        this.titleText.setTag(null);
        this.valueText.setTag(null);
        setRootTag(view);
        // listeners
        mCallback7 = new ClickListener(this, 1);
        // The ids 1 and 2 are the sourceId values that onClick receives, so they must stay paired
        // with its DAY and WEEK branches.
        mCallback8 = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x8 instead of OR-ing it replaces all pending bits. Every check in
            // executeBindings includes 0x8, so one full pass follows.
            mDirtyFlags = 0x8L;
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
        // Any other id returns false, so the caller can tell that this layout has no such
        // variable.
        if (16 == variableId) {
            setHandler((IncomeSummaryActivity.Handler) variable);
        } else if (33 == variableId) {
            setViewModel((IncomeSummaryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHandler(@Nullable IncomeSummaryActivity.Handler Handler) {
        this.mHandler = Handler;
        synchronized (this) {
            // No check in executeBindings tests 0x2, so a new handler updates no view. The handler
            // is read from mHandler only when a panel is clicked.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable IncomeSummaryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onTabChanged((LiveData<EnumIncomeSummaryTab>) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0, a change of the LiveData's value, sets the tab bit. Returning true lets the
     * base class schedule a rebind.
     */
    public final boolean onTabChanged(LiveData<EnumIncomeSummaryTab> ViewModelTab, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the same lock the setters use. A change that
            // arrives while the views are being updated therefore sets bits for the next pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelTabEqualsEnumIncomeSummaryTabDAY = false;
        boolean viewModelTabEqualsEnumIncomeSummaryTabWEEK = false;
        int viewModelTabDAYViewVISIBLEViewGONE = 0;
        int viewModelTabWEEKViewVISIBLEViewGONE = 0;
        EnumIncomeSummaryTab viewModelTabGetValue = null;
        LiveData<EnumIncomeSummaryTab> viewModelTab = null;
        IncomeSummaryViewModel viewModel = this.mViewModel;

        // The mask 0xd covers a tab change, a new view model and a full invalidation. The
        // registration at slot 0 switches the observer to whichever LiveData is current, or drops
        // it when that is null.
        if ((dirtyFlags & 0xdL) != 0) {
            // read viewModel.tab
            if (viewModel != null) {
                viewModelTab = viewModel.getTab();
            }
            updateLiveDataRegistration(0, viewModelTab);

            if (viewModelTab != null) {
                viewModelTabGetValue = viewModelTab.getValue();
            }
            // Example: a WEEK tab hides the first divider, shows the second and marks only
            // valueText as selected. A null view model or tab makes both flags false, which hides
            // both dividers.
            viewModelTabEqualsEnumIncomeSummaryTabWEEK = (viewModelTabGetValue) == (EnumIncomeSummaryTab.WEEK);
            viewModelTabEqualsEnumIncomeSummaryTabDAY = (viewModelTabGetValue) == (EnumIncomeSummaryTab.DAY);

            if ((dirtyFlags & 0xdL) != 0) {
                dirtyFlags |= viewModelTabEqualsEnumIncomeSummaryTabWEEK ? 0x80L : 0x40L;
            }
            if ((dirtyFlags & 0xdL) != 0) {
                dirtyFlags |= viewModelTabEqualsEnumIncomeSummaryTabDAY ? 0x20L : 0x10L;
            }

            viewModelTabWEEKViewVISIBLEViewGONE = viewModelTabEqualsEnumIncomeSummaryTabWEEK ? View.VISIBLE : View.GONE;
            viewModelTabDAYViewVISIBLEViewGONE = viewModelTabEqualsEnumIncomeSummaryTabDAY ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.firstDivider.setVisibility(viewModelTabDAYViewVISIBLEViewGONE);
            this.secondDivider.setVisibility(viewModelTabWEEKViewVISIBLEViewGONE);
            BindingAdapters.bindSelectorTextView(this.titleText, viewModelTabEqualsEnumIncomeSummaryTabDAY);
            BindingAdapters.bindSelectorTextView(this.valueText, viewModelTabEqualsEnumIncomeSummaryTabWEEK);
        }
        // The click listeners never change, so they are attached only on a full invalidation.
        if ((dirtyFlags & 0x8L) != 0) {
            this.firstPanel.setOnClickListener(mCallback7);
            this.secondPanel.setOnClickListener(mCallback8);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        boolean handlerJavaLangObjectNull = false;
        IncomeSummaryActivity.Handler handler = this.mHandler;

        switch (sourceId) {
            case 1: {
                // With a null handler, the click does nothing instead of failing.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.switchTab(EnumIncomeSummaryTab.DAY);
                }
                break;
            }
            case 2: {
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.switchTab(EnumIncomeSummaryTab.WEEK);
                }
                break;
            }
        }
    }
}
