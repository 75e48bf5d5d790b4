/*
 * Shows one order chat conversation at a time and keeps a stack of earlier conversations, so
 * pressing back returns to the previous one instead of closing the screen. storeIntentArguments
 * turns each distinct set of intent extras into a Bundle on backStack. showCurrentConversation
 * copies the top Bundle into the serviceType, orderCode, topicType and isFromOrderDetails fields,
 * cancels the order's notification, rebuilds the header with setupViews, and creates or reloads
 * the chat fragment. The ChatPresenter reports through updateSupportStatus and showSupportDot.
 * These wire up the chat-support button, its coloured dot and its tooltip. A CHAT_EVENT
 * subscription shows the dot when a support message arrives for another topic.
 */
package com.pellavio.delivery.presentation.ui.chatdetails;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import shared.app.main.common.cache.AppSettings;
import shared.app.main.common.cache.UserCache;
import shared.app.main.di.component.app.AppComponent;
import shared.app.main.di.component.app.AppComponentImpl;
import shared.app.main.domain.chat.CheckChatUseCase;
import shared.app.main.domain.chat.GetLastConversationUseCase;
import shared.app.main.event.AppConstants;
import shared.app.main.event.model.RedDotEvent;
import shared.app.main.ui.base.BaseActivity;
import shared.app.main.ui.base.BasePresenter;
import shared.app.main.ui.screen.chat.ChatDetailsFragment;
import shared.app.main.ui.screen.chat.ChatDetailsView;
import shared.app.main.ui.screen.chat.ChatFragment;
import shared.app.main.ui.screen.chat.ChatPresenter;
import shared.app.main.ui.screen.chat.CheckChatCallback;
import shared.app.main.ui.screen.chat.LastConversationCallback;
import app.delivery.core.util.ResourceUtils;

import com.pellavio.delivery.FdApplication;

import java.util.HashMap;
import java.util.Objects;
import java.util.Stack;

import kotlin.jvm.internal.Intrinsics;

import vn.foody.delivery.R;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

public final class FdChatDetailsActivity extends BaseActivity implements ChatDetailsView {
    public static final int DEFAULT_INT = 0;
    /**
     * Maps view ids to Views. findCachedViewById fills it lazily, and it is never cleared.
     */
    public HashMap viewCache;
    /**
     * Each entry holds the service type, order code, topic type and from-order-details flag for
     * one conversation. The top entry is the one on screen. onBackPressed pops only while at least
     * two entries remain, so the first conversation is never popped.
     */
    public Stack<Bundle> backStack = new Stack<>();
    /**
     * The value -1, together with the empty orderCode and -1 topicType, means no conversation is
     * shown yet. These values also serve as the baseline for the duplicate check in
     * storeIntentArguments.
     */
    public int serviceType = -1;
    public String orderCode = "";
    public int topicType = -1;
    public boolean isFromOrderDetails;

    /**
     * Adds the four extras that storeIntentArguments reads. CLEAR_TOP with SINGLE_TOP sends the
     * intent to an instance already on top through onNewIntent, instead of creating a second
     * instance.
     */
    public static final void start(Context context, FdChatDetailsActivity.ChatIntentData intentData) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(intentData, "intentData");
        Intent intent = new Intent(context, FdChatDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("chat_service_type", intentData.serviceType);
        intent.putExtra("orderCode", intentData.orderCode);
        intent.putExtra("chat_topic_type", intentData.topicType);
        intent.putExtra("KEY_IS_FROM_ORDER_DETAILS", intentData.isFromOrderDetails);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // backStack is not saved, so a recreated instance closes itself instead of showing an
        // empty or wrong conversation.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        setContentView(R.layout.fd_activity_chat_details);
        handleIntent(getIntent(), false);
        // Runs for every CHAT_EVENT. Only RedDotEvent values are acted on, and other values are
        // turned into null and skipped.
        subscribeEvent(AppConstants.CHAT_EVENT, new Consumer<Object>() {
            @Override
            public final void a(Object it) {
                if (!(it instanceof RedDotEvent)) {
                    it = null;
                }
                RedDotEvent redDotEvent = (RedDotEvent) it;
                if (redDotEvent != null) {
                    int newServiceType = redDotEvent.serviceType;
                    String cmpOrderCode = redDotEvent.orderCode;
                    int cmpTopicType = redDotEvent.topicType;
                    // An event for the conversation already on screen is ignored, because that
                    // conversation shows the message itself.
                    if (FdChatDetailsActivity.this.serviceType == newServiceType && Intrinsics.areEqual
                            (FdChatDetailsActivity.this.orderCode, cmpOrderCode) && FdChatDetailsActivity.this.topicType ==
                            cmpTopicType) {
                        return;
                    }
                    // The brand-coloured dot appears only for topic 1 events while another topic
                    // is shown. For example, a topic 1 event arriving while topic 4 is open shows
                    // the dot. A topic 1 event for a different order while topic 1 is open does
                    // nothing.
                    if (cmpTopicType == 1) {
                        FdChatDetailsActivity fdChatDetailsActivity = FdChatDetailsActivity.this;
                        if (cmpTopicType != fdChatDetailsActivity.topicType) {
                            fdChatDetailsActivity.findCachedViewById(R.id.dotChatSupport)
                                    .setBackgroundResource(R.drawable.fd_bg_oval_brand);
                            View dotChatSupport = FdChatDetailsActivity.this.findCachedViewById(R.id
                                    .dotChatSupport);
                            Intrinsics.checkExpressionValueIsNotNull(dotChatSupport, "dotChatSupport");
                            dotChatSupport.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 46 is the request code used when opening the help centre
        if (requestCode == 46) {
            // setupViews hides the support layout and dot again. For topic 4 it also restarts the
            // chat check, so the screen reflects any change made in the help centre.
            setupViews();
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        super.onNewIntent(intent);
        handleIntent(intent, true);
    }

    @Override
    public BasePresenter createPresenter() {
        return new ChatPresenter(this);
    }

    @Override
    public void bindDependencies() {
        // Injects the presenter's user cache, settings and five use cases by hand from the
        // application's component. The cast requires the component to be an AppComponentImpl.
        // requireNonNull stops here if the core component returns null, instead of failing later
        // inside the presenter.
        FdApplication application = FdApplication.instance;
        Intrinsics.checkExpressionValueIsNotNull(application, "FdApplication.get()");
        AppComponent appComponent = application.appComponent;
        ChatPresenter chatPresenter = (ChatPresenter) this.presenter;
        AppComponentImpl component = (AppComponentImpl) appComponent;
        UserCache userCache = component.coreComponent.userCache();
        Objects.requireNonNull(userCache, "Cannot return null from a non-@Nullable component method");
        chatPresenter.userCache = userCache;
        AppSettings appSettings = component.coreComponent.appSettings();
        Objects.requireNonNull(appSettings, "Cannot return null from a non-@Nullable component method");
        chatPresenter.appSettings = appSettings;
        chatPresenter.getMessagesUC = component.getMessagesUseCase();
        chatPresenter.sendMessageUC = component.sendMessageUseCase();
        chatPresenter.markAsReadUC = component.markAsReadUseCase();
        chatPresenter.checkChatUC = component.checkChatUseCase();
        chatPresenter.getLastConversationUC = component.getLastConversationUseCase();
    }

    @Override
    public void onBackPressed() {
        // Example: after opening conversation A and then B, the stack holds two entries, so back
        // pops B and shows A again. A second back press leaves the activity.
        if (backStack.size() >= 2) {
            backStack.pop();
            showCurrentConversation();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void storeIntentArguments(Intent intent, boolean isNew) {
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        // An intent without extras pushes nothing and leaves the current conversation on screen.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // getIntExtra returns -1 when the extra is missing or was stored as a String. String
            // values are parsed further down.
            int passServiceType = intent.getIntExtra("chat_service_type", -1);
            String passOrderCode = intent.getStringExtra("orderCode");
            if (passOrderCode == null) {
                passOrderCode = "";
            }

            int passTopicType = intent.getIntExtra("chat_topic_type", -1);
            boolean isFromOrderDetails = intent.getBooleanExtra("KEY_IS_FROM_ORDER_DETAILS",
                    false);
            // The duplicate check uses the values read as ints, before any String parsing, and
            // ignores the from-order-details flag. Re-sending the shown conversation therefore
            // adds no stack entry.
            if (this.serviceType == passServiceType && Intrinsics.areEqual(this.orderCode,
                    passOrderCode) && this.topicType == passTopicType) {
                return;
            }

            // The same keys may also carry string values; those are parsed when present
            if (bundle.containsKey("chat_service_type")) {
                Integer parsedServiceType;
                try {
                    // For an extra stored as an int, getStringExtra returns null. The resulting
                    // exception is caught and reported to RxJavaPlugins.onError, and the int value
                    // read above is kept. A String such as "4" replaces it with 4.
                    String rawServiceType = intent.getStringExtra("chat_service_type");
                    parsedServiceType = rawServiceType != null ? Integer.parseInt(rawServiceType) : null;
                    if (parsedServiceType == null) {
                        Intrinsics.throwNpe();
                    }

                    passServiceType = parsedServiceType;
                } catch (Throwable e) {
                    RxJavaPlugins.onError(e);
                }
            }

            if (bundle.containsKey("orderCode")) {
                passOrderCode = intent.getStringExtra("orderCode");
                if (passOrderCode == null) {
                    passOrderCode = "";
                }
            }

            if (bundle.containsKey("chat_topic_type")) {
                Integer parsedTopicType;
                try {
                    String rawTopicType = intent.getStringExtra("chat_topic_type");
                    parsedTopicType = rawTopicType != null ? Integer.parseInt(rawTopicType) : null;
                    if (parsedTopicType == null) {
                        Intrinsics.throwNpe();
                    }

                    passTopicType = parsedTopicType;
                } catch (Throwable e) {
                    RxJavaPlugins.onError(e);
                }
            }

            // Extras are normalised to int, String and boolean, so showCurrentConversation can
            // read every entry the same way.
            Bundle data = new Bundle();
            data.putInt("chat_service_type", passServiceType);
            data.putString("orderCode", passOrderCode);
            data.putInt("chat_topic_type", passTopicType);
            data.putBoolean("KEY_IS_FROM_ORDER_DETAILS", isFromOrderDetails);
            backStack.push(data);
            showCurrentConversation();
        }
    }

    public final void setupViews() {
        // Runs each time the conversation changes and after the help centre returns. The support
        // layout and dot are hidden on every run and stay hidden until updateSupportStatus shows
        // them.
        AppCompatImageView ivBack = (AppCompatImageView)this.findCachedViewById(R.id.ivBack);
        ivBack.setOnClickListener(new BackOrHelpClickListener(0, this));
        RelativeLayout layoutChatSupport = (RelativeLayout)this.findCachedViewById(R.id
                .layoutChatSupport);
        Intrinsics.checkExpressionValueIsNotNull(layoutChatSupport, "layoutChatSupport");
        layoutChatSupport.setVisibility(View.GONE);
        View dotChatSupport = this.findCachedViewById(R.id.dotChatSupport);
        Intrinsics.checkExpressionValueIsNotNull(dotChatSupport, "dotChatSupport");
        dotChatSupport.setVisibility(View.GONE);
        // Topic 1 only sets the header. Topic 4 also asks the presenter's check-chat use case
        // about this order with requestType 1. Any other topic leaves the header text as it was.
        switch(topicType) {
            case 1: {
                TextView tvHeader = (TextView)this.findCachedViewById(R.id.tvHeader);
                Intrinsics.checkExpressionValueIsNotNull(tvHeader, "tvHeader");
                tvHeader.setText((CharSequence)ResourceUtils.getString(R.string
                        .fd_label_chat_with_cc));
                break;
            }
            case 4: {
                TextView tvHeader = (TextView)this.findCachedViewById(R.id.tvHeader);
                Intrinsics.checkExpressionValueIsNotNull(tvHeader, "tvHeader");
                tvHeader.setText((CharSequence)ResourceUtils.getString(R.string
                        .fd_label_chat_with_customer));
                ChatPresenter chatPresenter = (ChatPresenter) this.presenter;
                int currentServiceType = this.serviceType;
                String currentOrderCode = this.orderCode;
                Objects.requireNonNull(chatPresenter);
                Intrinsics.checkParameterIsNotNull(currentOrderCode, "orderCode");
                CheckChatUseCase checkChatUC = chatPresenter.checkChatUC;
                // checkChatUC stays null until bindDependencies has run. Calling this earlier
                // throws.
                if (checkChatUC == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("checkChatUC");
                    throw null;
                }
                checkChatUC.serviceType = currentServiceType;
                checkChatUC.orderCode = currentOrderCode;
                checkChatUC.requestType = 1;
                CheckChatCallback callback = new CheckChatCallback(chatPresenter);
                // The returned disposable is added to the presenter's compositeDisposable.
                chatPresenter.compositeDisposable.b(checkChatUC.execute(callback, true, true));
                break;
            }
        }

        ((AppCompatImageView)this.findCachedViewById(R.id.ivHelpCentre)).setOnClickListener(new
                BackOrHelpClickListener(1, this));
        AppCompatImageView ivHelpCentre = (AppCompatImageView)this.findCachedViewById(R.id
                .ivHelpCentre);
        Intrinsics.checkExpressionValueIsNotNull(ivHelpCentre, "ivHelpCentre");
        UserCache userCache = ((ChatPresenter)this.presenter).userCache;
        Intrinsics.checkExpressionValueIsNotNull(userCache, "userCache");
        // The help centre icon is shown only when the cached user setting enables it. Its click
        // listener is set either way.
        ivHelpCentre.setVisibility(userCache.isHelpCentreEnabled() ? View.VISIBLE : View.GONE);
        String conversationOrderId = ResourceUtils.getString(R.string
                .fd_label_chat_details_order_id, orderCode);
        // Example: if the formatted label is 16 characters long and the order code is 6,
        // characters 10 to 16 are bolded. The span always covers the last orderCode.length()
        // characters, whatever text they hold.
        SpannableString spannableConversationOrderId = new SpannableString(conversationOrderId);
        // Bold the order code at the end of the label
        spannableConversationOrderId.setSpan(new StyleSpan(Typeface.BOLD), conversationOrderId.length() -
                orderCode.length(), conversationOrderId.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tvOrderCode = (TextView)this.findCachedViewById(R.id.tvOrderCode);
        Intrinsics.checkExpressionValueIsNotNull(tvOrderCode, "tvOrderCode");
        tvOrderCode.setText((CharSequence)spannableConversationOrderId);
        LinearLayout layoutViewOrderDetails = (LinearLayout)this.findCachedViewById(R.id
                .layoutViewOrderDetails);
        layoutViewOrderDetails.setOnClickListener(new BackOrHelpClickListener(2, this));
    }

    /**
     * Returns the fragment registered under the tag TAG_CHAT_FRAGMENT, or null if there is none.
     * The cast fails if that tag holds a fragment of another type.
     */
    public final ChatFragment findChatFragment() {
        return (ChatFragment) this.getSupportFragmentManager().findFragmentByTag("TAG_CHAT_FRAGMENT");
    }

    public final void showCurrentConversation() {
        // With an empty stack nothing is shown or changed.
        if (!backStack.isEmpty()) {
            Bundle argument = backStack.peek();
            serviceType = argument.getInt("chat_service_type");
            String storedOrderCode = argument.getString("orderCode");
            if (storedOrderCode == null) {
                storedOrderCode = "";
            }

            orderCode = storedOrderCode;
            topicType = argument.getInt("chat_topic_type");
            isFromOrderDetails = argument.getBoolean("KEY_IS_FROM_ORDER_DETAILS");
            // The notification id is the order code's hashCode. The cancel therefore only removes
            // a notification posted with that same id for this order.
            int orderCodeMessageId = orderCode.hashCode();
            // "notification" is the value of Context.NOTIFICATION_SERVICE. The null check skips
            // cancelling when the service is unavailable.
            NotificationManager notificationManager = (NotificationManager) this.getSystemService("notification");
            if (notificationManager != null) {
                notificationManager.cancel(orderCodeMessageId);
            }

            // The fields are updated before setupViews and the fragment step, because both read
            // them.
            setupViews();
            Fragment chatFragment = findChatFragment();
            if (chatFragment == null) {
                // The fragment argument keys ("serviceType", "orderCode", "topicType") differ from
                // the intent extra keys.
                Bundle arguments = new Bundle();
                arguments.putInt("serviceType", serviceType);
                arguments.putString("orderCode", orderCode);
                arguments.putInt("topicType", topicType);
                chatFragment = new ChatDetailsFragment();
                chatFragment.setArguments(arguments);
            }
            // The first call adds a new ChatDetailsFragment built from the current fields. Later
            // calls keep the existing fragment, copy the current fields into it and call reloadConversation
            // instead of replacing it.
            if (findChatFragment() == null) {
                FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.fragmentContainer, chatFragment);
                transaction.commit();
            } else {
                ChatFragment currentFragment = this.findChatFragment();
                if (currentFragment != null) {
                    currentFragment.serviceType = serviceType;
                    currentFragment.orderCode = orderCode;
                    currentFragment.topicType = topicType;
                    currentFragment.reloadConversation();
                }
            }

        }
    }

    @Override
    public void updateSupportStatus(boolean isPositiveResponse, Integer targetMode, String
            destinationPath, Boolean fromOrderCode) {
        // A negative response or a null targetMode changes nothing, so the support layout stays
        // hidden as setupViews left it. Any other non-null targetMode makes the layout visible.
        // Values other than 1 and 2 show it without setting a new click listener.
        if (isPositiveResponse) {
            if (targetMode != null) {
                switch(targetMode) {
                    case 1: {
                        ChatPresenter chatPresenter = (ChatPresenter) this.presenter;
                        int currentServiceType = this.serviceType;
                        String currentOrderCode = this.orderCode;
                        Objects.requireNonNull(chatPresenter);
                        Intrinsics.checkParameterIsNotNull(currentOrderCode, "orderCode");
                        GetLastConversationUseCase getLastConversationUC = chatPresenter.getLastConversationUC;
                        if (getLastConversationUC == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("getLastConversationUC");
                            throw null;
                        }
                        getLastConversationUC.serviceType = currentServiceType;
                        getLastConversationUC.orderCode = currentOrderCode;
                        LastConversationCallback callback = new LastConversationCallback(chatPresenter);
                        // Mode 0 of ChatSupportClickListener opens the support chat on topic type
                        // 1.
                        chatPresenter.compositeDisposable.b(getLastConversationUC.execute(callback, true, true));
                        ((RelativeLayout)this.findCachedViewById(R.id.layoutChatSupport))
                                .setOnClickListener(new ChatSupportClickListener
                                        (0, this, fromOrderCode, destinationPath));
                        break;
                    }
                    case 2:
                        // areEqual with Boolean.FALSE means a null flag counts as not false, so
                        // the green dot and tooltip appear only for an explicit false.
                        if (Intrinsics.areEqual(fromOrderCode, Boolean.FALSE)) {
                            this.findCachedViewById(R.id.dotChatSupport)
                                    .setBackgroundResource(R.drawable.fd_bg_oval_green);
                            View dotChatSupport = this.findCachedViewById(R.id.dotChatSupport);
                            Intrinsics.checkExpressionValueIsNotNull(dotChatSupport, "dotChatSupport");
                            dotChatSupport.setVisibility(View.VISIBLE);
                            this.setTooltipVisible(true);
                        }

                        ((RelativeLayout)this.findCachedViewById(R.id.layoutChatSupport))
                                .setOnClickListener(new ChatSupportClickListener
                                        (1, this, fromOrderCode, destinationPath));
                }

                RelativeLayout layoutChatSupport = (RelativeLayout)this.findCachedViewById(R.id.layoutChatSupport);
                Intrinsics.checkExpressionValueIsNotNull(layoutChatSupport, "layoutChatSupport");
                layoutChatSupport.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showSupportDot() {
        this.findCachedViewById(R.id.dotChatSupport).setBackgroundResource(R.drawable.fd_bg_oval_brand);
        View dotChatSupport = this.findCachedViewById(R.id.dotChatSupport);
        Intrinsics.checkExpressionValueIsNotNull(dotChatSupport, "dotChatSupport");
        dotChatSupport.setVisibility(View.VISIBLE);
        this.setTooltipVisible(true);
    }

    public final void setTooltipVisible(boolean isVisible) {
        // The tooltip hides itself when tapped. A new listener replaces the old one each time it
        // is shown.
        if (isVisible) {
            ((TextView)this.findCachedViewById(R.id.tvChatSupportTooltip)).setOnClickListener(
                    new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    TextView tooltip = (TextView)FdChatDetailsActivity.this.findCachedViewById
                            (R.id.tvChatSupportTooltip);
                    Intrinsics.checkExpressionValueIsNotNull(tooltip, "tvChatSupportTooltip");
                    tooltip.setVisibility(View.GONE);
                }
            });
            TextView tooltip = (TextView)this.findCachedViewById(R.id.tvChatSupportTooltip);
            Intrinsics.checkExpressionValueIsNotNull(tooltip, "tvChatSupportTooltip");
            tooltip.setVisibility(View.VISIBLE);
        } else {
            TextView tooltip = (TextView)this.findCachedViewById(R.id.tvChatSupportTooltip);
            Intrinsics.checkExpressionValueIsNotNull(tooltip, "tvChatSupportTooltip");
            tooltip.setVisibility(View.GONE);
        }
    }

    /**
     * Looks a view up once and reuses it. A null result is stored but looked up again on the next
     * call, because the map's null value is treated as a miss.
     */
    public View findCachedViewById(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    /**
     * Builds the same intent as the activity's static start method.
     */
    public static final class ChatIntentLauncher {
        public static final void start(Context context, FdChatDetailsActivity.ChatIntentData
                intentData) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(intentData, "intentData");
            Intent intent = new Intent(context, FdChatDetailsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("chat_service_type", intentData.serviceType);
            intent.putExtra("orderCode", intentData.orderCode);
            intent.putExtra("chat_topic_type", intentData.topicType);
            intent.putExtra("KEY_IS_FROM_ORDER_DETAILS", intentData.isFromOrderDetails);
            context.startActivity(intent);
        }
    }

    /**
     * orderCode must not be null. isFromOrderDetails starts as false and can be set after
     * construction, which the launcher then passes on as KEY_IS_FROM_ORDER_DETAILS.
     */
    public static final class ChatIntentData {
        public final String orderCode;
        public final int serviceType;
        public final int topicType;
        public boolean isFromOrderDetails;

        public ChatIntentData(String orderCode, int serviceType, int topicType) {
            Intrinsics.checkParameterIsNotNull(orderCode, "orderCode");
            this.orderCode = orderCode;
            this.serviceType = serviceType;
            this.topicType = topicType;
        }
    }
}
