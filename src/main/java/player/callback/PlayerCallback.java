package player.callback;

import network.NetDataManager;

import event.Event;

import player.Player;

/**
 * canHandle decides per request; handleEvent gets the request, event and player.
 */
public interface PlayerCallback {
    boolean canHandle(NetDataManager request);

    void handleEvent(NetDataManager request, Event event, Player player);
}
