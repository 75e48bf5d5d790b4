/*
 * Stand-in for the backend's quit-work requests of the other version (not the real service),
 * chained from DriverBackend, with real in-memory state: a driver asks to quit work for a reason
 * (a note with it when given), one request at a time, kept waiting for approval (state 0) until
 * the driver takes it back. Each reply gives the driver's quit-work state (none: no request).
 */
package backend;

import com.google.gson.JsonObject;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class QuitWorkBackend {

    /** The state of a request waiting for approval. */
    public static final int PENDING = 0;

    private static final Map<DriverBackend, QuitWorkBackend> BY_BACKEND = new ConcurrentHashMap<>();

    /** The quit-work requests of one backend. */
    public static QuitWorkBackend of(DriverBackend backend) {
        return BY_BACKEND.computeIfAbsent(backend, b -> new QuitWorkBackend());
    }

    /** A quit-work request as the server keeps it. */
    public static final class Request {
        public final int reasonId;
        public final String note;

        Request(int reasonId, String note) {
            this.reasonId = reasonId;
            this.note = note;
        }
    }

    private final Map<String, Request> requests = new ConcurrentHashMap<>();

    /** The driver's request standing, or null. */
    public Request request(String phone) {
        return requests.get(phone);
    }

    JsonObject route(String path, Map<String, String> params, String phone) {
        switch (path) {
            case "api/driver/quit_work": {
                int reasonId;
                try {
                    reasonId = Integer.parseInt(params.getOrDefault("reason_id", ""));
                } catch (NumberFormatException missing) {
                    return DriverAccountBackend.failure(400, "reason missing");
                }
                if (requests.putIfAbsent(phone, new Request(reasonId, params.get("reason_note"))) != null) {
                    return DriverAccountBackend.failure(409, "a request is already waiting");
                }
                return state(PENDING);
            }
            case "api/driver/quit_work/cancel":
                if (requests.remove(phone) == null) {
                    return DriverAccountBackend.failure(404, "no request to take back");
                }
                return state(null);
            default:
                return null;
        }
    }

    private static JsonObject state(Integer status) {
        JsonObject data = new JsonObject();
        data.addProperty("quit_work_status", status);
        return DriverAccountBackend.ok(data);
    }
}
