package transport;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

import app.net.model.TcpRequestManager;
import app.net2.TcpClientListener;
import codec.MessageCodec;

/**
 * The connection under a TcpClient. It writes each request's frame to its socket and tells the
 * request manager when a frame cannot be sent; frames read back go to the manager as pushes or
 * replies. The code gives a TcpClient no server address, so a channel has a socket only once one
 * is handed to it; until then it is not connected and every send fails.
 */
public class TcpChannel {

    private final TcpClientListener listener;
    private final MessageCodec codec;
    private final ChannelListener requestManager;
    private volatile Socket socket;

    private TcpChannel(TcpChannelBuilder builder) {
        listener = builder.listener;
        codec = builder.codec;
        requestManager = builder.requestManager;
    }

    public boolean isConnected() {
        Socket current = socket;
        return current != null && current.isConnected() && !current.isClosed();
    }

    /**
     * Writes the frame. A frame that can't go out (no connection, or the write fails) is reported
     * to the request manager, which fails the request that sent it.
     */
    public void send(TcpMessage message) {
        Socket current = socket;
        if (current == null || !isConnected()) {
            requestManager.onSendFailed(message);
            return;
        }
        try {
            synchronized (this) {
                OutputStream out = current.getOutputStream();
                out.write(message.toByteArray());
                out.flush();
            }
        } catch (IOException e) {
            requestManager.onSendFailed(message);
        }
    }

    /** Drops the connection for now; the client's reconnect policy decides what follows. */
    public void pause() {
        close();
    }

    public void disconnect() {
        close();
    }

    private void close() {
        Socket current = socket;
        socket = null;
        if (current != null) {
            try {
                current.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    public static final class TcpChannelBuilder {
        private TcpClientListener listener;
        private MessageCodec codec;
        private ChannelListener requestManager;

        public TcpChannelBuilder setListener(TcpClientListener listener) {
            this.listener = listener;
            return this;
        }

        public TcpChannelBuilder setCodec(MessageCodec codec) {
            this.codec = codec;
            return this;
        }

        public TcpChannelBuilder setRequestManager(TcpRequestManager requestManager) {
            this.requestManager = requestManager;
            return this;
        }

        public TcpChannel build() {
            return new TcpChannel(this);
        }
    }
}
