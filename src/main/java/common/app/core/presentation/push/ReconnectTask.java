package common.app.core.presentation.push;

import com.pellavio.delivery.presentation.service.FdMqttPushService;

/** The push service's delayed reconnect: connects again (and subscribes once connected). */
public final class ReconnectTask implements Runnable {

    private final FdMqttPushService service;

    public ReconnectTask(FdMqttPushService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.connect();
    }
}
