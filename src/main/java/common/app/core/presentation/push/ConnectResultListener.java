package common.app.core.presentation.push;

import com.pellavio.delivery.presentation.service.FdMqttPushService;

import core.delivery.app.util.FileUtils;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

/** The push service's connect result: once connected it subscribes to the driver's topic, else it tries again. */
public final class ConnectResultListener implements IMqttActionListener {

    private final FdMqttPushService service;

    public ConnectResultListener(FdMqttPushService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(IMqttToken token) {
        FileUtils.log("Mqtt connected, will subscribe");
        service.subscribe(service.preferences.getRestaurantId());
    }

    @Override
    public void onFailure(IMqttToken token, Throwable exception) {
        FileUtils.log("Mqtt connect failed, will reconnect");
        service.scheduleReconnect();
    }
}
