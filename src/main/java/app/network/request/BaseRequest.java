/*
 * Fixes how a request goes out: a per-request id from RequestIdHolder, an optional response
 * callback, and a send step that turns the request into a Packet. submit registers the callback
 * under the request id and then dispatches, while dispatch alone sends with no callback. send
 * takes one of two paths: a MessageWrapper supplies its own message and type, and any other
 * request must override createPacket. On both paths the packet type is resolved to a tag string
 * and passed, with the id, to CoreServer.webBridge.
 */
package app.network.request;

import com.dalveren.app.network.CoreServer;
import com.squareup.wire.Message;

import app.network.tag.CommandTagResolver;
import app.network2.ResponseCallback;
import app.network7.RequestCallbackRegistry;
import app.network8.RequestIdHolder;
import app.proto.MessageWrapper;
import socket.Packet;

/**
 * 这是一个抽象类，定义了请求、返回等处理大致逻辑，起到固定请求模板的作用
 */
public abstract class BaseRequest {
    //唯一标识
    public final RequestIdHolder requestIdHolder = new RequestIdHolder();

    public RequestIdHolder getRequestIdHolder() {
        return requestIdHolder;
    }

    //固定发送调用
    public final void dispatch() {
        send();
    }
    //触发构建一个请求，register登记回调；dispatch发出请求
    public final void submit(ResponseCallback<? extends Message> callback) {
        // The callback is registered before sending, so it is already in place under this id when
        // a reply comes back.
        RequestCallbackRegistry.INSTANCE.register(requestIdHolder.getId(), callback);
        dispatch();
    }

    public void send() {
        if (this instanceof MessageWrapper) {
            MessageWrapper messageWrapper = (MessageWrapper) this;
            Message message = messageWrapper.getMessage();
            Packet packet = new Packet(messageWrapper.getType(), message.toByteArray());
            String bqData = CommandTagResolver.instance.resolve(packet.getType());
            CoreServer.webBridge.send(packet, bqData, getRequestIdHolder().getId(), message);
        } else {
            Packet packet = createPacket();
            // The default createPacket returns null, so a subclass that neither overrides it nor
            // is a MessageWrapper sends nothing.
            if (packet != null) {
                String bqData = CommandTagResolver.instance.resolve(packet.getType());
                // The legacy path has no message object to pass, so null goes in that slot.
                CoreServer.webBridge.send(packet, bqData, getRequestIdHolder().getId(), null);
            }
        }
    }

    /**
     * @deprecated use {@link app.proto.MessageWrapper} to help implement your request
     */
    @Deprecated
    public Packet createPacket() {
        return null;
    }

}
