package common.app.core.presentation.push;

import com.pellavio.delivery.presentation.service.FdMqttPushService;

import core.delivery.app.util.FileUtils;

import org.eclipse.paho.client.mqttv3.IMqttToken;

/**
 * The push service's subscribe result: a subscribed topic is kept to be unsubscribed when the
 * service ends; a failed one is subscribed again.
 */
public final class SubscribeResultListener extends FdMqttPushService.SubscribeListener {

    private final FdMqttPushService service;

    public SubscribeResultListener(FdMqttPushService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(IMqttToken token) {
        FileUtils.log("Mqtt subscribed " + fullTopic);
        synchronized (service) {
            if (!service.pendingTopics.contains(fullTopic)) {
                service.pendingTopics.add(fullTopic);
            }
        }
    }

    @Override
    public void onFailure(IMqttToken token, Throwable exception) {
        FileUtils.log("Mqtt subscribe failed, try again");
        service.scheduleSubscribe(topic);
    }
}
