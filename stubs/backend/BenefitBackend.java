/*
 * Stand-in for the backend's benefits (not the real service), chained from DriverBackend after
 * login, with real in-memory state: each driver's pay account (its balance and whether the
 * driver's identity is verified; a driver with none is answered 1220042) and the phone-credit and
 * data-plan orders the driver bought with it. api/driver/dp/orders lists a driver's orders, newest
 * first, of one order_show_status (22 to receive, 33 completed, 44 cancelled, 55 refunded: the
 * group of each order's status) and, when categories is given, of those category ids, a page
 * (page_size) at a time after last_id. It takes no payment: an order's status is what its caller
 * gives.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class BenefitBackend {

    private static final Map<DriverBackend, BenefitBackend> BY_BACKEND = new ConcurrentHashMap<>();

    /** The benefits of one backend's drivers. */
    public static BenefitBackend of(DriverBackend backend) {
        return BY_BACKEND.computeIfAbsent(backend, b -> new BenefitBackend());
    }

    /** The category ids of phone credit and data plans. */
    public static final int PHONE_CREDIT = 10102;
    public static final int DATA_PLAN = 10101;

    private final Map<String, JsonObject> accounts = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> orders = new ConcurrentHashMap<>();
    private final AtomicLong nextOrderId = new AtomicLong(1);

    /** Opens (or sets) a driver's pay account: its balance and whether the identity is verified. */
    public void account(String phone, long amount, boolean kycApproved) {
        JsonObject account = new JsonObject();
        account.addProperty("amount", amount);
        account.addProperty("is_kyc_approved", kycApproved);
        accounts.put(phone, account);
    }

    /**
     * A driver's order of an item of a category for a phone number, at a total, in a status (OR1
     * created .. OR7 refunded); returns its id. Later orders are newer.
     */
    public String order(String phone, int categoryId, String itemName, String phoneNumber, long totalAmount, String status) {
        long id = nextOrderId.getAndIncrement();
        JsonObject order = new JsonObject();
        order.addProperty("order_id", String.valueOf(id));
        order.addProperty("item_id", id);
        order.addProperty("item_name", itemName);
        order.addProperty("category_id", categoryId);
        order.addProperty("carrier_icon", "");
        order.addProperty("order_status", status);
        order.addProperty("order_show_status", showStatus(status));
        order.addProperty("phone_number", phoneNumber);
        order.addProperty("create_time", System.currentTimeMillis() / 1000);
        order.addProperty("total_amount", totalAmount);
        orders.computeIfAbsent(phone, p -> new CopyOnWriteArrayList<>()).add(0, order);
        return String.valueOf(id);
    }

    /** The tab an order's status falls in: paid or being fulfilled, completed, expired or cancelled, refunded. */
    private static String showStatus(String status) {
        switch (status) {
            case "OR3":
            case "OR5":
                return "22";
            case "OR6":
                return "33";
            case "OR2":
            case "OR4":
                return "44";
            case "OR7":
                return "55";
            default:
                return "11";
        }
    }

    JsonObject route(String path, Map<String, String> params, String phone) {
        if ("api/driver/shopee-pay-account".equals(path)) {
            JsonObject account = accounts.get(phone);
            return account == null ? DriverAccountBackend.failure(1220042, "no pay account") : DriverAccountBackend.ok(account);
        }
        if (!"api/driver/dp/orders".equals(path)) {
            return null;
        }
        String status = params.getOrDefault("order_show_status", "");
        String categories = params.getOrDefault("categories", "");
        List<String> categoryIds = categories.isEmpty() ? null : Arrays.asList(categories.split(","));
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject order : orders.getOrDefault(phone, List.of())) {
            if (order.get("order_show_status").getAsString().equals(status)
                    && (categoryIds == null || categoryIds.contains(order.get("category_id").getAsString()))) {
                matching.add(order);
            }
        }
        String lastId = params.getOrDefault("last_id", "");
        int from = 0;
        while (!lastId.isEmpty() && from < matching.size() && !matching.get(from++).get("order_id").getAsString().equals(lastId)) {
            // skips up to and past the last order of the previous page
        }
        int pageSize = Math.max(1, Integer.parseInt(params.getOrDefault("page_size", "10")));
        List<JsonObject> page = matching.subList(from, Math.min(matching.size(), from + pageSize));
        JsonArray list = new JsonArray();
        page.forEach(list::add);
        boolean more = from + page.size() < matching.size();
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("next_id", page.isEmpty() ? "" : page.get(page.size() - 1).get("order_id").getAsString());
        data.addProperty("has_more", more ? 1 : 0);
        return DriverAccountBackend.ok(data);
    }
}
