package com.freshchat.consumer.sdk;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Plain stand-in for the Freshchat support-chat SDK, because it is not served here and its service
 * is not rebuilt: with no Freshchat server no push message is Freshchat's, there are no
 * conversations to show, and the push token is only kept.
 */
public final class Freshchat {

    private static Freshchat instance;

    private String pushRegistrationToken;

    private Freshchat() {
    }

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) {
            instance = new Freshchat();
        }
        return instance;
    }

    public static boolean isFreshchatNotification(RemoteMessage message) {
        return false;
    }

    public static void showConversations(Context context) {
    }

    public void handleFcmMessage(RemoteMessage message) {
    }

    public void setPushRegistrationToken(String token) {
        pushRegistrationToken = token;
    }
}
