/*
 * Stand-in for the file host the picture uploader sends to (not the real service; the app names it
 * GlobalConfig.fHostUrl for HTTP and GlobalConfig.fPortHost for TCP). Two loopback ports with one
 * in-memory store of files by their MD5:
 * - HTTP "upload": a form post (md5, filesize, ...) gives a request id, or the stored name when
 *   the file is already there; a multipart post (requestID, chunkID, file) under that id stores
 *   the file once its size and MD5 match, and answers its name; a multipart post of the file
 *   alone (the camera's admin upload, GlobalConfig.httpFtnHost) keeps it at once and answers its
 *   name as result.url.
 * - TCP: the upload scheduler's transport, a header line "id token size", then the file; the
 *   answer is "OK" when the file's MD5 is its id and it is kept.
 * The app is pointed at it through the system properties foody.file_url_mock and
 * foody.file_tcp_mock. The backend's file upload (FileUploadBackend) keeps its files here too.
 */
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class FileHostBackend {

    /** The system property the app reads the file host's HTTP base URL from. */
    public static final String URL_PROPERTY = "foody.file_url_mock";
    /** The system property the app reads the file host's TCP "host:port" from. */
    public static final String TCP_PROPERTY = "foody.file_tcp_mock";

    private final HttpServer http;
    private final ServerSocket tcp;
    /** Stored files by MD5. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Open HTTP uploads: request id to the md5 and size the form announced. */
    private final Map<String, String[]> requests = new ConcurrentHashMap<>();

    private FileHostBackend(HttpServer http, ServerSocket tcp) {
        this.http = http;
        this.tcp = tcp;
    }

    public static FileHostBackend start() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        FileHostBackend host = new FileHostBackend(http, new ServerSocket(0, 50, loopback));
        http.createContext("/upload", host::handle);
        http.start();
        Thread acceptor = new Thread(host::accept, "file-host-tcp");
        acceptor.setDaemon(true);
        acceptor.start();
        return host;
    }

    /** The HTTP base URL, ending in a slash. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The TCP address, "host:port". */
    public String tcpAddress() {
        return "127.0.0.1:" + tcp.getLocalPort();
    }

    /** Keeps the file and gives the name it is kept under, its MD5. */
    public String keep(byte[] data) {
        String name = md5(data);
        files.put(name, data);
        return name;
    }

    /** The stored file with this MD5, or null. */
    public byte[] file(String md5) {
        return files.get(md5);
    }

    public void stop() {
        http.stop(0);
        try {
            tcp.close();
        } catch (IOException ignored) {
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        JsonObject reply;
        int status = 200;
        if (type != null && type.startsWith("multipart/form-data")) {
            reply = storeChunk(type, body);
        } else {
            reply = obtain(form(new String(body, StandardCharsets.UTF_8)));
        }
        if (reply.has("ErrorCode")) {
            status = 400;
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private JsonObject obtain(Map<String, String> form) {
        String md5 = form.get("md5");
        String size = form.get("filesize");
        if (md5 == null || md5.isEmpty() || size == null) {
            return error(1, "md5 and filesize are required");
        }
        JsonObject reply = new JsonObject();
        if (files.containsKey(md5)) {
            reply.addProperty("FileExist", true);
            reply.addProperty("FileName", md5);
            return reply;
        }
        String requestId = UUID.randomUUID().toString();
        requests.put(requestId, new String[] {md5, size});
        reply.addProperty("FileExist", false);
        reply.addProperty("RequestID", requestId);
        return reply;
    }

    private JsonObject storeChunk(String type, byte[] body) {
        Map<String, byte[]> parts = multipart(type, body);
        byte[] id = parts.get("requestID");
        byte[] data = parts.get("file");
        if (id == null && data != null) {
            JsonObject result = new JsonObject();
            result.addProperty("url", keep(data));
            JsonObject reply = new JsonObject();
            reply.add("result", result);
            return reply;
        }
        String[] request = id == null ? null : requests.get(new String(id, StandardCharsets.UTF_8));
        if (request == null || data == null) {
            return error(2, "unknown request id or no file");
        }
        if (data.length != Long.parseLong(request[1]) || !request[0].equals(md5(data))) {
            return error(3, "file does not match its size or md5");
        }
        requests.remove(new String(id, StandardCharsets.UTF_8));
        files.put(request[0], data);
        JsonObject reply = new JsonObject();
        reply.addProperty("FileName", request[0]);
        return reply;
    }

    /** The parts of a multipart body by their form name. */
    static Map<String, byte[]> multipart(String type, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        // ISO-8859-1 keeps one char a byte, so offsets in the text are offsets in the body.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int at = text.indexOf(boundary);
        while (at >= 0) {
            int start = at + boundary.length();
            int next = text.indexOf(boundary, start);
            if (next < 0) {
                break;
            }
            String part = text.substring(start, next);
            int headerEnd = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (headerEnd > 0 && name >= 0 && name < headerEnd) {
                String key = part.substring(name + 6, part.indexOf('"', name + 6));
                // The part's data ends before the CRLF that precedes the next boundary.
                String data = part.substring(headerEnd + 4, part.length() - 2);
                parts.put(key, data.getBytes(StandardCharsets.ISO_8859_1));
            }
            at = next;
        }
        return parts;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static JsonObject error(long code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ErrorCode", code);
        reply.addProperty("ErrorStr", message);
        return reply;
    }

    // ---- TCP ----

    private void accept() {
        while (!tcp.isClosed()) {
            try {
                Socket socket = tcp.accept();
                Thread worker = new Thread(() -> receive(socket), "file-host-tcp-upload");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void receive(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            String[] header = readLine(in).split(" ");
            String answer = "BAD";
            if (header.length == 3) {
                int size = Integer.parseInt(header[2]);
                byte[] data = in.readNBytes(size);
                if (data.length == size && header[0].equals(md5(data))) {
                    files.put(header[0], data);
                    answer = "OK";
                }
            }
            s.getOutputStream().write((answer + "\n").getBytes(StandardCharsets.UTF_8));
            s.getOutputStream().flush();
        } catch (IOException | RuntimeException ignored) {
            // The client sees the connection drop and tries again.
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) >= 0 && b != '\n') {
            line.write(b);
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    private static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
