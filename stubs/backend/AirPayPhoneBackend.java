/*
 * Stand-in for the backend's AirPay phone link (not the real service), chained from DriverBackend
 * after login: a driver asks to link a phone to the wallet, the OTP sent to that phone (one
 * pending link a driver, a new request or a new OTP voids the last code) links it once it comes
 * back right.
 */
package backend;

import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class AirPayPhoneBackend {

    private static final Map<DriverBackend, AirPayPhoneBackend> BY_BACKEND = new ConcurrentHashMap<>();

    /** The AirPay phone links of one backend. */
    public static AirPayPhoneBackend of(DriverBackend backend) {
        return BY_BACKEND.computeIfAbsent(backend, b -> new AirPayPhoneBackend());
    }

    /** A phone waiting for its OTP, for one driver. */
    private static final class PendingLink {
        final String driver;
        final String phone;
        volatile String otp;

        PendingLink(String driver, String phone) {
            this.driver = driver;
            this.phone = phone;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, PendingLink> byToken = new ConcurrentHashMap<>();
    private final Map<String, String> linkedPhones = new ConcurrentHashMap<>();
    private final Map<String, String> sentOtps = new ConcurrentHashMap<>();

    /** The phone linked to the driver's wallet, or null. */
    public String linkedPhone(String driver) {
        return linkedPhones.get(driver);
    }

    /** The OTP last sent to a phone. */
    public String lastOtp(String phone) {
        return sentOtps.get(phone);
    }

    private void sendOtp(PendingLink link) {
        link.otp = String.format("%06d", random.nextInt(1_000_000));
        sentOtps.put(link.phone, link.otp);
    }

    JsonObject route(String path, Map<String, String> params, String driver) {
        switch (path) {
            case "api/driver/wallet/airpay/phone": {
                String phone = params.getOrDefault("phone", "").trim();
                if (phone.isEmpty()) {
                    return DriverAccountBackend.failure(400, "no phone");
                }
                byToken.values().removeIf(link -> link.driver.equals(driver));
                String token = UUID.randomUUID().toString();
                PendingLink link = new PendingLink(driver, phone);
                sendOtp(link);
                byToken.put(token, link);
                JsonObject data = new JsonObject();
                data.addProperty("otp_token", token);
                return DriverAccountBackend.ok(data);
            }
            case "api/driver/wallet/airpay/otp": {
                PendingLink link = byToken.get(params.getOrDefault("otp_token", ""));
                if (link == null || !link.driver.equals(driver)) {
                    return DriverAccountBackend.failure(404, "no such link");
                }
                sendOtp(link);
                return DriverAccountBackend.ok(new JsonObject());
            }
            case "api/driver/wallet/airpay/otp/verify": {
                String token = params.getOrDefault("otp_token", "");
                PendingLink link = byToken.get(token);
                if (link == null || !link.driver.equals(driver)) {
                    return DriverAccountBackend.failure(404, "no such link");
                }
                if (!link.otp.equals(params.get("otp"))) {
                    return DriverAccountBackend.failure(400, "wrong otp");
                }
                byToken.remove(token);
                linkedPhones.put(driver, link.phone);
                return DriverAccountBackend.ok(new JsonObject());
            }
            default:
                return null;
        }
    }
}
