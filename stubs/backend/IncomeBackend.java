/*
 * Stand-in for the backend's income statistics (not the real service), chained from DriverBackend
 * after login, with real in-memory state: what each driver earned on each day, in its parts (the
 * shipping fees and tips of the orders completed, the incentive bonus, parking fees, holiday,
 * late-night and bad-weather surcharges) and the tax withheld. api/driver/stat/incomes/dates lists
 * the driver's days from dt_start to dt_end (yyyy-MM-dd, both in), oldest first, each with its
 * parts, its completed orders and its total income (the parts less the tax); a range that is not
 * two such dates in order is refused.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public final class IncomeBackend {

    private static final Map<DriverBackend, IncomeBackend> BY_BACKEND = new ConcurrentHashMap<>();

    /** The income of one backend's drivers. */
    public static IncomeBackend of(DriverBackend backend) {
        return BY_BACKEND.computeIfAbsent(backend, IncomeBackend::new);
    }

    /** The parts a day's income is made of, as the day lists them. */
    private static final List<String> PARTS = List.of("shipping_income", "tips_income", "incentive_income",
            "parking_income", "holiday_income", "late_night_income", "bad_weather_income");

    private final DriverBackend backend;
    /** Each driver's days (yyyy-MM-dd, in date order): the amount of each part and the orders completed. */
    private final Map<String, TreeMap<String, Map<String, Long>>> days = new ConcurrentHashMap<>();

    private IncomeBackend(DriverBackend backend) {
        this.backend = backend;
    }

    private synchronized Map<String, Long> day(String phone, String date) {
        return days.computeIfAbsent(phone, p -> new TreeMap<>()).computeIfAbsent(LocalDate.parse(date).toString(),
                d -> new ConcurrentHashMap<>());
    }

    /** A driver completed an order on a day (yyyy-MM-dd), earning its shipping fee and a tip. */
    public void completeOrder(String phone, String date, long shippingFee, long tip) {
        Map<String, Long> day = day(phone, date);
        day.merge("completed_order_num", 1L, Long::sum);
        day.merge("shipping_income", shippingFee, Long::sum);
        day.merge("tips_income", tip, Long::sum);
    }

    /** A driver earned an amount of a part (one of PARTS) on a day, or had it withheld ("withholding_tax"). */
    public void earn(String phone, String date, String part, long amount) {
        if (!PARTS.contains(part) && !part.equals("withholding_tax")) {
            throw new IllegalArgumentException("no such income part: " + part);
        }
        day(phone, date).merge(part, amount, Long::sum);
    }

    JsonObject route(String path, Map<String, String> params, String phone) {
        if (!"api/driver/stat/incomes/dates".equals(path)) {
            return null;
        }
        LocalDate start;
        LocalDate end;
        try {
            start = LocalDate.parse(params.getOrDefault("dt_start", ""));
            end = LocalDate.parse(params.getOrDefault("dt_end", ""));
        } catch (DateTimeParseException e) {
            return DriverAccountBackend.failure(400, "dt_start and dt_end must be yyyy-MM-dd");
        }
        if (end.isBefore(start)) {
            return DriverAccountBackend.failure(400, "dt_end is before dt_start");
        }
        JsonArray list = new JsonArray();
        synchronized (this) {
            days.getOrDefault(phone, new TreeMap<>()).subMap(start.toString(), true, end.toString(), true)
                    .forEach((date, parts) -> list.add(dayJson(date, parts)));
        }
        JsonObject data = new JsonObject();
        data.addProperty("driver_id", backend.drivers.of(phone).profileResponse()
                .getAsJsonObject("profile").get("id").getAsString());
        data.add("data_info", list);
        return DriverAccountBackend.ok(data);
    }

    private static JsonObject dayJson(String date, Map<String, Long> parts) {
        JsonObject day = new JsonObject();
        day.addProperty("dt", date);
        long total = 0;
        for (String part : PARTS) {
            long amount = parts.getOrDefault(part, 0L);
            day.addProperty(part, String.valueOf(amount));
            total += amount;
        }
        long tax = parts.getOrDefault("withholding_tax", 0L);
        day.addProperty("withholding_tax", String.valueOf(tax));
        day.addProperty("total_income", String.valueOf(total - tax));
        day.addProperty("completed_order_num", parts.getOrDefault("completed_order_num", 0L));
        return day;
    }
}
