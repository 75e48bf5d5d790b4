/*
 * Carries one message between native code and a web page: a callback id, a handler name and a JSON
 * payload. forEvent sets no callback id, and toString serializes the whole object through the
 * shared Gson instance in BridgeManager.
 */
package com.dalveren.web.sdk.bridge.internal;

import com.google.gson.JsonElement;

import bridge.typed.BridgeManager;

public class BridgeMessage {
    public String callbackId;
    public String handlerName;
    public JsonElement data;

    public static BridgeMessage forEvent(String handlerName, Object data) {
        BridgeMessage bridgeMessage = new BridgeMessage();
        bridgeMessage.handlerName = handlerName;
        // With null data, the data field stays null instead of holding a converted tree.
        if (data != null)
            bridgeMessage.data = BridgeManager.gson.toJsonTree(data);
        return bridgeMessage;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public JsonElement getData() {
        return data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    @Override
    public String toString() {
        return BridgeManager.gson.toJson(this);
    }
}
