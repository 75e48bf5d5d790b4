/*
 * Stand-in for the BI tracker's report server (not the real service), served on the backend
 * stand-in's port: the tracker's config (GET <region>/tr/config) and its upload channels under
 * [test/]<region>/: v4/tr (user actions), tr (v3 events), v4/pf (performance), v4/dp (data points),
 * v4/ubta (realtime) and v4/apms (APM records, protobuf). It keeps every upload it receives
 * (gunzipped when sent as gzip) per channel, in arrival order, and serves the config it holds.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public final class TrackingBackend {

    private static final Pattern PATH =
            Pattern.compile("/+(?:test/)?[a-z]*/(v4/(?:tr|pf|dp|ubta|apms)|tr|tr/config)");

    /**
     * A channel's strategy: it sends each event at once, then at most every ten seconds. Like the
     * tracker's server, it names the switches: the tracker's Gson reads an unnamed one as off.
     */
    private static final String STRATEGY = "{\"default\": {\"threshold\": 1, \"upload_interval\": 10,"
            + " \"enable\": true, \"shouldUpload\": true}}";

    /**
     * The tracker config it serves: the send period in seconds and, per channel, a strategy by
     * region ("default" for any), as the tracker reads them. By default every channel sends each
     * event within ten seconds.
     */
    public volatile JsonObject config = JsonParser.parseString("{\"global_period\": 10,"
            + " \"ubt_v4_strategy\": " + STRATEGY + ", \"apm_strategy\": " + STRATEGY + ","
            + " \"apms_strategy\": " + STRATEGY + ", \"datapoint_strategy\": " + STRATEGY + ","
            + " \"realtime_strategy\": " + STRATEGY + "}")
            .getAsJsonObject();

    private final Map<String, List<byte[]>> uploads = new ConcurrentHashMap<>();

    /** Serves the exchange when its path is the tracker's; false leaves it to the backend. */
    boolean handle(HttpExchange exchange) throws IOException {
        Matcher path = PATH.matcher(exchange.getRequestURI().getPath());
        if (!path.matches()) {
            return false;
        }
        String channel = path.group(1);
        byte[] reply = "{}".getBytes(StandardCharsets.UTF_8);
        if (channel.equals("tr/config")) {
            reply = config.toString().getBytes(StandardCharsets.UTF_8);
        } else {
            InputStream body = exchange.getRequestBody();
            if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                body = new GZIPInputStream(new ByteArrayInputStream(body.readAllBytes()));
            }
            uploads.computeIfAbsent(channel, c -> new CopyOnWriteArrayList<>()).add(body.readAllBytes());
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
        return true;
    }

    /** The raw bodies a channel ("v4/tr", "tr", "v4/pf", "v4/dp", "v4/ubta", "v4/apms") received. */
    public List<byte[]> uploads(String channel) {
        return new ArrayList<>(uploads.getOrDefault(channel, List.of()));
    }

    /** The events a JSON channel received: each upload's array items (v3: its "events"). */
    public List<JsonElement> events(String channel) {
        List<JsonElement> events = new ArrayList<>();
        for (byte[] upload : uploads(channel)) {
            JsonElement body = JsonParser.parseString(new String(upload, StandardCharsets.UTF_8));
            (body.isJsonObject() ? body.getAsJsonObject().getAsJsonArray("events") : body.getAsJsonArray())
                    .forEach(events::add);
        }
        return events;
    }
}
