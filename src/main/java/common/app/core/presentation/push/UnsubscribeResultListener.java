package common.app.core.presentation.push;

import com.pellavio.delivery.presentation.service.FdMqttPushService;

import core.delivery.app.util.FileUtils;

import org.eclipse.paho.client.mqttv3.IMqttToken;

/** The push service's unsubscribe result: the topics unsubscribed are no longer kept. */
public final class UnsubscribeResultListener extends FdMqttPushService.UnsubscribeListener {

    private final FdMqttPushService service;

    public UnsubscribeResultListener(FdMqttPushService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(IMqttToken token) {
        synchronized (service) {
            service.pendingTopics.clear();
        }
        unsubscribing = false;
    }

    @Override
    public void onFailure(IMqttToken token, Throwable exception) {
        FileUtils.log("Mqtt unsubscribe failed");
        unsubscribing = false;
    }
}
