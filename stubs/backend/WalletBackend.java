/*
 * Stand-in for the backend's driver wallet (not the real service), chained from DriverBackend after
 * login, with real in-memory state: each driver's balance and the deposit held from it, and the
 * top-up orders the driver opened. api/v5/wallet/get_info gives the balance, the deposit, what
 * may be withdrawn (the balance above the deposit) and what is being processed (the open
 * top-ups). It takes no payment: a top-up order stays unpaid (status 0, expiring in three hours),
 * and its push (channel 6) says so; the balance moves only by credit.
 */
package backend;

import com.google.gson.JsonObject;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class WalletBackend {

    private static final Map<DriverBackend, WalletBackend> BY_BACKEND = new ConcurrentHashMap<>();

    /** The wallets of one backend's drivers. */
    public static WalletBackend of(DriverBackend backend) {
        return BY_BACKEND.computeIfAbsent(backend, b -> new WalletBackend());
    }

    private final Map<String, Long> balances = new ConcurrentHashMap<>();
    private final Map<String, Long> deposits = new ConcurrentHashMap<>();
    private final Map<String, Long> processing = new ConcurrentHashMap<>();
    private final AtomicLong nextOrderId = new AtomicLong(1);

    /** Adds an amount (less than 0: takes it) to a driver's balance. */
    public void credit(String phone, long amount) {
        balances.merge(phone, amount, Long::sum);
    }

    /** Sets the deposit held from a driver's balance. */
    public void deposit(String phone, long amount) {
        deposits.put(phone, amount);
    }

    /**
     * A driver opens a top-up of an amount; returns its push body (channel 6: the wallet order,
     * type 1, unpaid with status 0).
     */
    public JsonObject topUp(String phone, long amount) {
        processing.merge(phone, amount, Long::sum);
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject order = new JsonObject();
        order.addProperty("id", "T" + nextOrderId.getAndIncrement());
        order.addProperty("order_type", 1);
        order.addProperty("status", 0);
        order.addProperty("amount", String.valueOf(amount));
        order.addProperty("initial_time", now);
        order.addProperty("create_time", now);
        JsonObject push = new JsonObject();
        push.add("driver_wallet_order", order);
        return push;
    }

    private static JsonObject money(long amount) {
        JsonObject value = new JsonObject();
        value.addProperty("text", String.valueOf(amount));
        value.addProperty("value", amount);
        return value;
    }

    JsonObject route(String path, Map<String, String> params, String phone) {
        if (!"api/v5/wallet/get_info".equals(path)) {
            return null;
        }
        long balance = balances.getOrDefault(phone, 0L);
        long deposit = deposits.getOrDefault(phone, 0L);
        JsonObject info = new JsonObject();
        info.add("current_balance", money(balance));
        info.add("deposit_amount", money(deposit));
        info.add("max_withdraw", money(Math.max(0, balance - deposit)));
        info.add("processing_amount", money(processing.getOrDefault(phone, 0L)));
        return DriverAccountBackend.ok(info);
    }
}
