/*
 * Stand-in for the backend's wallet top-up (not the real service), chained from DriverBackend
 * after login: a top-up from one of the driver's linked cards waits for the OTP sent to the
 * driver; the right OTP credits the wallet it names (a new request voids the driver's last one).
 * It lists the driver's payment sources (the bank card, 1, linked or not, and AirPay, 5, with its
 * phone registered or not) and pays a withdrawal out of the top-up wallet (1) to a source of the
 * driver's, with the wallet password (the account's), recorded as the driver's withdrawal.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class WalletTopUpBackend {

    private static final Map<DriverBackend, WalletTopUpBackend> BY_BACKEND = new ConcurrentHashMap<>();

    /** The top-ups of one backend. */
    public static WalletTopUpBackend of(DriverBackend backend) {
        return BY_BACKEND.computeIfAbsent(backend, WalletTopUpBackend::new);
    }

    /** A top-up waiting for its OTP. */
    private static final class TopUp {
        final String driver;
        final double amount;
        final String otp;

        TopUp(String driver, double amount, String otp) {
            this.driver = driver;
            this.amount = amount;
            this.otp = otp;
        }
    }

    private final DriverBackend backend;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, TopUp> byTrx = new ConcurrentHashMap<>();
    private final Map<String, String> sentOtps = new ConcurrentHashMap<>();
    private final Map<String, Double> balances = new ConcurrentHashMap<>();

    private WalletTopUpBackend(DriverBackend backend) {
        this.backend = backend;
    }

    /** What the driver's wallet of a target type holds. */
    public double balance(String driver, int targetType) {
        return balances.getOrDefault(driver + "/" + targetType, 0.0);
    }

    /** The OTP last sent to the driver for a top-up. */
    public String lastOtp(String driver) {
        return sentOtps.get(driver);
    }

    JsonObject route(String path, Map<String, String> params, String driver) {
        switch (path) {
            case "api/driver/wallet/topup": {
                String card = params.getOrDefault("card_id", "");
                double amount = Double.parseDouble(params.getOrDefault("amount", "0"));
                if (DriverAccountBackend.of(backend).linkedCards(driver).stream().noneMatch(c -> c.cardNumber.equals(card))) {
                    return DriverAccountBackend.failure(404, "no such card");
                }
                if (amount <= 0) {
                    return DriverAccountBackend.failure(400, "no amount");
                }
                byTrx.values().removeIf(topUp -> topUp.driver.equals(driver));
                String otp = String.format("%06d", random.nextInt(1_000_000));
                String trx = UUID.randomUUID().toString();
                byTrx.put(trx, new TopUp(driver, amount, otp));
                sentOtps.put(driver, otp);
                JsonObject data = new JsonObject();
                data.addProperty("trx_id", trx);
                return DriverAccountBackend.ok(data);
            }
            case "api/driver/wallet/topup/verify": {
                String trx = params.getOrDefault("trx_id", "");
                TopUp topUp = byTrx.get(trx);
                if (topUp == null || !topUp.driver.equals(driver)) {
                    return DriverAccountBackend.failure(404, "no such top-up");
                }
                if (!topUp.otp.equals(params.get("otp"))) {
                    return DriverAccountBackend.failure(400, "wrong otp");
                }
                byTrx.remove(trx);
                balances.merge(driver + "/" + params.getOrDefault("target_type", "1"), topUp.amount, Double::sum);
                return DriverAccountBackend.ok(new JsonObject());
            }
            case "api/driver/wallet/payment_sources":
                return DriverAccountBackend.ok(paymentSources(driver));
            case "api/driver/wallet/withdraw":
                return withdraw(params, driver);
            default:
                return null;
        }
    }

    private JsonObject paymentSources(String driver) {
        JsonArray sources = new JsonArray();
        String card = DriverAccountBackend.of(backend).linkedCards(driver).stream()
                .map(c -> c.cardNumber).findFirst().orElse(null);
        sources.add(source(1, "Bank card", card, card != null, false));
        String phone = AirPayPhoneBackend.of(backend).linkedPhone(driver);
        sources.add(source(5, "AirPay", phone, false, phone != null));
        JsonObject data = new JsonObject();
        data.add("sources", sources);
        return data;
    }

    private static JsonObject source(int id, String name, String number, boolean cardLinked, boolean phoneRegistered) {
        JsonObject source = new JsonObject();
        source.addProperty("id", id);
        source.addProperty("name", name);
        source.addProperty("number", number);
        source.addProperty("available", true);
        source.addProperty("card_linked", cardLinked);
        source.addProperty("phone_registered", phoneRegistered);
        return source;
    }

    private JsonObject withdraw(Map<String, String> params, String driver) {
        if (!backend.checkPassword(driver, params.get("password"))) {
            return DriverAccountBackend.failure(400, "wrong password");
        }
        String number = params.getOrDefault("source_number", "");
        boolean ownSource = "5".equals(params.get("source_id"))
                ? number.equals(AirPayPhoneBackend.of(backend).linkedPhone(driver))
                : DriverAccountBackend.of(backend).linkedCards(driver).stream().anyMatch(c -> c.cardNumber.equals(number));
        if (!ownSource) {
            return DriverAccountBackend.failure(404, "no such source");
        }
        double amount = Double.parseDouble(params.getOrDefault("amount", "0"));
        if (amount <= 0 || amount > balance(driver, 1)) {
            return DriverAccountBackend.failure(400, "not enough balance");
        }
        balances.merge(driver + "/1", -amount, Double::sum);
        DriverAccountBackend.of(backend).requestWithdrawal(driver, (long) amount);
        return DriverAccountBackend.ok(new JsonObject());
    }
}
