/*
 * Writes a debug log line, under the tag NETWORK:, for each outgoing request and each response,
 * showing the request tag and the payload as JSON, then passes the object on unchanged.
 */
package app.logging;

import android.util.Log;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

import app.net2.TcpInterceptor;
import app.net2.TcpRequest;

import app.net.model.RequestContext;
import app.net.model.ResponseChain;

public class LoggingInterceptor implements TcpInterceptor {

    @Nullable
    public final Gson gson;

    public LoggingInterceptor(@Nullable Gson gson) {
        this.gson = gson;
    }

    @Override
    public RequestContext interceptRequest(RequestContext requestContext) {
        TcpRequest request = requestContext.getRequest();
        // Assumes the request carries an OutgoingPacket; any other message type throws
        // ClassCastException here.
        OutgoingPacket packet = (OutgoingPacket) request.getMessage();
        StringBuilder sb = new StringBuilder("Request-> ")
                .append(request.getTag())
                .append(" | Data-> ");
        // Without a Gson instance or with a null payload, only the placeholder text is logged.
        if (gson != null && packet.getMessage() != null) {
            sb.append(gson.toJson(packet.getMessage()));
        } else {
            sb.append("(in binary)");
        }
        Log.d("NETWORK:", sb.toString());
        return requestContext;
    }

    @Override
    public ResponseChain interceptResponse(ResponseChain responseChain) {
        // Response messages are cast to OutgoingPacket as well, and the line is labelled with the
        // original request's tag.
        OutgoingPacket packet = (OutgoingPacket) responseChain.getResponse().getMessage();
        StringBuilder sb = new StringBuilder("Response-> ")
                .append(responseChain.getContext().getRequest().getTag())
                .append(" | Data-> ");
        if (gson != null && packet.getMessage() != null) {
            sb.append(gson.toJson(packet.getMessage()));
        } else {
            sb.append("(in binary)");
        }
        Log.d("NETWORK:", sb.toString());
        return responseChain;
    }
}
