/*
 * Stand-in for the backend's income reports of the other version's income screens (not the real
 * service), chained from DriverBackend, with real in-memory state: each driver's orders by day,
 * each either completed over a distance or not completed for a reason; a day's service rate is
 * worked out from them. The company bonus program (levels by points, completed-rate bands paying a
 * share of the level's reward) gives a day's company bonus: a point for each completed order, the
 * level those points reach, times the share of the band the day's completed rate falls in. A
 * day's income report adds the completed orders' pay (shipping fee and tip) to that bonus and holds
 * back the tax rate's share of it.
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

    /** A level of the company bonus program: the points it spans (both ends in) and its reward. */
    private static final class Level {
        final String name;
        final int minPoint;
        final int maxPoint;
        final long reward;

        Level(String name, int minPoint, int maxPoint, long reward) {
            this.name = name;
            this.minPoint = minPoint;
            this.maxPoint = maxPoint;
            this.reward = reward;
        }
    }

    /** A completed-rate band (percent, both ends in) and the share of the reward it pays (-1: the rate). */
    private static final class Band {
        final double minRate;
        final double maxRate;
        final double share;

        Band(double minRate, double maxRate, double share) {
            this.minRate = minRate;
            this.maxRate = maxRate;
            this.share = share;
        }
    }

    private final List<Level> levels = new CopyOnWriteArrayList<>();
    private final List<Band> bands = new CopyOnWriteArrayList<>();

    public void addLevel(String name, int minPoint, int maxPoint, long reward) {
        levels.add(new Level(name, minPoint, maxPoint, reward));
    }

    public void addRateBand(double minRate, double maxRate, double share) {
        bands.add(new Band(minRate, maxRate, share));
    }

    /** What a driver was paid for an order of a day: its shipping fee and tip. */
    private static final class Pay {
        final String date;
        final long shippingFee;
        final long tip;

        Pay(String date, long shippingFee, long tip) {
            this.date = date;
            this.shippingFee = shippingFee;
            this.tip = tip;
        }
    }

    private final Map<String, List<Pay>> pays = new ConcurrentHashMap<>();

    /** The tax (percent) held back from a day's income. */
    public volatile double taxPercent;

    /** A driver was paid a shipping fee and a tip for an order of a day (yyyy-MM-dd). */
    public void pay(String phone, String date, long shippingFee, long tip) {
        pays.computeIfAbsent(phone, p -> new CopyOnWriteArrayList<>()).add(new Pay(date, shippingFee, tip));
    }

    /** The day's completed orders, their shipping fees and tips, company bonus, tax and income left. */
    private JsonObject incomeReport(String phone, String date) {
        long shippingFee = 0;
        long tip = 0;
        int tipOrders = 0;
        for (Pay pay : pays.getOrDefault(phone, List.of())) {
            if (pay.date.equals(date)) {
                shippingFee += pay.shippingFee;
                tip += pay.tip;
                tipOrders += pay.tip > 0 ? 1 : 0;
            }
        }
        JsonObject bonus = companyBonus(phone, date);
        long companyBonus = bonus.getAsJsonObject("total_bonus").get("value").getAsLong();
        long gross = shippingFee + tip + companyBonus;
        long tax = Math.round(gross * taxPercent / 100);
        JsonObject data = new JsonObject();
        data.addProperty("orders", bonus.get("point").getAsInt());
        data.addProperty("shipping_fee", shippingFee);
        data.addProperty("tip", tip);
        data.addProperty("tip_orders", tipOrders);
        data.addProperty("company_bonus", companyBonus);
        data.add("point", bonus.get("point"));
        data.add("level_name", bonus.getAsJsonObject("info").get("level_name"));
        data.addProperty("tax", tax);
        data.addProperty("tax_rate", taxPercent);
        data.addProperty("income", gross - tax);
        return data;
    }

    JsonObject route(String path, Map<String, String> params, String phone) {
        if ("api/driver/income/report".equals(path)) {
            String date = params.get("date");
            return date == null || date.isEmpty() ? DriverAccountBackend.failure(400, "no date") : DriverAccountBackend.ok(incomeReport(phone, date));
        }
        if ("api/driver/income/company_bonus".equals(path)) {
            String date = params.get("date");
            return date == null || date.isEmpty() ? DriverAccountBackend.failure(400, "no date") : DriverAccountBackend.ok(companyBonus(phone, date));
        }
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

    private static String money(long amount) {
        return String.format(java.util.Locale.US, "%,d", amount);
    }

    private static JsonObject reward(String text, double value) {
        JsonObject reward = new JsonObject();
        reward.addProperty("text", text);
        reward.addProperty("value", value);
        return reward;
    }

    /** The day's points, completed rate, the level reached and the bonus it pays at that rate. */
    private JsonObject companyBonus(String phone, String date) {
        int completed = 0;
        int total = 0;
        for (Outcome o : outcomes.getOrDefault(phone, List.of())) {
            if (o.date.equals(date)) {
                total++;
                if (o.failReason == null) {
                    completed++;
                }
            }
        }
        double rate = total == 0 ? 0 : 100.0 * completed / total;
        JsonObject info = new JsonObject();
        JsonArray levelList = new JsonArray();
        Level reached = null;
        for (Level level : levels) {
            JsonObject item = new JsonObject();
            item.addProperty("min_point", level.minPoint);
            item.addProperty("max_point", level.maxPoint);
            item.add("reward", reward(money(level.reward), level.reward));
            levelList.add(item);
            if (completed >= level.minPoint && completed <= level.maxPoint) {
                reached = level;
            }
        }
        info.addProperty("level_name", reached == null ? "" : reached.name);
        info.add("levels", levelList);
        JsonArray bandList = new JsonArray();
        double share = 0;
        for (Band band : bands) {
            JsonObject item = new JsonObject();
            item.addProperty("min_rate", band.minRate);
            item.addProperty("max_rate", band.maxRate);
            String text = band.share == -1 ? "rate" : String.format(java.util.Locale.US, "%.0f%%", band.share * 100);
            item.add("reward", reward(text, band.share));
            bandList.add(item);
            if (rate >= band.minRate && rate <= band.maxRate) {
                share = band.share == -1 ? rate / 100 : band.share;
            }
        }
        long bonus = reached == null ? 0 : Math.round(reached.reward * share);
        JsonObject data = new JsonObject();
        data.addProperty("point", completed);
        data.addProperty("completed_rate", rate);
        data.add("rate_levels", bandList);
        data.add("total_bonus", reward(money(bonus), bonus));
        data.add("info", info);
        return data;
    }
}
