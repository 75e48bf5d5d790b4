/*
 * Stand-in for the backend's driver self-registration (not the real service), chained from
 * DriverBackend before login: an applicant's details are kept by phone number, once; the
 * checks are those whose answers the sign-up form knows (invalid phone, e-mail, national id
 * number length, a phone already registered).
 */
package backend;

import com.google.gson.JsonObject;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RegistrationBackend {

    /** The sign-up form's answers (FdRegisterActivity.onRegisterFailed). */
    public static final int PHONE_INVALID = 300001;
    public static final int EMAIL_INVALID = 300004;
    public static final int NATIONAL_NUMBER_LENGTH = 300005;
    public static final int DUPLICATED = 300006;

    /** The applications, by phone number: the details as sent. */
    public final Map<String, Map<String, String>> byPhone = new ConcurrentHashMap<>();

    JsonObject route(String path, Map<String, String> params) {
        if (!path.equals("api/v5/driver/registration/create")) {
            return null;
        }
        String phone = params.getOrDefault("phone", "");
        String identity = params.getOrDefault("identity", "");
        int refused = !phone.matches("0\\d{9}") ? PHONE_INVALID
                : !params.getOrDefault("email", "").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? EMAIL_INVALID
                : identity.length() != 9 && identity.length() != 12 ? NATIONAL_NUMBER_LENGTH
                : byPhone.putIfAbsent(phone, Map.copyOf(params)) != null ? DUPLICATED
                : 0;
        JsonObject reply = new JsonObject();
        reply.addProperty("code", refused);
        reply.addProperty("msg", refused == 0 ? "success" : "refused");
        if (refused == 0) {
            reply.add("data", new JsonObject());
        }
        return reply;
    }
}
