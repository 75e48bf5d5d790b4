/*
 * Binds a consent settings screen to a ConsentSettingsViewModel and a click listener. The view
 * model's two LiveData of ConsentSettings drive pushSwitch and emailSwitch through a binding
 * adapter. The listener goes to the toolbar navigation, and descText and emailTitle get a fixed
 * resource string. Setters and LiveData change callbacks only set bits in mDirtyFlags and request
 * a rebind. executeBindings later takes and clears those bits and refreshes only the views whose
 * mask matches. Bits 0x1 and 0x2 mark the two LiveData, 0x4 the listener, 0x8 the view model and
 * 0x10 a full refresh.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.android.base.roboto.widget.RobotoToolBar;
import com.dalveren.foody.driver.consent.viewmodel.ConsentSettingsViewModel;
import com.dalveren.foody.driver.ui.LoadableSwitchCompat;

import app.consent.ConsentSettings;
import vn.foody.delivery.R;

/**
 * 隐私设置页面 ViewBinding
 * 职责:
 * 1. 绑定数据共享同意开关到 LiveData
 * 2. 绑定营销信息接收开关到 LiveData
 */
public class ConsentSettingsBindingImpl extends ConsentSettingsBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The id table fills slots 6 to 15 of the bindings array; slots 0 to 5 are the views whose
        // tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_marketing_settings, 6);
        sViewsWithIds.put(R.id.v_marketing_item_bg, 7);
        sViewsWithIds.put(R.id.tv_marketing_title, 8);
        sViewsWithIds.put(R.id.iv_marketing_info_icon, 9);
        sViewsWithIds.put(R.id.tv_marketing_notice, 10);
        sViewsWithIds.put(R.id.cl_data_settings, 11);
        sViewsWithIds.put(R.id.v_data_item_bg, 12);
        sViewsWithIds.put(R.id.tv_data_title, 13);
        sViewsWithIds.put(R.id.iv_data_info_icon, 14);
        sViewsWithIds.put(R.id.tv_data_notice, 15);
    }

    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * With all bits set, a pass is pending from the start; the constructor's invalidateAll then
     * narrows the flags to 0x10.
     */
    public long mDirtyFlags = -1L;

    public ConsentSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                      @NonNull View root) {
        this(bindingComponent, root, mapBindings(
                bindingComponent,
                root,
                16,
                sIncludes,
                sViewsWithIds));
    }

    public ConsentSettingsBindingImpl(DataBindingComponent bindingComponent,
                                      View root,
                                      Object[] bindings) {
        // Local field count 2: slot 0 observes the data sharing LiveData and slot 1 the marketing
        // one, matching the cases in onFieldChange.
        super(bindingComponent,
                root,
                2,
                (LoadableSwitchCompat) bindings[4],  // pushSwitch
                (LoadableSwitchCompat) bindings[2],  // emailSwitch
                (ConstraintLayout) bindings[11],     // clDataSettings
                (ConstraintLayout) bindings[6],      // clMarketingSettings
                (ImageView) bindings[14],            // ivDataInfoIcon
                (ImageView) bindings[9],             // ivMarketingInfoIcon
                (RobotoToolBar) bindings[1],         // toolbar
                (RobotoTextView) bindings[8],        // tvMarketingTitle
                (RobotoTextView) bindings[5],        // descText
                (RobotoTextView) bindings[13],       // tvDataTitle
                (RobotoTextView) bindings[15],       // tvDataNotice
                (RobotoTextView) bindings[3],        // emailTitle
                (RobotoTextView) bindings[10],       // tvMarketingNotice
                (View) bindings[12],                 // vDataItemBg
                (View) bindings[7]);                 // vMarketingItemBg
        this.pushSwitch.setTag(null);
        this.emailSwitch.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar.setTag(null);
        this.descText.setTag(null);
        this.emailTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener Listener) {
        this.mClickListener = Listener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ConsentSettingsViewModel viewModel) {
        this.mViewModel = viewModel;
        // Bit 0x8 is in masks 0x19 and 0x1a, so a new view model re-reads both LiveData and
        // rebinds both switches, but not the toolbar or the texts.
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a change made during the pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.mClickListener;
        ConsentSettingsViewModel viewModel = this.mViewModel;
        ConsentSettings dataSharingConsent = null;
        LiveData<ConsentSettings> dataSharingConsentLiveData = null;
        ConsentSettings marketingConsent = null;
        LiveData<ConsentSettings> marketingConsentLiveData = null;

        // Example: after setViewModel the flags are 0x8, and 0x8 & 0x19 = 0x8, so this runs; after
        // only setClickListener, 0x4 & 0x19 = 0, so it is skipped.
        if ((dirtyFlags & 0x19L) != 0) {
            // 从 ViewModel 获取 LiveData
            if (viewModel != null) {
                dataSharingConsentLiveData = viewModel.getDataSharingConsent();
            }

            // Called even with null, so slot 0 follows whatever LiveData the current view model
            // returns; its changes come back through onFieldChange with localFieldId 0.
            updateLiveDataRegistration(0, dataSharingConsentLiveData);

            if (dataSharingConsentLiveData != null) {
                // With no view model or no LiveData the value stays null and is still passed to
                // the adapter.
                dataSharingConsent = dataSharingConsentLiveData.getValue();
            }
        }
        // 0x1a is full refresh, new view model, or bit 0x2 from slot 1.
        if ((dirtyFlags & 0x1aL) != 0) {
            if (viewModel != null) {
                marketingConsentLiveData = viewModel.getMarketingConsent();
            }

            updateLiveDataRegistration(1, marketingConsentLiveData);

            if (marketingConsentLiveData != null) {
                marketingConsent = marketingConsentLiveData.getValue();
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            adapters.BindingAdapters.bindConsentSetting(this.pushSwitch, dataSharingConsent);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            adapters.BindingAdapters.bindConsentSetting(this.emailSwitch, marketingConsent);
        }
        // 绑定 click listener
        if ((dirtyFlags & 0x14L) != 0) {
            adapters.BindingAdapters.bindNavigationClickListener(this.toolbar, clickListener);
        }
        // No variable feeds these texts, so only invalidateAll's 0x10 sets them; both views get
        // the same notice string plus a colon and a space.
        if ((dirtyFlags & 0x10L) != 0) {
            TextViewBindingAdapter.setText(this.descText, descText.getResources().getString(R.string.consent_settings_notice) + ": ");
            TextViewBindingAdapter.setText(this.emailTitle, emailTitle.getResources().getString(R.string.consent_settings_notice) + ": ");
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
            // Replaces the flags; 0x10 alone matches every mask in executeBindings, so all views
            // refresh.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; other slots return false.
        switch (localFieldId) {
            case 0:
                return onChangeStateLiveData((LiveData<ConsentSettings>) object, fieldId);
            case 1:
                return onChangeNoticeLiveData((LiveData<ConsentSettings>) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeStateLiveData(LiveData<ConsentSettings> StateLiveData, int fieldId) {
        // Only fieldId 0 marks bit 0x1; returning true asks for a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeNoticeLiveData(LiveData<ConsentSettings> NoticeLiveData, int fieldId) {
        // Same rule for slot 1, marking bit 0x2 so that only the marketing switch is rebound.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 22 sets the click listener and 33 the view model; any other id returns false.
        if (22 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else if (33 == variableId) {
            setViewModel((ConsentSettingsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
