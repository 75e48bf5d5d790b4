/*
 * Binds an income summary screen's views to a view model and a handler. Setters and LiveData
 * change callbacks only set bits in mDirtyFlags and request a rebind; executeBindings later reads
 * those bits, pulls the loading, empty-visible and tab LiveData values, and sets view visibilities
 * from them. Two included layouts, base_title_bar and layout_income_summary_tag, are child
 * bindings that receive the same lifecycle owner, invalidation and execution passes. Two ViewStub
 * proxies are shown or hidden by the selected tab. The title bar's click goes through a
 * ClickListener into onClick, and the constructor ends with invalidateAll so the first pass binds
 * everything.
 */
package app.databinding3;

import app.callback.ClickListener;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.foody.driver.income.EnumIncomeSummaryTab;

import adapters.BindingAdapters;
import vn.foody.delivery.R;

/**
 * Implementing ClickListener.ClickCallback lets one ClickListener instance, created with source id
 * 1, call back into onClick here instead of using an anonymous listener per view.
 */
public class IncomeSummaryBindingImpl extends IncomeSummaryBinding implements ClickListener.ClickCallback{

    /**
     * Describes which layouts are included and where: the 13 slots match the 13 entries
     * mapBindings fills, and slots 7 and 8 hold the child bindings of the two included layouts.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes
        ;
    /**
     * Maps view ids that have no binding expression to their slot in the bindings array, so
     * mapBindings can still find them by id.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds
        ;
    static {
        // The size 13 must equal the count passed to mapBindings, because both index into the same
        // Object array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        // Both included layouts sit inside the view at slot 0, the root LinearLayout; the String,
        // slot and layout arrays are parallel, so their order must match.
        sIncludes.setIncludes(0
            , new String[] {"base_title_bar", "layout_income_summary_tag"}
            , new int[] {7, 8}
            , new int[] {R.layout.base_title_bar, R.layout.layout_income_summary_tag});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 5 and 6 are ViewStubs that the constructor wraps in ViewStubProxy objects rather
        // than casting directly.
        sViewsWithIds.put(R.id.layout_daily_detail, 5);
        sViewsWithIds.put(R.id.layout_weekly_detail, 6);
        sViewsWithIds.put(R.id.empty_icon, 9);
        sViewsWithIds.put(R.id.empty_message, 10);
        // Slot 11, a RecyclerView, and slot 12 are only handed to the superclass; no expression in
        // this class writes to them.
        sViewsWithIds.put(R.id.selector, 11);
        sViewsWithIds.put(R.id.detail_wrapper, 12);
    }
    // views
    @Nullable
    public final BaseTitleBarBinding baseTitleBar;
    /**
     * Slot 0 of the bindings array, the root view that contains both included layouts.
     */
    @NonNull
    public final android.widget.LinearLayout rootLayout5;
    /**
     * Child binding for the included tag layout; executeBindings hides its root, and it is also
     * given the handler and the view model.
     */
    @Nullable
    public final IncomeSummaryTagBinding incomeSummaryTag;
    /**
     * Hidden together with the tag layout whenever data is empty or loading.
     */
    @NonNull
    public final android.widget.LinearLayout detailLayout;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener tabClickListener;

    /**
     * Inflation entry point: mapBindings walks the root view once and fills a 13-slot array by tag
     * and id, which the other constructor then unpacks.
     */
    public IncomeSummaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 passed to super in the next constructor is the number of LiveData slots, 0 to 2,
        // that updateLiveDataRegistration uses.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public IncomeSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the superclass constructor; each bindings index here comes
        // from the layout tags or from sViewsWithIds above.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.ImageView) bindings[9]
            , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[5])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[6])
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            );
        // Views found by their binding tag get the tag cleared, so later code that reads view tags
        // does not see the binding markers.
        this.contentLayout.setTag(null);
        // Gives both stub proxies this binding as parent, so a binding inflated from a stub can be
        // reached through getBinding in executeBindings.
        this.emptyStub.setContainingBinding(this);
        this.errorStub.setContainingBinding(this);
        this.bottomLayout.setTag(null);
        this.animationView.setTag(null);
        this.baseTitleBar = (BaseTitleBarBinding) bindings[7];
        // Registering the included binding as contained ties its lifecycle and pending-binding
        // state to this one.
        setContainedBinding(this.baseTitleBar);
        this.rootLayout5 = (android.widget.LinearLayout) bindings[0];
        this.rootLayout5.setTag(null);
        this.incomeSummaryTag = (IncomeSummaryTagBinding) bindings[8];
        setContainedBinding(this.incomeSummaryTag);
        this.detailLayout = (android.widget.LinearLayout) bindings[4];
        this.detailLayout.setTag(null);
        // Lets this binding be found again from its root view.
        setRootTag(root);
        // listeners
        tabClickListener = new ClickListener(this, 1);
        // Replaces the all-ones initial flag value with only the 0x20 bit, which every mask in
        // executeBindings includes, so the first pass sets every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: every mask tested in executeBindings includes 0x20,
                // so older bits carry no extra meaning here.
                mDirtyFlags = 0x20L;
        }
        // Child bindings are invalidated too; otherwise a full rebind would leave the title bar
        // and tag layout with stale values.
        baseTitleBar.invalidateAll();
        incomeSummaryTag.invalidateAll();
        requestRebind();
    }

    /**
     * Reports true if this binding or either included binding still has dirty flags; the two stub
     * bindings are not checked here.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (baseTitleBar.hasPendingBindings()) {
            return true;
        }
        if (incomeSummaryTag.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches by variable id, 16 for handler and 33 for viewModel, and returns false for any
     * other id. A value of the wrong type fails with a ClassCastException from the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 16: handler
        if (16 == variableId) {
            setHandler((com.dalveren.foody.driver.income.ui.IncomeSummaryActivity.Handler) variable);
        }
        // 33: viewModel
        else if (33 == variableId) {
            setViewModel((com.dalveren.foody.driver.income.IncomeSummaryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.dalveren.foody.driver.income.ui.IncomeSummaryActivity.Handler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.dalveren.foody.driver.income.IncomeSummaryViewModel ViewModel) {
        // Bit 0x10 falls inside the 0x31, 0x33 and 0x34 masks, so a new view model forces all
        // three LiveData to be re-read and re-registered. It also falls inside 0x30, so the model
        // is passed on to the tag layout.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    /**
     * The lifecycle owner is pushed to both included bindings so their own LiveData observers stay
     * active for the same owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        baseTitleBar.setLifecycleOwner(lifecycleOwner);
        incomeSummaryTag.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStateLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeFlagLiveData((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeTabLiveData((androidx.lifecycle.LiveData<com.dalveren.foody.driver.income.EnumIncomeSummaryTab>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a whole-value change, sets the dirty bit; any other field id is ignored and
     * returns false.
     */
    public final boolean onChangeStateLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> StateLiveData, int fieldId) {
        // 0: BR._all
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onChangeFlagLiveData(androidx.lifecycle.LiveData<java.lang.Boolean> FlagLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onChangeTabLiveData(androidx.lifecycle.LiveData<com.dalveren.foody.driver.income.EnumIncomeSummaryTab> TabLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are copied and cleared under the lock, so a change that arrives while views are
        // being set marks a new pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelFlagLiveDataGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFlagLiveData = null;
        java.lang.Boolean viewModelStateLiveDataGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelStateLiveData = null;
        // Each computed value defaults to 0 or false. When the view model or a LiveData is null,
        // safeUnbox turns the null Boolean into false and the views get the false branch.
        int androidxDatabindingViewDataBindingSafeUnboxViewModelFlagLiveDataGetValueViewVISIBLEViewGONE = 0;
        boolean viewModelFlagLiveDataGetValueBoolean0 = false;
        com.dalveren.foody.driver.income.ui.IncomeSummaryActivity.Handler handler = mHandler;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelStateLiveDataGetValueViewVISIBLEViewGONE = 0;
        com.dalveren.foody.driver.income.EnumIncomeSummaryTab viewModelTabLiveDataGetValue = null;
        androidx.lifecycle.LiveData<com.dalveren.foody.driver.income.EnumIncomeSummaryTab> viewModelTabLiveData = null;
        com.dalveren.foody.driver.income.IncomeSummaryViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelStateLiveDataGetValue = false;
        boolean viewModelTabLiveDataGetValueEnumIncomeSummaryTabWEEK = false;
        boolean viewModelTabLiveDataGetValueEnumIncomeSummaryTabDAY = false;
        int viewModelTabLiveDataGetValueEnumIncomeSummaryTabWEEKViewVISIBLEViewGONE = 0;
        int viewModelTabLiveDataGetValueEnumIncomeSummaryTabDAYViewVISIBLEViewGONE = 0;
        boolean viewModelFlagLiveDataGetValueViewModelStateLiveDataGetValue = false;
        int viewModelFlagLiveDataGetValueViewModelStateLiveDataGetValueViewGONEViewVISIBLE = 0;

        // 0x37 covers the three LiveData bits plus viewModel and invalidateAll; handler-only
        // changes, bit 0x8, skip all reads.
        if ((dirtyFlags & 0x37L) != 0) {
                if ((dirtyFlags & 0x31L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.stateLiveData
                            viewModelStateLiveData = viewModel.getLoading();
                        }
                        // Registering in slot 0 replaces any earlier observed LiveData in that
                        // slot. A null here drops the old observation, which is how a new or null
                        // view model stops old updates.
                        updateLiveDataRegistration(0, viewModelStateLiveData);


                        if (viewModelStateLiveData != null) {
                            // read viewModel.stateLiveData.getValue()
                            viewModelStateLiveDataGetValue = viewModelStateLiveData.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.stateLiveData.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelStateLiveDataGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelStateLiveDataGetValue);
                // Bits 0x10000 and 0x20000 only record which branch of the ternary ran; nothing
                // later in this method reads them.
                if((dirtyFlags & 0x31L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelStateLiveDataGetValue) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.stateLiveData.getValue()) ? View.VISIBLE : View.GONE
                        androidxDatabindingViewDataBindingSafeUnboxViewModelStateLiveDataGetValueViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelStateLiveDataGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // The empty-visible value feeds two outputs: the content layout through bit 0x2,
                // and the tag and detail visibility through 0x33, which also depends on loading.
                if ((dirtyFlags & 0x33L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.flagLiveData
                            viewModelFlagLiveData = viewModel.getEmptyVisible();
                        }
                        updateLiveDataRegistration(1, viewModelFlagLiveData);


                        if (viewModelFlagLiveData != null) {
                            // read viewModel.flagLiveData.getValue()
                            viewModelFlagLiveDataGetValue = viewModelFlagLiveData.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.flagLiveData.getValue())
                        viewModelFlagLiveDataGetValueBoolean0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFlagLiveDataGetValue);
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelFlagLiveDataGetValueBoolean0) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // 0x4000, set when empty-visible is false, is what later triggers a fresh read of
                // loading for the OR below.
                if((dirtyFlags & 0x33L) != 0) {
                    if(viewModelFlagLiveDataGetValueBoolean0) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.flagLiveData.getValue()) ? View.VISIBLE : View.GONE
                        androidxDatabindingViewDataBindingSafeUnboxViewModelFlagLiveDataGetValueViewVISIBLEViewGONE = ((viewModelFlagLiveDataGetValueBoolean0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // Tab changes only affect the two stubs. A null tab compares unequal to both DAY
                // and WEEK, so both stubs become GONE.
                if ((dirtyFlags & 0x34L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.tabLiveData
                            viewModelTabLiveData = viewModel.getTab();
                        }
                        updateLiveDataRegistration(2, viewModelTabLiveData);


                        if (viewModelTabLiveData != null) {
                            // read viewModel.tabLiveData.getValue()
                            viewModelTabLiveDataGetValue = viewModelTabLiveData.getValue();
                        }


                        // read viewModel.tabLiveData.getValue() == EnumIncomeSummaryTab.WEEK
                        viewModelTabLiveDataGetValueEnumIncomeSummaryTabWEEK = (viewModelTabLiveDataGetValue) == (com.dalveren.foody.driver.income.EnumIncomeSummaryTab.WEEK);
                        // read viewModel.tabLiveData.getValue() == EnumIncomeSummaryTab.DAY
                        viewModelTabLiveDataGetValueEnumIncomeSummaryTabDAY = (viewModelTabLiveDataGetValue) == (EnumIncomeSummaryTab.DAY);
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewModelTabLiveDataGetValueEnumIncomeSummaryTabWEEK) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewModelTabLiveDataGetValueEnumIncomeSummaryTabDAY) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                        // read viewModel.tabLiveData.getValue() == EnumIncomeSummaryTab.WEEK ? View.VISIBLE : View.GONE
                        viewModelTabLiveDataGetValueEnumIncomeSummaryTabWEEKViewVISIBLEViewGONE = ((viewModelTabLiveDataGetValueEnumIncomeSummaryTabWEEK) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read viewModel.tabLiveData.getValue() == EnumIncomeSummaryTab.DAY ? View.VISIBLE : View.GONE
                        viewModelTabLiveDataGetValueEnumIncomeSummaryTabDAYViewVISIBLEViewGONE = ((viewModelTabLiveDataGetValueEnumIncomeSummaryTabDAY) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // stateLiveData is only needed here when flagLiveData is false
            if ((dirtyFlags & 0x4000L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.stateLiveData
                            viewModelStateLiveData = viewModel.getLoading();
                        }
                        updateLiveDataRegistration(0, viewModelStateLiveData);


                        if (viewModelStateLiveData != null) {
                            // read viewModel.stateLiveData.getValue()
                            viewModelStateLiveDataGetValue = viewModelStateLiveData.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.stateLiveData.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelStateLiveDataGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelStateLiveDataGetValue);
            if((dirtyFlags & 0x31L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelStateLiveDataGetValue) {
                            dirtyFlags |= 0x20000L;
                }
                else {
                            dirtyFlags |= 0x10000L;
                }
            }
            }
            // Shared visibility for the tag and detail views: GONE if either empty-visible or
            // loading is true. Example: false and false gives VISIBLE, and true with anything
            // gives GONE.
            if ((dirtyFlags & 0x33L) != 0) {

                        // read viewModelFlagLiveDataGetValue || viewModelStateLiveDataGetValue
                        viewModelFlagLiveDataGetValueViewModelStateLiveDataGetValue = viewModelFlagLiveDataGetValueBoolean0 || androidxDatabindingViewDataBindingSafeUnboxViewModelStateLiveDataGetValue;
            if((dirtyFlags & 0x33L) != 0) {
                if(viewModelFlagLiveDataGetValueViewModelStateLiveDataGetValue) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }


                        // read viewModelFlagLiveDataGetValue || viewModelStateLiveDataGetValue ? View.GONE : View.VISIBLE
                        viewModelFlagLiveDataGetValueViewModelStateLiveDataGetValueViewGONEViewVISIBLE = ((viewModelFlagLiveDataGetValueViewModelStateLiveDataGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // contentLayout is VISIBLE only while empty-visible is true, the opposite of the tag
            // and detail views below.
            this.contentLayout.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelFlagLiveDataGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Visibility is only applied to a stub that has not been inflated yet; once it is
            // inflated, its ViewStub is no longer in the view tree.
            if (!this.emptyStub.isInflated())  {
                // emptyStub is shown for the DAY tab and errorStub for the WEEK tab, so at most
                // one of them is visible at a time.
                this.emptyStub.getViewStub().setVisibility(viewModelTabLiveDataGetValueEnumIncomeSummaryTabDAYViewVISIBLEViewGONE);
            }
            if (!this.errorStub.isInflated())  {
                this.errorStub.getViewStub().setVisibility(viewModelTabLiveDataGetValueEnumIncomeSummaryTabWEEKViewVISIBLEViewGONE);
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // bottomLayout and the Lottie animation both follow loading: VISIBLE and animating
            // while true.
            this.bottomLayout.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelStateLiveDataGetValueViewVISIBLEViewGONE);
                BindingAdapters.bindLottieLoading(this.animationView, androidxDatabindingViewDataBindingSafeUnboxViewModelStateLiveDataGetValue);
        }
        // Title bar settings are constant, so they are applied only on a full invalidation and
        // never on later LiveData changes.
        if ((dirtyFlags & 0x20L) != 0) {

            this.baseTitleBar.setClickListener(tabClickListener);
            this.baseTitleBar.setShowBack(java.lang.Boolean.FALSE);
        }
        if ((dirtyFlags & 0x33L) != 0) {

            this.incomeSummaryTag.getRoot().setVisibility(viewModelFlagLiveDataGetValueViewModelStateLiveDataGetValueViewGONEViewVISIBLE);
            this.detailLayout.setVisibility(viewModelFlagLiveDataGetValueViewModelStateLiveDataGetValueViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // Bit 0x8 from setHandler or 0x20 from invalidateAll pushes the current handler,
            // possibly null, into the included tag binding.
            this.incomeSummaryTag.setHandler(handler);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            this.incomeSummaryTag.setViewModel(viewModel);
        }
        // Children are executed after their variables are set above, so they bind with the
        // handler, view model and visibility already in place.
        executeBindingsOn(baseTitleBar);
        executeBindingsOn(incomeSummaryTag);
        // Stub bindings exist only after inflation; before that, getBinding is null and there is
        // nothing to execute.
        if (emptyStub.getBinding() != null) {
            executeBindingsOn(emptyStub.getBinding());
        }
        if (errorStub.getBinding() != null) {
            executeBindingsOn(errorStub.getBinding());
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // Reads mHandler at click time rather than binding time, so a handler set after the last
        // rebind is still used. A null handler makes the click do nothing.
        com.dalveren.foody.driver.income.ui.IncomeSummaryActivity.Handler handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {
            handler.onBack();
        }
    }
    // dirty flags: 0x1 stateLiveData, 0x2 flagLiveData, 0x4 tabLiveData, 0x8 handler, 0x10 viewModel, 0x20 invalidateAll
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
