/*
 * Stand-in for the push server's WebSocket online channel (not the real service): listens on a
 * free loopback port, upgrades each connection to a WebSocket and speaks the app's push JSON
 * (type 1 push, 2 sync request, 3 sync response, 4 client upload, 5 read report). Pushes are kept
 * until the app reports them read, so a sync after a reconnect hands back what is still unread.
 * Client uploads are kept in order for the caller to read. The app is pointed at it through the
 * push URL its start hands to the push service (ws://127.0.0.1:PORT/).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class PushBackend {

    /** The system property that points the app's push channel (GlobalConfig.cometWsUrl) here. */
    public static final String URL_PROPERTY = "foody.comet_mock";

    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final ServerSocket server;
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    private final Map<String, JsonObject> unread = new LinkedHashMap<>();
    private final List<JsonObject> uploads = new CopyOnWriteArrayList<>();
    private final AtomicLong seq = new AtomicLong();

    private PushBackend(ServerSocket server) {
        this.server = server;
    }

    /** Starts on a free loopback port. */
    public static PushBackend start() throws IOException {
        ServerSocket socket = new ServerSocket();
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        PushBackend backend = new PushBackend(socket);
        Thread accept = new Thread(backend::acceptLoop, "PushBackend");
        accept.setDaemon(true);
        accept.start();
        return backend;
    }

    /** The WebSocket URL the app connects to. */
    public String url() {
        return "ws://127.0.0.1:" + server.getLocalPort() + "/";
    }

    public int connectedClients() {
        return clients.size();
    }

    /** Queues a push on a channel and sends it to every open connection; returns its seq_id. */
    public String push(int channel, JsonObject body) throws IOException {
        JsonObject data = new JsonObject();
        String seqId = String.valueOf(seq.incrementAndGet());
        data.addProperty("seq_id", seqId);
        data.addProperty("channel", channel);
        data.addProperty("create_time", String.valueOf(System.currentTimeMillis()));
        data.add("body", body);
        JsonObject message = new JsonObject();
        message.addProperty("type", 1);
        message.add("data", data);
        synchronized (unread) {
            unread.put(seqId, message);
        }
        for (Socket client : clients) {
            send(client, message.toString());
        }
        return seqId;
    }

    /** The seq_ids not yet reported read. */
    public List<String> unreadIds() {
        synchronized (unread) {
            return new ArrayList<>(unread.keySet());
        }
    }

    /** What the app uploaded (type 4 data sections), oldest first. */
    public List<JsonObject> uploads() {
        return uploads;
    }

    public void stop() throws IOException {
        server.close();
        for (Socket client : clients) {
            client.close();
        }
        clients.clear();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                Thread serve = new Thread(() -> serve(client), "PushBackend-client");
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
            handshake(client, in);
            clients.add(client);
            while (true) {
                String text = readTextFrame(client, in);
                if (text == null) {
                    break;
                }
                answer(client, JsonParser.parseString(text).getAsJsonObject());
            }
        } catch (IOException | RuntimeException e) {
            // the connection is gone or spoke no WebSocket
        }
        clients.remove(client);
        try {
            client.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private void answer(Socket client, JsonObject message) throws IOException {
        int type = message.get("type").getAsInt();
        JsonObject data = message.has("data") ? message.getAsJsonObject("data") : new JsonObject();
        if (type == 2) {
            int count = data.getAsJsonObject("body").get("count").getAsInt();
            JsonArray items = new JsonArray();
            synchronized (unread) {
                for (JsonObject push : unread.values()) {
                    if (items.size() < count) {
                        items.add(push);
                    }
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("type", 3);
            reply.add("data", items);
            send(client, reply.toString());
        } else if (type == 4) {
            uploads.add(data);
        } else if (type == 5) {
            synchronized (unread) {
                data.getAsJsonArray("read_items").forEach(item ->
                        unread.remove(item.getAsJsonObject().get("seq_id").getAsString()));
            }
        }
    }

    private static void handshake(Socket client, DataInputStream in) throws IOException {
        String key = null;
        String line;
        while (!(line = readLine(in)).isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Sec-WebSocket-Key")) {
                key = line.substring(colon + 1).trim();
            }
        }
        if (key == null) {
            throw new IOException("not a WebSocket upgrade");
        }
        String accept;
        try {
            accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + WS_GUID).getBytes(StandardCharsets.ISO_8859_1)));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        String reply = "HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\n"
                + "Connection: Upgrade\r\nSec-WebSocket-Accept: " + accept + "\r\n\r\n";
        OutputStream out = client.getOutputStream();
        out.write(reply.getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }

    private static String readLine(DataInputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != '\n') {
            if (b < 0) {
                throw new IOException("connection closed");
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    /** The next text message, answering pings; null when the client closes. */
    private static String readTextFrame(Socket client, DataInputStream in) throws IOException {
        while (true) {
            int first = in.readUnsignedByte();
            int second = in.readUnsignedByte();
            long length = second & 0x7f;
            if (length == 126) {
                length = in.readUnsignedShort();
            } else if (length == 127) {
                length = in.readLong();
            }
            byte[] mask = new byte[4];
            if ((second & 0x80) != 0) {
                in.readFully(mask);
            }
            byte[] payload = new byte[(int) length];
            in.readFully(payload);
            for (int i = 0; i < payload.length; i++) {
                payload[i] ^= mask[i % 4];
            }
            int opcode = first & 0x0f;
            if (opcode == 8) {
                return null;
            } else if (opcode == 9) {
                writeFrame(client, 0xA, payload);
            } else if (opcode == 1) {
                return new String(payload, StandardCharsets.UTF_8);
            }
        }
    }

    private static void send(Socket client, String text) throws IOException {
        writeFrame(client, 1, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void writeFrame(Socket client, int opcode, byte[] payload) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x80 | opcode);
        if (payload.length < 126) {
            frame.write(payload.length);
        } else if (payload.length < 65536) {
            frame.write(126);
            frame.write(payload.length >> 8);
            frame.write(payload.length & 0xff);
        } else {
            frame.write(127);
            for (int shift = 56; shift >= 0; shift -= 8) {
                frame.write((int) ((long) payload.length >> shift) & 0xff);
            }
        }
        frame.write(payload);
        synchronized (client) {
            OutputStream out = client.getOutputStream();
            out.write(frame.toByteArray());
            out.flush();
        }
    }
}
