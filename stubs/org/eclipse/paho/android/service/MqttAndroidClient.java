package org.eclipse.paho.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * Stand-in for the Paho Android service's MqttAndroidClient. Its only served build (1.1.1) sets
 * its keep-alive alarm without a mutability flag and registers its alarm receiver without an
 * export flag, which Android 12 and later refuse for an app that targets them (this one targets
 * 34), so its connections fail once they open. This client does the same work over the served
 * mqttv3 client in the app's own process: connect, subscribe, unsubscribe, disconnect, with the
 * callback's events handed to the main thread as the Android client does, until
 * {@link #unregisterResources()}.
 */
public class MqttAndroidClient {

    private final MqttAsyncClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile MqttCallback callback;
    private volatile boolean registered = true;

    public MqttAndroidClient(Context context, String serverURI, String clientId) {
        try {
            client = new MqttAsyncClient(serverURI, clientId, new MemoryPersistence());
        } catch (MqttException e) {
            throw new IllegalArgumentException(e);
        }
        client.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
                deliver(() -> callback.connectionLost(cause));
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                deliver(() -> {
                    try {
                        callback.messageArrived(topic, message);
                    } catch (Exception ignored) {
                        // The Android client drops a callback's failure too.
                    }
                });
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                deliver(() -> callback.deliveryComplete(token));
            }
        });
    }

    private void deliver(Runnable event) {
        mainHandler.post(() -> {
            if (registered && callback != null) {
                event.run();
            }
        });
    }

    public void setCallback(MqttCallback callback) {
        this.callback = callback;
    }

    public boolean isConnected() {
        return client.isConnected();
    }

    public IMqttToken connect(MqttConnectOptions options) throws MqttException {
        return client.connect(options);
    }

    public IMqttToken subscribe(String topic, int qos, Object userContext, IMqttActionListener callback) throws MqttException {
        return client.subscribe(topic, qos, userContext, callback);
    }

    public IMqttToken unsubscribe(String[] topics, Object userContext, IMqttActionListener callback) throws MqttException {
        return client.unsubscribe(topics, userContext, callback);
    }

    /** No more events reach the callback (the Android client's receiver is unregistered). */
    public void unregisterResources() {
        registered = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    /** Releases the client; an open connection is closed by {@link #disconnect()} instead. */
    public void close() {
        try {
            client.close();
        } catch (MqttException ignored) {
            // Still connected: the Android client's close fails the same way.
        }
    }

    public IMqttToken disconnect() throws MqttException {
        return client.disconnect();
    }
}
