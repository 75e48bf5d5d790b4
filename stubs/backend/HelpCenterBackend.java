/*
 * Stand-in for the help centre's live-chat token (not the real service), chained from
 * DriverBackend after login: each request (api/v5/helpcenter/chat/token) issues the driver a new
 * access token, kept with the driver it was issued for, valid for an hour.
 */
package backend;

import com.google.gson.JsonObject;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class HelpCenterBackend {

    private static final Map<DriverBackend, HelpCenterBackend> BY_BACKEND = new ConcurrentHashMap<>();

    public static HelpCenterBackend of(DriverBackend backend) {
        return BY_BACKEND.computeIfAbsent(backend, b -> new HelpCenterBackend());
    }

    /** The chat access tokens issued, each to its driver's phone. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();

    JsonObject route(String path, String phone) {
        if (!"api/v5/helpcenter/chat/token".equals(path)) {
            return null;
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, phone);
        JsonObject data = new JsonObject();
        data.addProperty("access_token", token);
        data.addProperty("max_ttl", 3600);
        return DriverAccountBackend.ok(data);
    }
}
