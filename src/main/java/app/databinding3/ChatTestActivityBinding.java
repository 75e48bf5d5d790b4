/*
 * Binds a chat test screen to a VNChatViewModel. Five text inputs mirror five string properties in
 * both directions, two switches follow two Boolean LiveData values, and five buttons call view
 * model actions. Setters and LiveData observers only set bits in mDirtyFlags and request a rebind.
 * executeBindings later snapshots and clears those bits, and updates only the views tied to the
 * bits that were set. Text watchers, inverse listeners and click callbacks read mViewModel at the
 * moment they fire, so they follow whichever model was set last and do nothing while it is null.
 */
package app.databinding3;

import app.callback.ClickListener;

import adapters.BindingAdapters;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


public class ChatTestActivityBinding extends VNChatTestBinding implements ClickListener.ClickCallback {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final android.util.SparseIntArray viewsWithIds;
    static {
        // Null because the layout pulls in no nested binding layouts.
        includedLayouts = null;
        // Views that carry only an id get fixed slots in the bindings array. Slots 13 to 17 are
        // the five RobotoTextViews handed to the superclass, which are never bound to data here.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(vn.foody.delivery.R.id.text_buyer_id, 13);
        viewsWithIds.put(vn.foody.delivery.R.id.text_order_id, 14);
        viewsWithIds.put(vn.foody.delivery.R.id.text_service_type, 15);
        viewsWithIds.put(vn.foody.delivery.R.id.text_conversation_id, 16);
        viewsWithIds.put(vn.foody.delivery.R.id.text_bizId_id, 17);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    /**
     * The button fields are numbered by declaration, not by action. For example, firstButton sits
     * in slot 11 and ends up running openChatByConversation through case 4 of onClick.
     */
    @NonNull
    public final android.widget.Button firstButton;
    @NonNull
    public final android.widget.Button secondButton;
    @NonNull
    public final android.widget.Button thirdButton;
    @NonNull
    public final android.widget.Button fourthButton;
    @NonNull
    public final android.widget.Button fifthButton;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener firstClickListener;
    @Nullable
    public final android.view.View.OnClickListener fourthClickListener;
    @Nullable
    public final android.view.View.OnClickListener secondClickListener;
    @Nullable
    public final android.view.View.OnClickListener sixthClickListener;
    @Nullable
    public final android.view.View.OnClickListener thirdClickListener;
    // Inverse Binding Event Handlers

    public androidx.databinding.InverseBindingListener buyerIdListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies the text of chatTitleInput into the view model's biz id. With no view model set,
            // the edit is dropped, not kept for later.
            java.lang.String textBuyerIdgetText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(chatTitleInput);
            // viewModel
            com.dalveren.foody.driver.test.VNChatTestActivity.VNChatViewModel viewModel = ChatTestActivityBinding.this.mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            // mViewModel is read once into a local, so the null check and the setter act on the
            // same object even if setViewModel runs in between.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                // getTextString turns the field's text into a String, so clearing the field sends
                // an empty string rather than null.
                viewModel.setBizId(textBuyerIdgetText);
            }
        }
    };
    public androidx.databinding.InverseBindingListener orderIdListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies the text of chatUserInput into the view model's buyer id. The edit is dropped
            // when no view model is set.
            java.lang.String textOrderIdgetText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(chatUserInput);
            // viewModel
            com.dalveren.foody.driver.test.VNChatTestActivity.VNChatViewModel viewModel = ChatTestActivityBinding.this.mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            // Same pattern as the listener above: read mViewModel once, write only when it is set.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModel.setBuyerId(textOrderIdgetText);
            }
        }
    };
    public androidx.databinding.InverseBindingListener serviceTypeListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies the text of chatMessageInput into the view model's conversation id. The
            // edit is dropped when no view model is set.
            java.lang.String textServiceTypegetText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(chatMessageInput);
            // viewModel
            com.dalveren.foody.driver.test.VNChatTestActivity.VNChatViewModel viewModel = ChatTestActivityBinding.this.mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModel.setConversationId(textServiceTypegetText);
            }
        }
    };
    public androidx.databinding.InverseBindingListener conversationIdListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies the text of chatTokenInput into the view model's order id. The edit is dropped
            // when no view model is set.
            java.lang.String textConversationIdgetText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(chatTokenInput);
            // viewModel
            com.dalveren.foody.driver.test.VNChatTestActivity.VNChatViewModel viewModel = ChatTestActivityBinding.this.mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModel.setOrderId(textConversationIdgetText);
            }
        }
    };
    public androidx.databinding.InverseBindingListener bizIdListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies the text of chatUrlInput into the view model's service type. The edit is
            // dropped when no view model is set.
            java.lang.String textBizIdIdgetText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(chatUrlInput);
            // viewModel
            com.dalveren.foody.driver.test.VNChatTestActivity.VNChatViewModel viewModel = ChatTestActivityBinding.this.mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModel.setServiceType(textBizIdIdgetText);
            }
        }
    };

    /**
     * Has mapBindings fill an array of 18 slots (0 to 17) from the inflated root, then hands off
     * to the array constructor.
     */
    public ChatTestActivityBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includedLayouts, viewsWithIds));
    }
    public ChatTestActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed fields, matching registration ids 0 and 1 used in
        // executeBindings and onFieldChange. Each cast assumes its slot holds that view type,
        // otherwise construction fails with a ClassCastException.
        super(bindingComponent, root, 2
            , (android.widget.Switch) bindings[6]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.Switch) bindings[7]
            , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[17]
            , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[13]
            , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[16]
            , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[14]
            , (com.dalveren.android.base.roboto.widget.RobotoTextView) bindings[15]
            );
        // Clears the layout tags mapBindings used to find each bound view, so they do not stay on
        // as ordinary view tags.
        this.chatEnabledSwitch.setTag(null);
        this.chatTitleInput.setTag(null);
        this.chatUserInput.setTag(null);
        this.chatMessageInput.setTag(null);
        this.chatTokenInput.setTag(null);
        this.chatUrlInput.setTag(null);
        this.chatDebugSwitch.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstButton = (android.widget.Button) bindings[11];
        this.firstButton.setTag(null);
        this.secondButton = (android.widget.Button) bindings[12];
        this.secondButton.setTag(null);
        this.thirdButton = (android.widget.Button) bindings[4];
        this.thirdButton.setTag(null);
        this.fourthButton = (android.widget.Button) bindings[5];
        this.fourthButton.setTag(null);
        this.fifthButton = (android.widget.Button) bindings[8];
        this.fifthButton.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        this.firstClickListener = new ClickListener(this, 1);
        // Each ClickListener carries a fixed source id that onClick switches on. The field names
        // do not follow those ids: fourthClickListener carries 4, but sixthClickListener carries
        // 5.
        this.fourthClickListener = new ClickListener(this, 4);
        this.secondClickListener = new ClickListener(this, 2);
        this.sixthClickListener = new ClickListener(this, 5);
        this.thirdClickListener = new ClickListener(this, 3);
        // Runs last, once every view and listener field is assigned. The field initializer has
        // already set mDirtyFlags to all ones, and this replaces it with 0x8 so the first pass
        // binds everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough, because every mask tested in executeBindings (0xf, 0xc,
                // 0xd, 0xe, 0x8) includes it, so each branch runs.
                mDirtyFlags = 0x8L;
        }
        // Schedules executeBindings instead of running it now, so several changes in a row
        // collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 34 is the variable id this binding also reports through notifyPropertyChanged. Any other
        // id leaves the binding unchanged and returns false. A non-VNChatViewModel value under id
        // 34 throws ClassCastException at the cast.
        if (34 == variableId) {
            setViewModel((com.dalveren.foody.driver.test.VNChatTestActivity.VNChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dalveren.foody.driver.test.VNChatTestActivity.VNChatViewModel viewModel) {
        // The field is written before the lock is taken. Bit 0x4 makes the next pass re-read the
        // five strings and re-register both LiveData values from this model. Watchers and click
        // listeners are not re-attached, since they read mViewModel themselves.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Tells property-change listeners on this binding that variable 34 changed.
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration: 0 for getRouterInterceptor()
        // and 1 for isV5Order(). Any other id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBpLogin(((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object), fieldId);
            case 1 :
                return onChangeViewModelV5Order(((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object), fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 sets bit 0x1 and returns true, which tells the base binding to rebind. For
     * example, a new router interceptor value gives flags 0x1, which passes masks 0xf and 0xd but
     * not 0xc or 0xe, so only chatEnabledSwitch is updated.
     */
    public final boolean onChangeViewModelBpLogin(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelBpLogin, int fieldId) {
        // 0 is BR._all
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same as above with bit 0x2. A new isV5Order() value passes only masks 0xf and 0xe, so only
     * chatDebugSwitch is updated.
     */
    public final boolean onChangeViewModelV5Order(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelV5Order, int fieldId) {
        // 0 is BR._all
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock. A change that arrives while this pass runs
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts as null. With no view model, the five inputs get null text and both
        // LiveData registrations are given null.
        java.lang.String viewModelBuyerId = null;
        java.lang.Boolean viewModelBpLoginGetValue = null;
        java.lang.String viewModelOrderId = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelBpLogin = null;
        java.lang.String viewModelConversationId = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelV5Order = null;
        com.dalveren.foody.driver.test.VNChatTestActivity.VNChatViewModel viewModel = this.mViewModel;
        java.lang.Boolean viewModelV5OrderGetValue = null;
        java.lang.String viewModelServiceType = null;
        java.lang.String viewModelBizId = null;

        // Mask 0xf is any bit. 0xc is model 0x4 or all 0x8, 0xd adds the router interceptor bit
        // 0x1, and 0xe adds the isV5Order bit 0x2. For example, flags 0x4 pass all three inner
        // tests.
        if ((dirtyFlags & 0xfL) != 0) {

                if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    viewModelBuyerId = viewModel.getBuyerId();
                    viewModelBizId = viewModel.getBizId();
                    viewModelConversationId = viewModel.getConversationId();
                    viewModelOrderId = viewModel.getOrderId();
                    viewModelServiceType = viewModel.getServiceType();
                }
            }
                if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    viewModelBpLogin = viewModel.getRouterInterceptor();
                }
                // Called even when the LiveData is null. Re-registering id 0 moves the observer
                // off whatever LiveData it watched before, so a replaced model's LiveData stops
                // triggering rebinds here.
                updateLiveDataRegistration(0, viewModelBpLogin);

                if (viewModelBpLogin != null) {
                    // getValue can still be null before the LiveData is first set, and that null
                    // is passed on to bindChecked unchanged.
                    viewModelBpLoginGetValue = viewModelBpLogin.getValue();
                }
            }
                if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    viewModelV5Order = viewModel.isV5Order();
                }
                // Same re-registration as id 0, for the isV5Order() LiveData under id 1.
                updateLiveDataRegistration(1, viewModelV5Order);

                if (viewModelV5Order != null) {
                    viewModelV5OrderGetValue = viewModelV5Order.getValue();
                }
            }
        }
        // Each view update below uses the same mask as the read that fed it, so a view is touched
        // only when its value was re-read in this pass.
        if ((dirtyFlags & 0xdL) != 0) {

            BindingAdapters.bindChecked(this.chatEnabledSwitch, viewModelBpLoginGetValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The checked-change listener gets the whole view model, and is rebound only when the
            // model or everything is dirty.
            BindingAdapters.bindCheckedChangeListener(this.chatEnabledSwitch, viewModel);
            // Each input is filled from the same property its inverse listener writes, so the two
            // directions stay paired per field even though the names differ.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chatTitleInput, viewModelBizId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chatUserInput, viewModelBuyerId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chatMessageInput, viewModelConversationId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chatTokenInput, viewModelOrderId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chatUrlInput, viewModelServiceType);

            BindingAdapters.bindCheckedChangeListener(this.chatDebugSwitch, viewModel);
        }
        // Watchers and click listeners are attached only under the all bit 0x8, which only
        // invalidateAll sets. Because they read mViewModel when they fire, a new view model does
        // not need them re-attached.
        if ((dirtyFlags & 0x8L) != 0) {

            // Only the after-change hook is used: the trailing inverse listener, which copies the
            // edited text back into the view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.chatTitleInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, buyerIdListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.chatUserInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, orderIdListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.chatMessageInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, serviceTypeListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.chatTokenInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, conversationIdListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.chatUrlInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, bizIdListener);
            // Field to onClick case: firstButton runs 4, secondButton 5, thirdButton 1,
            // fourthButton 2, fifthButton 3.
            this.firstButton.setOnClickListener(fourthClickListener);
            this.secondButton.setOnClickListener(sixthClickListener);
            this.thirdButton.setOnClickListener(firstClickListener);
            this.fourthButton.setOnClickListener(secondClickListener);
            this.fifthButton.setOnClickListener(thirdClickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // chatDebugSwitch is driven by isV5Order(), re-read under mask 0xe.
            BindingAdapters.bindChecked(this.chatDebugSwitch, viewModelV5OrderGetValue);
        }
    }
    // callback impls: the layout's buttons in order (binding_4, _5, _8, _11, _12) open the food
    // chat, the SPX chat, the VN config page, the chat by conversation, and clear the channel cache
    @Override
    public final void onClick(int sourceId, android.view.View view) {
        // sourceId is the id each ClickListener was built with, and an id with no case does
        // nothing. Each case reads mViewModel once and skips the action while it is null.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.dalveren.foody.driver.test.VNChatTestActivity.VNChatViewModel viewModel = ChatTestActivityBinding.this.mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.openFoodChat();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.dalveren.foody.driver.test.VNChatTestActivity.VNChatViewModel viewModel = ChatTestActivityBinding.this.mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.openSpxChat();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.dalveren.foody.driver.test.VNChatTestActivity.VNChatViewModel viewModel = ChatTestActivityBinding.this.mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.openConfig();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.dalveren.foody.driver.test.VNChatTestActivity.VNChatViewModel viewModel = ChatTestActivityBinding.this.mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.openChatByConversation();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.dalveren.foody.driver.test.VNChatTestActivity.VNChatViewModel viewModel = ChatTestActivityBinding.this.mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.clearChannelCache();
                }
                break;
            }
        }
    }
    // dirty flags: 0x1 bp login value, 0x2 v5 order value, 0x4 view model, 0x8 all bindings
    public long mDirtyFlags = 0xffffffffffffffffL;
}
