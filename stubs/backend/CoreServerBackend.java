/*
 * Stand-in for the core server's TCP long connection (not the real service): listens on a free
 * loopback port and speaks the app's framing (little-endian length, type byte 188, header length,
 * a Wire MessageHeader, body length, body). It answers the minimum-app-version request with a
 * ResponseCommon carrying the request's id, the push-token reports (a device's registration, kept
 * per device id; a logged-in connection's user info, kept per account) and three long commands of
 * the login: client stats (a client id kept per device id), the ToB token login, which exchanges
 * a sign-in nonce or a live session token of the accounts given with useAccounts for a new session
 * (the connection is then logged in as that account), and the ToB logout, which revokes the
 * session token it carries (the connection is then logged out). The app is pointed at it
 * through the system property foody.tcp_mock ("host:port", see CoreServer.ADDRESS_PROPERTY).
 */
package backend;

import com.dalveren.foody.driver.login.clientstate.protocol.ClientStatsRequest;
import com.dalveren.foody.driver.login.clientstate.protocol.ClientStatsResponse;
import com.dalveren.foody.driver.login.tob.protocol.RequestTobLogout;
import com.dalveren.foody.driver.login.tob.protocol.RequestTobTokenLogin;
import com.dalveren.foody.driver.login.tob.protocol.ResponseTobLogout;
import com.dalveren.foody.driver.login.tob.protocol.ResponseTobTokenLogin;
import com.dalveren.protocol.action.BusinessAccount;
import com.dalveren.protocol.action.Command;
import com.dalveren.protocol.action.CommandExt;
import com.dalveren.protocol.action.Errcode;
import com.dalveren.protocol.action.GetMinAppversion;
import com.dalveren.protocol.action.RegisterDevice;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.protocol.action.SetUserInfo;
import com.dalveren.protocol.coreserver.protocol.MessageHeader;
import com.dalveren.protocol.coreserver.protocol.MessageType;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;
import com.google.gson.JsonObject;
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
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CoreServerBackend {

    private static final int FRAME_TYPE = 188;

    private final Wire wire = new Wire();
    private final ServerSocket server;
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    private final Map<String, String> clientIds = new ConcurrentHashMap<>();
    /** The account (phone) each connection has logged in as. */
    private final Map<Socket, String> sessions = new ConcurrentHashMap<>();
    /** Each device's push registration (RegisterDevice), by device id. */
    public final Map<String, RegisterDevice> devices = new ConcurrentHashMap<>();
    /** Each account's last user info (SetUserInfo), by phone. */
    public final Map<String, SetUserInfo> userInfos = new ConcurrentHashMap<>();
    private volatile DriverBackend accounts;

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

    /** The backend whose sign-in nonces and sessions the token login works with. */
    public void useAccounts(DriverBackend accounts) {
        this.accounts = accounts;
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
                if (Boolean.TRUE.equals(header.extended_service)) {
                    // A long command's header names its server and command; the body is the message.
                    Message reply = answerLong(client, header.cmd, body);
                    if (reply != null) {
                        out.write(frame(header, header.service_id, header.cmd, reply.toByteArray()));
                        out.flush();
                    }
                    continue;
                }
                Message reply = answer(client, header, body);
                if (reply != null) {
                    out.write(frame(header, reply.toByteArray()));
                    out.flush();
                }
            }
        } catch (IOException e) {
            clients.remove(client);
            sessions.remove(client);
        }
    }

    private Message answer(Socket client, MessageHeader header, byte[] body) throws IOException {
        if (header.cmd == null) {
            return null;
        }
        if (header.cmd == Command.CMD_GET_MIN_APPVERSION.getValue()) {
            GetMinAppversion request = wire.parseFrom(body, GetMinAppversion.class);
            return common(request.requestid, Errcode.OK);
        }
        if (header.cmd == Command.CMD_REGISTER_DEVICE.getValue()) {
            RegisterDevice request = wire.parseFrom(body, RegisterDevice.class);
            if (request.deviceid == null || request.deviceid.size() == 0) {
                return common(request.requestid, Errcode.NOTFOUND);
            }
            devices.put(request.deviceid.utf8(), request);
            return common(request.requestid, Errcode.OK);
        }
        if (header.cmd == Command.CMD_SET_USER_INFO.getValue()) {
            SetUserInfo request = wire.parseFrom(body, SetUserInfo.class);
            String phone = sessions.get(client);
            if (phone == null) {
                return common(request.requestid, Errcode.UNKNOWN);
            }
            userInfos.put(phone, request);
            return common(request.requestid, Errcode.OK);
        }
        return null;
    }

    private static ResponseCommon common(String requestId, Errcode errcode) {
        return new ResponseCommon.Builder().requestid(requestId).errcode(errcode.getValue()).build();
    }

    private Message answerLong(Socket client, int cmd, byte[] message) throws IOException {
        if (cmd == CommandExt.CMD_CLIENT_STATS.getValue()) {
            ClientStatsRequest request = wire.parseFrom(message, ClientStatsRequest.class);
            String deviceId = request.device_info == null || request.device_info.deviceid == null
                    ? "" : request.device_info.deviceid.utf8();
            String clientId = clientIds.computeIfAbsent(deviceId, id -> "client-" + (clientIds.size() + 1));
            return new ClientStatsResponse(request.requestid, Errcode.OK.getValue(), null, clientId);
        }
        if (cmd == CommandExt.CMD_TOB_TOKEN_LOGIN.getValue()) {
            RequestTobTokenLogin request = wire.parseFrom(message, RequestTobTokenLogin.class);
            DriverBackend backend = accounts;
            JsonObject session = backend == null ? null : backend.tokenLogin(request.nonce, request.token);
            ResponseTobTokenLogin.Builder reply = new ResponseTobTokenLogin.Builder().requestid(request.requestid);
            if (session == null) {
                return reply.errcode(Errcode.NOTFOUND.getValue()).err_message("invalid sign-in").build();
            }
            sessions.put(client, session.get("phone").getAsString());
            return reply.errcode(Errcode.OK.getValue())
                    .tob_token(session.get("token").getAsString())
                    .tob_account(new BusinessAccount.Builder()
                            .userid(session.get("uid").getAsLong())
                            .phone(session.get("phone").getAsString())
                            .build())
                    .build();
        }
        if (cmd == CommandExt.CMD_TOB_LOGOUT.getValue()) {
            RequestTobLogout request = wire.parseFrom(message, RequestTobLogout.class);
            DriverBackend backend = accounts;
            boolean revoked = backend != null && backend.revoke(request.token);
            sessions.remove(client);
            return new ResponseTobLogout.Builder().requestid(request.requestid)
                    .errcode((revoked ? Errcode.OK : Errcode.NOTFOUND).getValue()).build();
        }
        return null;
    }

    private static byte[] frame(MessageHeader request, byte[] body) {
        return frame(new MessageHeader.Builder().cmd(request.cmd), request, body);
    }

    /** A long command's answer: the header names its server and command. */
    private static byte[] frame(MessageHeader request, int service, int cmd, byte[] body) {
        return frame(new MessageHeader.Builder().extended_service(true).service_id(service).cmd(cmd), request, body);
    }

    private static byte[] frame(MessageHeader.Builder reply, MessageHeader request, byte[] body) {
        byte[] header = reply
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
