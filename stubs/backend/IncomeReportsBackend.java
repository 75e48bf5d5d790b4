/*
 * Stand-in for the backend's income reports of the other version's income screens (not the real
 * service), chained from DriverBackend, with real in-memory state: each driver's orders by day,
 * each either completed over a distance or not completed for a reason; a day's service rate is
 * worked out from them.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class IncomeReportsBackend {

    private static final Map<DriverBackend, IncomeReportsBackend> BY_BACKEND = new ConcurrentHashMap<>();

    /** The income reports of one backend. */
    public static IncomeReportsBackend of(DriverBackend backend) {
        return BY_BACKEND.computeIfAbsent(backend, b -> new IncomeReportsBackend());
    }

    /** One order of a driver's day: completed (with its distance) or not (with the reason). */
    private static final class Outcome {
        final String date;
        final String orderCode;
        final double distanceKm;
        final String failReason;

        Outcome(String date, String orderCode, double distanceKm, String failReason) {
            this.date = date;
            this.orderCode = orderCode;
            this.distanceKm = distanceKm;
            this.failReason = failReason;
        }
    }

    private final Map<String, List<Outcome>> outcomes = new ConcurrentHashMap<>();

    /** A driver completed an order of a day (yyyy-MM-dd) over a distance. */
    public void complete(String phone, String date, String orderCode, double distanceKm) {
        outcomes.computeIfAbsent(phone, p -> new CopyOnWriteArrayList<>()).add(new Outcome(date, orderCode, distanceKm, null));
    }

    /** An order of a driver's day was not completed, for a reason. */
    public void fail(String phone, String date, String orderCode, String reason) {
        outcomes.computeIfAbsent(phone, p -> new CopyOnWriteArrayList<>()).add(new Outcome(date, orderCode, 0, reason));
    }

    JsonObject route(String path, Map<String, String> params, String phone) {
        if (!"api/driver/income/service_rate".equals(path)) {
            return null;
        }
        String date = params.get("date");
        if (date == null || date.isEmpty()) {
            return DriverAccountBackend.failure(400, "no date");
        }
        JsonArray completed = new JsonArray();
        JsonArray incompleted = new JsonArray();
        Map<String, Integer> reasons = new TreeMap<>();
        double distance = 0;
        for (Outcome o : outcomes.getOrDefault(phone, List.of())) {
            if (!o.date.equals(date)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("code", o.orderCode);
            if (o.failReason == null) {
                row.addProperty("detail", String.format(java.util.Locale.US, "%.1f km", o.distanceKm));
                completed.add(row);
                distance += o.distanceKm;
            } else {
                row.addProperty("detail", o.failReason);
                incompleted.add(row);
                reasons.merge(o.failReason, 1, Integer::sum);
            }
        }
        int total = completed.size() + incompleted.size();
        JsonObject data = new JsonObject();
        data.addProperty("rate", total == 0 ? 0 : 100.0 * completed.size() / total);
        data.addProperty("avg_distance", completed.size() == 0 ? 0 : distance / completed.size());
        data.add("completed", completed);
        data.add("incompleted", incompleted);
        JsonArray counts = new JsonArray();
        reasons.forEach((reason, count) -> {
            JsonObject item = new JsonObject();
            item.addProperty("title", reason);
            item.addProperty("value", String.valueOf(count));
            counts.add(item);
        });
        data.add("reasons", counts);
        return DriverAccountBackend.ok(data);
    }
}
