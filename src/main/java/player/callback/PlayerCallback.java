package player.callback;

import network.NetDataManager;

import netinit.InitListener;

import networkapi.ConfigBiz;

/**
 * canHandle decides per request; handleEvent gets the request, the init listener and the config.
 */
public interface PlayerCallback {
    boolean canHandle(NetDataManager request);

    void handleEvent(NetDataManager request, InitListener listener, ConfigBiz configBiz);
}
