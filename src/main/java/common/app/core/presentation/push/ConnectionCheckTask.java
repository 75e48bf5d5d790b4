package common.app.core.presentation.push;

import com.pellavio.delivery.presentation.service.FdMqttPushService;

import java.util.TimerTask;

/** The push service's periodic check: a connection that has gone is made again. */
public final class ConnectionCheckTask extends TimerTask {

    private final FdMqttPushService service;

    public ConnectionCheckTask(FdMqttPushService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.client != null && !service.client.isConnected()) {
            service.scheduleReconnect();
        }
    }
}
