/*
 * Stand-in for the core server's TCP long connection (not the real service): listens on a free
 * loopback port and speaks the app's framing (little-endian length, type byte 188, header length,
 * a Wire MessageHeader, body length, body). It answers the minimum-app-version request with a
 * ResponseCommon carrying the request's id. The app is pointed at it through the system property
 * foody.tcp_mock ("host:port", see CoreServer.ADDRESS_PROPERTY).
 */
package backend;

import com.dalveren.protocol.action.Command;
import com.dalveren.protocol.action.Errcode;
import com.dalveren.protocol.action.GetMinAppversion;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.protocol.coreserver.protocol.MessageHeader;
import com.dalveren.protocol.coreserver.protocol.MessageType;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CoreServerBackend {

    private static final int FRAME_TYPE = 188;

    private final Wire wire = new Wire();
    private final ServerSocket server;
    private final List<Socket> clients = new CopyOnWriteArrayList<>();

    private CoreServerBackend(ServerSocket server) {
        this.server = server;
    }

    /** Starts on a free loopback port. */
    public static CoreServerBackend start() throws IOException {
        ServerSocket socket = new ServerSocket();
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        CoreServerBackend backend = new CoreServerBackend(socket);
        Thread accept = new Thread(backend::acceptLoop, "CoreServerBackend");
        accept.setDaemon(true);
        accept.start();
        return backend;
    }

    /** The address the app connects to, "host:port". */
    public String address() {
        return server.getInetAddress().getHostAddress() + ":" + server.getLocalPort();
    }

    /** Closes every client connection, as a server going away does. */
    public void dropClients() throws IOException {
        for (Socket client : clients) {
            client.close();
        }
        clients.clear();
    }

    public void stop() throws IOException {
        server.close();
        dropClients();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                clients.add(client);
                Thread serve = new Thread(() -> serve(client), "CoreServerBackend-client");
                serve.setDaemon(true);
                serve.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try {
            DataInputStream in = new DataInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            while (true) {
                readInt(in);
                int type = in.readUnsignedByte();
                MessageHeader header = wire.parseFrom(readBlock(in), MessageHeader.class);
                byte[] body = readBlock(in);
                if (type != FRAME_TYPE) {
                    throw new IOException("unknown frame type " + type);
                }
                Message reply = answer(header, body);
                if (reply != null) {
                    out.write(frame(header, reply.toByteArray()));
                    out.flush();
                }
            }
        } catch (IOException e) {
            clients.remove(client);
        }
    }

    private Message answer(MessageHeader header, byte[] body) throws IOException {
        if (header.cmd != null && header.cmd == Command.CMD_GET_MIN_APPVERSION.getValue()) {
            GetMinAppversion request = wire.parseFrom(body, GetMinAppversion.class);
            return new ResponseCommon.Builder()
                    .requestid(request.requestid)
                    .errcode(Errcode.OK.getValue())
                    .build();
        }
        return null;
    }

    private static byte[] frame(MessageHeader request, byte[] body) {
        byte[] header = new MessageHeader.Builder()
                .cmd(request.cmd)
                .message_type(MessageType.MESSAGE_TYPE_RESPONSE.getValue())
                .request_id(request.request_id)
                .build()
                .toByteArray();
        ByteBuffer buffer = ByteBuffer.allocate(4 + 1 + 4 + header.length + 4 + body.length)
                .order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(buffer.capacity() - 4).put((byte) FRAME_TYPE);
        buffer.putInt(header.length).put(header).putInt(body.length).put(body);
        return buffer.array();
    }

    private static int readInt(DataInputStream in) throws IOException {
        return Integer.reverseBytes(in.readInt());
    }

    private static byte[] readBlock(DataInputStream in) throws IOException {
        byte[] block = new byte[readInt(in)];
        in.readFully(block);
        return block;
    }
}
