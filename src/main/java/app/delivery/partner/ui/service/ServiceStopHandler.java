package app.delivery.partner.ui.service;

import android.content.Context;
import android.content.Intent;

import app.debug.AppContextHolder;

import io.reactivex.functions.Consumer;

/**
 * Handles the older app's service stop event: stops the service whose class the event carries
 * (each running service subscribes, so the one named stops).
 */
public final class ServiceStopHandler implements Consumer<Object> {

    public static final ServiceStopHandler INSTANCE = new ServiceStopHandler();

    private ServiceStopHandler() {
    }

    @Override
    public void accept(Object serviceClass) {
        if (serviceClass instanceof Class) {
            Context context = AppContextHolder.getContext();
            context.stopService(new Intent(context, (Class<?>) serviceClass));
        }
    }
}
