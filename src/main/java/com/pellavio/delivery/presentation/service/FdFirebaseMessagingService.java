/*
 * Receives Firebase Cloud Messaging pushes and new registration tokens. Freshchat messages go to
 * Freshchat, but only for a logged-in user. For a logged-in user, other messages go to PushHandler
 * unless their push_id was already processed, and every non-Freshchat message is then tracked
 * through DateUtil.trackPushEvent. A text trace of each message is written by FileUtils.log in the
 * finally block, even after an early return or an exception.
 */
package com.pellavio.delivery.presentation.service;

import android.text.TextUtils;
import android.util.Log;

import app.delivery.core.events.AppConstants;
import app.delivery.partner.local.prefs.SessionStore;
import app.delivery.partner.ui.service.PushHandler;
import app.delivery.partner.util.constant.PushChannel;
import core.delivery.app.di.app.component.DaggerServiceComponent;
import core.delivery.app.util.FileUtils;
import delivery.app.common.support.helper.DateUtil;

import com.pellavio.delivery.FdApplication;
import com.freshchat.consumer.sdk.Freshchat;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONObject;

public class FdFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Used only to check login state.
     */
    public SessionStore featureFlags;

    public FdFirebaseMessagingService() {
        // Reads FdApplication.instance during construction, so the application must already be
        // initialized.
        featureFlags = ((DaggerServiceComponent) FdApplication.instance.serviceComponent).core.sessionStore();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        StringBuilder info = new StringBuilder();
        try {
            info.append("Firebase");
            Map<String, String> payload = message.getData();
            payload.toString();
            info.append("\n");
            info.append("Payload: ");
            info.append(payload.toString());
            if (Freshchat.isFreshchatNotification(message)) {
                // Logged-out Freshchat messages are dropped without the analytics event or
                // tracking, but the finally block still logs the trace.
                if (!featureFlags.isLoggedIn()) return;
                FirebaseAnalytics.getInstance(this).logEvent(AppConstants.FRESHCHAT_MESSAGE_EVENT, null);
                Freshchat.getInstance(this).handleFcmMessage(message);
                return;
            }
            if (featureFlags.isLoggedIn()) {
                info.append("\n");
                info.append("Firebase valid");
                String pushId = payload.get("push_id");
                // A missing or empty push_id skips the duplicate check, so such a message is
                // handled every time. A repeated non-empty id is skipped here but still tracked
                // below.
                boolean processing = TextUtils.isEmpty(pushId);
                if (processing || !PushHandler.getInstance().isProcessed(pushId)) {
                    info.append("\n");
                    info.append("Firebase processed");
                    JSONObject convertPayload = new JSONObject(message.getData());
                    PushHandler.getInstance().handle(this, pushId, 2, convertPayload, PushChannel.FIREBASE);
                }
            }
            // Runs for every non-Freshchat message, whether or not the user is logged in or the
            // push was handled.
            String payloadString = new JSONObject(payload).toString();
            DateUtil.trackPushEvent(4, null, null, null, System.currentTimeMillis(), payloadString, 2, null, null, null);
        } catch (Exception ex) {
            Log.e("PushServiceFirebase", Log.getStackTraceString(ex));
        } finally {
            FileUtils.log(info.toString());
        }
    }

    @Override
    public void onNewToken(String token) {
        // TextUtils.isEmpty is true for null as well as "", so neither reaches Freshchat.
        if (!TextUtils.isEmpty(token)) {
            Freshchat.getInstance(this).setPushRegistrationToken(token);
        }
    }
}
