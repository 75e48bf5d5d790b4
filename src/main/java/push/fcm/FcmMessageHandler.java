/*
 * Handles Firebase Cloud Messaging data pushes and token changes. A push without a "message" key
 * but with a "content" key is copied without its empty entries, parsed into an FcmNotiMessage and
 * passed to the listener if one is set. A new token is stored and reported to the core server,
 * either at once when the server is connected or after a connection callback fires, and then the
 * handler subscribes to the "global" topic. The report uses a user-info request when the user is
 * logged in and a plain token report otherwise.
 */
package push.fcm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.debug.AppContextHolder;
import app.network2.ResponseCallback;
import app.log3.LogManager;
import app.notification.push.FcmNotiListener;
import app.network7.RequestCallbackRegistry;
import app.common.result.ResultCode;
import tokenreport.TokenReportRequest;
import app.network.request.SetUserInfoRequest;

import com.google.firebase.messaging.FirebaseMessaging;
import com.dalveren.android.base.common.Secret;
import com.dalveren.app.network.CoreServer;
import com.dalveren.foody.driver.global.GlobalConfig;
import com.dalveren.foody.driver.login.business.CoreServerParamsHelper;
import com.dalveren.foody.driver.login.business.LoginServiceHelper;
import com.dalveren.foody.driver.notiservice.fcm.FcmNotiMessage;
import com.dalveren.foody.driver.setting.LanguageManager;
import com.squareup.wire.Message;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

public class FcmMessageHandler {
    /**
     * The field starts empty, so reportTokenToCoreServer sends nothing until onNewToken supplies a
     * value. The callbacks read the field when they run, so they report the latest token.
     */
    public String token = "";
    public String appId;
    public FcmNotiListener listener = null;
    /**
     * Registered under "UpdateGcmIDNetworkConnectCallback" while the core server is disconnected.
     * On success it registers registerCallback and then reports the token; errors are ignored.
     */
    public ResponseCallback<Message> networkCallback = new ResponseCallback<Message>() {
        @Override
        public void onError(ResultCode resultCode) {
        }

        @Override
        public void onSuccess(@NotNull Message message) {
            LogManager.logDebug("FcmMessageHandler", () -> "onSuccess: CoreServer GCM_NETWORK_CONNECT");
            RequestCallbackRegistry.INSTANCE.register("UpdateGcmIDRegisterDeviceCallback", registerCallback);
            reportTokenToCoreServer(token);
        }
    };
    /**
     * Only logs the registration result; nothing is retried on error.
     */
    public ResponseCallback registerCallback = new ResponseCallback<Message>() {

        @Override
        public void onSuccess(@NotNull Message message) {
            LogManager.logDebug("FcmMessageHandler", () -> "onSuccess: GCN_TOKEN_REGISTER");
        }

        @Override
        public void onError(ResultCode resultCode) {
            LogManager.logDebug("FcmMessageHandler", () -> "onFailure: GCN_TOKEN_REGISTER");
        }
    };

    public FcmMessageHandler(String appId) {
        this.appId = appId;
    }


    public void onMessageReceived(@NonNull Map<String, String> data) {
        String message = data.get("message");
        // Payloads with a "message" key are ignored here. Any throwable from processing,
        // JSONException included, is caught and logged at info level.
        if (message == null) {
            try {
                tryProcessShopeeFcm(data);
            } catch (Throwable throwable) {
                LogManager.logInfo("FcmMessageHandler",
                        () -> String.format("onMessageReceived %s", throwable.getMessage()));
            }
        }
    }

    public void onNewToken(String token) {
        LogManager.logDebug("FcmMessageHandler", () -> "FcmMessageHandler::onNewToken");
        this.token = token;
        // The report runs before the topic subscription, and both run for every new token.
        sendRegistrationToServer();
        subscribeGlobalTopic();
    }

    public final void tryProcessShopeeFcm(Map<String, String> pushData) throws JSONException {
        LogManager.logDebug("FcmMessageHandler", () -> "try processShopeeFcm");
        // Without a "content" key, the push is dropped with only this debug log.
        if (pushData.containsKey("content")) {
            LogManager.logDebug("FcmMessageHandler", () -> "processShopeeFcm");
            processShopeeFcm(pushData);
        }
    }

    public final void sendRegistrationToServer() {
        if (CoreServer.INSTANCE.isConnected()) {
            LogManager.logDebug("FcmMessageHandler", () -> "sendRegistrationToServer CoreServer is connected");
            reportTokenToCoreServer(token);
        } else {
            LogManager.logDebug("FcmMessageHandler",
                    () -> "sendRegistrationToServer CoreServer is not connected, so wait connected");
            RequestCallbackRegistry.INSTANCE.register("UpdateGcmIDNetworkConnectCallback", networkCallback);
        }
    }

    public final void reportTokenToCoreServer(String token) {
        // Both the token and the cached device id must be non-empty, or nothing is sent.
        if (TextUtils.isEmpty(token))
            return;

        LogManager.logDebug("FcmMessageHandler", () -> String.format("doReportTokenToCoreServer token %s", token));
        String deviceID =
                Secret.INSTANCE.getDeviceIdWithCache((Application) AppContextHolder.getContext().getApplicationContext());
        if (TextUtils.isEmpty(deviceID))
            return;

        // A logged-in user reports the full device profile together with the token; otherwise only
        // the device id, token, app id and country are sent.
        if (LoginServiceHelper.INSTANCE.isLoggedIn()) {
            LogManager.logDebug("FcmMessageHandler", () -> "reportTokenToCoreServer when login");
            SetUserInfoRequest request = new SetUserInfoRequest();
            request.setUserInfo(
                    deviceID,
                    LanguageManager.INSTANCE.getLanguageCode(),
                    toUtf8Bytes(deviceID),
                    CoreServerParamsHelper.INSTANCE.buildDeviceInfo(),
                    CoreServerParamsHelper.INSTANCE.hasBaseUrlOverride(),
                    toUtf8Bytes(CoreServerParamsHelper.baseUrlOverride),
                    token,
                    this.appId,
                    GlobalConfig.INSTANCE.getCountry(),
                    644
            );
        } else {
            LogManager.logDebug("FcmMessageHandler", () -> "reportTokenToCoreServer when not login");
            TokenReportRequest request = new TokenReportRequest();
            request.reportToken(deviceID, token, this.appId, GlobalConfig.INSTANCE.getCountry());
        }
    }

    /**
     * Returns null for null input, and falls back to the platform default charset if UTF-8 is
     * unsupported.
     */
    public final byte[] toUtf8Bytes(String content) {
        byte[] deviceIDBytes = null;
        if (content != null) {
            try {
                deviceIDBytes = content.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                deviceIDBytes = content.getBytes();
            }
        }
        return deviceIDBytes;
    }

    public final void processShopeeFcm(Map<String, String> pushData) {
        Map<String, String> shopeeFcmMap = new HashMap<>();
        for (Map.Entry<String, String> entry : pushData.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            // 检查key和value是否都有效且非空
            if (key != null && !key.isEmpty() && value != null && !value.isEmpty()) {
                shopeeFcmMap.put(key, value);
            }
        }

        // The lambda only logs parse failures. If the parsed content is empty, processing stops
        // without notifying the listener.
        FcmNotiMessage shopeeFcm = FcmNotiMessage.parseMap(shopeeFcmMap, "",
                t -> {
                    LogManager.logInfo("FcmMessageHandler", () -> "transformParamsAndNotify failed" + t.getMessage());
                    return Unit.INSTANCE;
                });
        if (shopeeFcm.getContent().isEmpty()) {
            LogManager.logInfo("FcmMessageHandler", () -> "parse OfflinePushdata failed because content is null, so skip");
            return;
        }
        // When no listener is set, a parsed push is discarded.
        if (null != listener) {
            listener.onFcmNotification(shopeeFcm);
        }
    }

    public void setListener(FcmNotiListener listener) {
        this.listener = listener;
    }

    public final void subscribeGlobalTopic() {
        FirebaseMessaging.getInstance().subscribeToTopic("global");
    }
}
