/*
 * Stand-in for the backend's driver account lists that the other version's screens read (not the
 * real service), chained from DriverBackend, with real in-memory state: each driver's services
 * (registered waiting for approval, then approved), wallet withdrawal requests (asked for, then
 * processing until paid out, when they leave the list) and exams (assigned, then taken with a
 * score; the pass mark decides whether the driver passed).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class DriverAccountBackend {

    private static final Map<DriverBackend, DriverAccountBackend> BY_BACKEND = new ConcurrentHashMap<>();

    /** The driver accounts of one backend. */
    public static DriverAccountBackend of(DriverBackend backend) {
        return BY_BACKEND.computeIfAbsent(backend, b -> new DriverAccountBackend());
    }

    public static final class Service {
        public final String name;
        public volatile boolean active;

        Service(String name) {
            this.name = name;
        }
    }

    public static final class Withdrawal {
        public final long id;
        public final long amount;
        public final String createdAt;

        Withdrawal(long id, long amount, String createdAt) {
            this.id = id;
            this.amount = amount;
            this.createdAt = createdAt;
        }
    }

    public static final class Exam {
        public final String name;
        public final int passMark;
        public volatile Integer score;

        Exam(String name, int passMark) {
            this.name = name;
            this.passMark = passMark;
        }
    }

    private final Map<String, Map<String, Exam>> exams = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Service>> services = new ConcurrentHashMap<>();
    private final Map<String, List<Withdrawal>> withdrawals = new ConcurrentHashMap<>();
    private final AtomicLong withdrawalIds = new AtomicLong(1);

    /** Registers a driver for a service; it waits for approval. */
    public Service register(String phone, String serviceName) {
        return services.computeIfAbsent(phone, p -> new ConcurrentHashMap<>())
                .computeIfAbsent(serviceName, Service::new);
    }

    /** A driver asks for an amount of the wallet to be paid out; it is processing until paid. */
    public Withdrawal requestWithdrawal(String phone, long amount) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
        Withdrawal withdrawal = new Withdrawal(withdrawalIds.getAndIncrement(), amount, now);
        withdrawals.computeIfAbsent(phone, p -> new CopyOnWriteArrayList<>()).add(withdrawal);
        return withdrawal;
    }

    /** A processing withdrawal is paid out and leaves the driver's list. */
    public boolean payOut(String phone, long withdrawalId) {
        List<Withdrawal> list = withdrawals.get(phone);
        return list != null && list.removeIf(w -> w.id == withdrawalId);
    }

    /** Assigns a driver an exam with its pass mark; it is not taken yet. */
    public Exam assignExam(String phone, String name, int passMark) {
        return exams.computeIfAbsent(phone, p -> new ConcurrentHashMap<>())
                .computeIfAbsent(name, n -> new Exam(n, passMark));
    }

    /** The driver takes an assigned exam and gets a score; a retake replaces it. */
    public boolean takeExam(String phone, String name, int score) {
        Exam exam = exams.getOrDefault(phone, Map.of()).get(name);
        if (exam == null) {
            return false;
        }
        exam.score = score;
        return true;
    }

    JsonObject route(String path, String phone) {
        JsonArray list = new JsonArray();
        String key;
        switch (path) {
            case "api/driver/services":
                key = "services";
                services.getOrDefault(phone, Map.of()).values().forEach(s -> {
                    JsonObject item = new JsonObject();
                    item.addProperty("name", s.name);
                    item.addProperty("is_active", s.active);
                    list.add(item);
                });
                break;
            case "api/driver/wallet/withdrawals":
                key = "withdrawals";
                withdrawals.getOrDefault(phone, List.of()).forEach(w -> {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", w.id);
                    item.addProperty("amount", w.amount);
                    item.addProperty("created_at", w.createdAt);
                    list.add(item);
                });
                break;
            case "api/driver/exams":
                key = "exams";
                exams.getOrDefault(phone, Map.of()).values().forEach(e -> {
                    JsonObject item = new JsonObject();
                    item.addProperty("name", e.name);
                    Integer score = e.score;
                    item.addProperty("score", score);
                    item.addProperty("passed", score != null && score >= e.passMark);
                    list.add(item);
                });
                break;
            default:
                return null;
        }
        JsonObject data = new JsonObject();
        data.add(key, list);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("msg", "success");
        reply.add("data", data);
        return reply;
    }
}
