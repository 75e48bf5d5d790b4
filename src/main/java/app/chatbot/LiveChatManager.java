/*
 * Coordinates the floating live chat bubble. It owns the presenter, the overlay wrapper and a
 * preference-backed cache, forwards float-view gestures to the presenter, and answers action
 * messages from the web bridge. init must run first: it stores the Application, sets up locale
 * resources and installs activity lifecycle callbacks. start then builds the float view and
 * presenter once and starts the chat for the current user. On resume, the overlay binds to the
 * activity and either the chat restarts after login or the view refreshes and any pending feedback
 * opens.
 */
package app.chatbot;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.dalveren.foody.common.framework.sp.SafelySpManager;
import com.dalveren.sz.chatbot.entity.ChatDataEntity;
import com.dalveren.sz.chatbot.entity.SendDataEntity;
import com.dalveren.sz.chatbot.entity.SendDataResponseEntity;
import com.dalveren.sz.chatbot.token.TokenManager;
import com.dalveren.sz.chatbot.view.ProxyActivity;

import app.chat.mapper.AppUtils;
import app.chat.mapper.BotEventTracker;
import app.chat.mapper.ChatEntityConverter;
import app.chat.mapper.ChatLocalCache;
import app.chat.mapper.LiveChatActivityTracker;
import app.json.JsonModel;
import chatwidget.ChatWidgetViewFactory;
import app.resources.BackgroundExecutor;
import floatwindow.ChatWindowMover;
import floatwindow.FloatView;
import livechat.presenter.LiveChatPresenter;
import com.google.gson.JsonObject;

public class LiveChatManager implements ChatWindowMover.OnPositionChangeListener, FloatView.ChatBotCallback {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile LiveChatManager instance;
    /**
     * Set by init. getAppContext dereferences it without a check, so init must run before it is
     * used.
     */
    public static Application application;
    /**
     * Null until start runs; every delegating method checks it and otherwise does nothing.
     */
    public LiveChatPresenter chatPresenter;
    public ChatBotViewImpl chatBotView;
    public ChatLocalCache cacheStore;
    /**
     * Set once by start. handleBridgeMessage rejects every message until then.
     */
    public boolean initialized = false;
    /**
     * Set when the login activity pauses, and cleared by the next resume, which restarts the chat.
     */
    public boolean loginPage = false;

    /**
     * Paired with pendingChatData. A showFeedbackView message sets both, and the next resume
     * consumes them together.
     */
    public boolean pendingFeedback = false;

    public ChatDataEntity pendingChatData = null;

    public static Context getAppContext() {
        return application.getApplicationContext();
    }

    public static LiveChatManager getInstance() {
        // Double-checked locking: the unsynchronised read avoids the lock once the instance
        // exists, and the second check inside the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (LiveChatManager.class) {
                if (instance == null) {
                    instance = new LiveChatManager();
                }
            }
        }
        return instance;
    }

    public void destroyPresenter() {
        if (chatPresenter != null) {
            chatPresenter.dismissChat();
        }
    }

    @Override
    public void onDetach() {
        if (chatPresenter != null) {
            chatPresenter.detachView();
        }
    }

    @Override
    public void onOpenChat() {
        // The activity is started from the application context, which has no task, so
        // FLAG_ACTIVITY_NEW_TASK is required. EXCLUDE_FROM_RECENTS keeps the proxy out of the
        // recent-apps list.
        Intent intent = new Intent();
        intent.setClass(getAppContext(), ProxyActivity.class);
        intent.setAction(com.dalveren.sz.chatbot.view.ProxyActivity.class.getName());
        intent.putExtra("KEY_JUMP_DES", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        getAppContext().startActivity(intent);
        if (chatPresenter != null) {
            chatPresenter.trackSessionStatus();
            chatPresenter.stopPolling();
        }
    }

    @Override
    public void onPositionChanged(int left, int top, int right, int bottom) {
        if (chatPresenter != null) {
            chatPresenter.onWindowMoved(left, top, right, bottom);
        }
    }

    @Override
    public void onBubbleClick() {
        if (chatPresenter != null) {
            chatPresenter.onBubbleClick();
        }
    }

    @Override
    public void onDragEnd(int x, int y) {
        if (chatPresenter != null) {
            chatPresenter.snapToEdge(x, y);
        }
    }

    public void loadChatData() {
        if (chatPresenter != null) {
            // When AppUtils reports -1 as the user id, the presenter session is cleared before
            // startChat runs with whatever the cache holds for that id.
            if (AppUtils.getUserId() == -1L) {
                chatPresenter.clearSession();
            }
            chatPresenter.startChat(getChatStore().getEntity(AppUtils.getUserId()));
        }
    }

    public void clearSession() {
        if (chatPresenter != null) {
            chatPresenter.clearSession();
        }
    }

    /**
     * Clears both the presenter cache and the local chat cache. cacheStore itself stays non-null,
     * so later getChatStore calls reuse the same object.
     */
    public void pauseChat() {
        if (chatPresenter != null) {
            chatPresenter.clearCache();
        }
        if (cacheStore != null) {
            cacheStore.clear();
        }
    }

    /**
     * An error response carries code 1, the message, and an empty JSON object rather than null
     * data.
     */
    private SendDataResponseEntity errorResponse(String message) {
      return buildResponse(1, message, new JsonObject());
    }

    /**
     * Created on first use from a private preferences file, then kept for the life of the
     * singleton.
     */
    public ChatLocalCache getChatStore() {
        if (cacheStore == null) {
            application.getApplicationContext();
            SharedPreferences sharedPreferences = SafelySpManager.getSafelySp("sz_chat_bot_store", Context.MODE_PRIVATE);
            cacheStore = new ChatLocalCache(sharedPreferences);
        }
        return cacheStore;
    }


    /**
     * Parses a JSON action message from the bridge and answers error 0 with a data object. It
     * answers error 1 with a message for empty input, for a manager not yet started, for
     * unparsable JSON or for missing parts. For example, checkFeedbackHasShow with a known session
     * key returns that chat entity as JSON, filled with the current token, remaining seconds and
     * refresh token. An unrecognised action returns error 0 with an empty object.
     */
    public SendDataResponseEntity handleBridgeMessage(String data) {
        if (TextUtils.isEmpty(data)) {
            return errorResponse("chatData should be not null");
        }
        if (!initialized) {
            return errorResponse("chatData should be not null");
        }
        // Any exception, whether from parsing or from the action handlers below, becomes the same
        // conversion error response.
        try {
            JsonObject responseObject = new JsonObject();
            SendDataEntity dataEntity = JsonModel.fromJson(data, SendDataEntity.class);
            if (application == null || dataEntity == null || dataEntity.getData() == null || chatPresenter == null) {
                return errorResponse("chatData can not conversion to Entity");
            }
            // Every accepted message turns auto-show off before its action runs.
            chatPresenter.setAutoShow(false);
            if ("toggleShow".equals(dataEntity.getAction())) {
                // The refresh token and the access token, with its remaining lifetime, go into the
                // shared token manager before the session entity is passed to the presenter.
                TokenManager.INSTANCE.setRefreshToken(dataEntity.getData().getTokenSuffix());
                TokenManager.INSTANCE.updateToken(dataEntity.getData().getChatAccessToken(), dataEntity.getData().getChatAccessTokenRemainTime());
                chatPresenter.prepareSession(ChatEntityConverter.toChatLocalCacheEntity(dataEntity.getData()));
                // The hide check runs on the background executor. It hides the bubble only when
                // the message says not to show it; a show request does nothing here.
                BackgroundExecutor.INSTANCE.execute(() -> {
                    if (!dataEntity.getData().isShow()) {
                        if (chatBotView != null) {
                            chatBotView.hide();
                        }
                    }
                });
            } else if ("checkFeedbackHasShow".equals(dataEntity.getAction())) {
                // Pending poll callbacks are cancelled before the entity is read. If no entity
                // matches the session key, the response data stays an empty object.
                chatPresenter.cancelPollCallbacks();
                ChatDataEntity _chatDataEntity = chatPresenter.getChatData(dataEntity.getData().getSession_key());
                if (_chatDataEntity != null) {
                    _chatDataEntity.setChatAccessToken(TokenManager.INSTANCE.getToken());
                    _chatDataEntity.setChatAccessTokenRemainTime(TokenManager.INSTANCE.getRemainingSeconds());
                    _chatDataEntity.setTokenSuffix(TokenManager.INSTANCE.getRefreshToken());
                    responseObject = _chatDataEntity.toJsonObject();
                }
            } else if ("updateStatus".equals(dataEntity.getAction())) {
                TokenManager.INSTANCE.setRefreshToken(dataEntity.getData().getTokenSuffix());
                TokenManager.INSTANCE.updateToken(dataEntity.getData().getChatAccessToken(), dataEntity.getData().getChatAccessTokenRemainTime());
                if (dataEntity.getData() != null) {
                    chatPresenter.setCurrentEntity(ChatEntityConverter.toChatLocalCacheEntityLenient(dataEntity.getData()));
                }
            } else if ("showFeedbackView".equals(dataEntity.getAction())) {
                if (dataEntity.getData() != null) {
                    // Opened on the next activity resume
                    pendingChatData = dataEntity.getData();
                    pendingFeedback = true;
                    // The polling domain is updated right away, while the feedback page itself
                    // waits for the next resume.
                    chatPresenter.updatePoolingDomain(ChatEntityConverter.toChatLocalCacheEntityLenient(dataEntity.getData()));
                }
            }
            // Unrecognised actions also reach this line and succeed with an empty data object.
            return buildResponse(0, "", responseObject);
        } catch (Exception e) {
            return errorResponse("chatData can not conversion to Entity");
        }
    }

    private SendDataResponseEntity buildResponse(int error, String message, JsonObject data) {
        SendDataResponseEntity values = new SendDataResponseEntity();
        values.setError(error);
        values.setErrorMessage(message);
        values.setData(data);
        return values;
    }

    /**
     * Synchronized with start so the two cannot interleave. A second call replaces the view
     * wrapper and builds another lifecycle tracker.
     */
    public synchronized void init(Application application1) {
        application = application1;
        // Created here so that resume callbacks can bind activities even before start runs.
        chatBotView = new ChatBotViewImpl();
        LocaleResources.setApplication(application);
        LiveChatActivityTracker lifecycleTracker = new LiveChatActivityTracker(application);
        lifecycleTracker.setCallback(new LiveChatActivityTracker.ActivityCallback() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Binding the resumed activity makes it the one the overlay attaches to.
                if (getChatBotView(LiveChatManager.this) != null) {
                    getChatBotView(LiveChatManager.this).bindActivity(activity);
                }
                // After the login screen has paused, the chat restarts from the cached entity for
                // the current user instead of just refreshing.
                if (isLoginPage(LiveChatManager.this)) {
                    if (getChatPresenter(LiveChatManager.this) != null) {
                        Log.d("LiveChat", "startup backForeground");
                        setLoginPage(LiveChatManager.this, false);
                        getChatPresenter(LiveChatManager.this).startChat(getChatStore().getEntity(AppUtils.getUserId()));
                    }
                } else {
                    if (getChatPresenter(LiveChatManager.this) != null) {
                        getChatPresenter(LiveChatManager.this).refreshChatView();
                        // Pending feedback opens only when its data is present. Both the flag and
                        // the data are reset after openQuickQuestion, so the page opens once.
                        if (isPendingFeedback(LiveChatManager.this)) {
                            if (getPendingChatData(LiveChatManager.this) != null) {
                                String feedbackH5 = getPendingChatData(LiveChatManager.this).getUrl();
                                getChatPresenter(LiveChatManager.this).openQuickQuestion(feedbackH5);
                                setPendingFeedback(LiveChatManager.this, false);
                                setPendingChatData(LiveChatManager.this, null);
                            }

                        }
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Leaving the login screen restarts the chat on the next resume
                if (activity != null && activity.getComponentName() != null) {
                    // Matches the login activity's exact class name, so only leaving that screen
                    // sets the login flag.
                    if (TextUtils.equals(activity.getComponentName().getClassName(), "com.dalveren.app.ui.auth2.login.LoginActivity_")) {
                        setLoginPage(LiveChatManager.this, true);
                    }
                }
                // The activity reference is released and the presenter's view detached on every
                // pause, so no paused activity stays referenced here.
                if (getChatBotView(LiveChatManager.this) != null) {
                    getChatBotView(LiveChatManager.this).clearActivity();
                }
                if (getChatPresenter(LiveChatManager.this) != null) {
                    getChatPresenter(LiveChatManager.this).detachView();
                }
            }
        });
    }

    public void setLanguage(String language) {
        LocaleResources.setLanguage(language);
    }

    public void setChatListener(LiveChatPresenter.ChatNavigator chatNavigator) {
        if (chatPresenter != null) {
            chatPresenter.setNavigator(chatNavigator);
        }
    }

    /**
     * The body runs at most once, and only after init has stored the Application; later calls do
     * nothing.
     */
    public synchronized void start() {
        if (!initialized && application != null) {
            initialized = true;
            BotEventTracker.getInstance().init(application);
            BotEventTracker.getInstance().trackFloatingAccess(ChatWidgetViewFactory.create(application));
            if (chatBotView == null) {
                chatBotView = new ChatBotViewImpl();
            }
            // The float view reports position changes and chat gestures back to this manager,
            // which passes them to the presenter created next.
            chatBotView.setFloatView(new FloatView(application.getApplicationContext()));
            chatBotView.getFloatView().setFloatViewPostionChangeListener(this);
            chatBotView.getFloatView().setChatBotCallback(this);
            chatPresenter = new LiveChatPresenter(chatBotView);
            Log.d("LiveChat", "startup");
            chatPresenter.startChat(getChatStore().getEntity(AppUtils.getUserId()));
        }
    }

    /**
     * These static accessors take the manager explicitly, and the lifecycle callbacks use them to
     * reach this instance's fields. Each setter returns the value it stored.
     */
    public static boolean setPendingFeedback(LiveChatManager liveChatManager, boolean b) {
        return liveChatManager.pendingFeedback = b;
    }

    public static boolean setLoginPage(LiveChatManager liveChatManager, boolean b) {
        return liveChatManager.loginPage = b;
    }

    public static ChatDataEntity setPendingChatData(LiveChatManager liveChatManager, ChatDataEntity chatData) {
        return liveChatManager.pendingChatData = chatData;
    }

    public static boolean isPendingFeedback(LiveChatManager liveChatManager) {
        return liveChatManager.pendingFeedback;
    }

    public static boolean isLoginPage(LiveChatManager liveChatManager) {
        return liveChatManager.loginPage;
    }

    public static ChatDataEntity getPendingChatData(LiveChatManager liveChatManager) {
        return liveChatManager.pendingChatData;
    }

    public static LiveChatPresenter getChatPresenter(LiveChatManager liveChatManager) {
        return liveChatManager.chatPresenter;
    }

    public static ChatBotViewImpl getChatBotView(LiveChatManager liveChatManager) {
        return liveChatManager.chatBotView;
    }
}
