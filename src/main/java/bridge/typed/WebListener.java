package bridge.typed;

import com.dalveren.web.sdk.bridge.internal.BridgeMessage;

/**
 * Where a bridge module sends what it has for the page: the answer to a request (under the
 * request's callback id) and events it raises by itself.
 */
public abstract class WebListener {

    public void onResponse(String id, Object body) {
    }

    public void sendMessage(BridgeMessage message) {
    }
}
