/*
 * Stand-in for the backend's driver contact information of the other version's profile screens
 * (not the real service), chained from DriverBackend, with real in-memory state: each driver's
 * contact rows (the phone, which is the account and can't be changed, the email, the address and
 * an emergency contact's name and phone), changed a row at a time by the driver; and each driver's
 * assignment settings (single assignment on or off, the auto-accept interval in minutes, order
 * count and amount), listed with the driver's active services, which single assignment covers.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ProfileInfoBackend {

    private static final Map<DriverBackend, ProfileInfoBackend> BY_BACKEND = new ConcurrentHashMap<>();

    /** The contact information of one backend. */
    public static ProfileInfoBackend of(DriverBackend backend) {
        return BY_BACKEND.computeIfAbsent(backend, ProfileInfoBackend::new);
    }

    private final DriverBackend backend;

    private ProfileInfoBackend(DriverBackend backend) {
        this.backend = backend;
    }

    /** The assignment settings a driver may change, by their request field. */
    private static final String[] SETTINGS = {"single_assign", "auto_accept_interval", "auto_accept_count", "auto_accept_amount"};

    private final Map<String, Map<String, Integer>> settings = new ConcurrentHashMap<>();

    /** A driver's assignment settings (all 0, off, at first). */
    public Map<String, Integer> settings(String phone) {
        return settings.computeIfAbsent(phone, p -> {
            Map<String, Integer> values = new ConcurrentHashMap<>();
            for (String key : SETTINGS) {
                values.put(key, 0);
            }
            return values;
        });
    }

    /** The rows a driver may change, by key, with their labels. */
    private static final Map<String, String> EDITABLE = new LinkedHashMap<>();

    static {
        EDITABLE.put("email", "Email");
        EDITABLE.put("address", "Address");
        EDITABLE.put("emergency_contact_name", "Emergency contact");
        EDITABLE.put("emergency_contact_phone", "Emergency contact phone");
    }

    private final Map<String, Map<String, String>> contacts = new ConcurrentHashMap<>();

    /** A driver's contact rows, by key (the phone is the account's). */
    public Map<String, String> contact(String phone) {
        return contacts.computeIfAbsent(phone, p -> {
            Map<String, String> rows = new ConcurrentHashMap<>();
            EDITABLE.keySet().forEach(key -> rows.put(key, ""));
            return rows;
        });
    }

    JsonObject route(String path, Map<String, String> params, String phone) {
        switch (path) {
            case "api/driver/contact_info":
                return DriverAccountBackend.ok(contactInfo(phone));
            case "api/driver/contact_info/update":
                return update(params, phone);
            case "api/driver/settings/single_assign":
                return DriverAccountBackend.ok(assignSettings(phone));
            case "api/driver/settings/single_assign/update":
                return updateSettings(params, phone);
            default:
                return null;
        }
    }

    private JsonObject contactInfo(String phone) {
        JsonArray items = new JsonArray();
        items.add(item("phone", "Phone", phone, false));
        Map<String, String> contact = contact(phone);
        EDITABLE.forEach((key, label) -> items.add(item(key, label, contact.get(key), true)));
        JsonObject data = new JsonObject();
        data.add("items", items);
        return data;
    }

    private static JsonObject item(String key, String label, String value, boolean editable) {
        JsonObject item = new JsonObject();
        item.addProperty("key", key);
        item.addProperty("label", label);
        item.addProperty("value", value);
        item.addProperty("editable", editable);
        return item;
    }

    /** Only the rows the driver may change are taken; a request naming another is refused whole. */
    private JsonObject update(Map<String, String> params, String phone) {
        if (params.isEmpty()) {
            return DriverAccountBackend.failure(400, "nothing to change");
        }
        for (String key : params.keySet()) {
            if (!EDITABLE.containsKey(key)) {
                return DriverAccountBackend.failure(400, key + " can't be changed");
            }
        }
        contact(phone).putAll(params);
        return DriverAccountBackend.ok(new JsonObject());
    }

    private JsonObject assignSettings(String phone) {
        JsonObject data = new JsonObject();
        settings(phone).forEach(data::addProperty);
        JsonArray services = new JsonArray();
        JsonObject reply = DriverAccountBackend.of(backend).route("api/driver/services", Map.of(), phone);
        reply.getAsJsonObject("data").getAsJsonArray("services").forEach(service -> {
            if (service.getAsJsonObject().get("is_active").getAsBoolean()) {
                services.add(service.getAsJsonObject().get("name").getAsString());
            }
        });
        data.add("services", services);
        data.addProperty("policy_url", "https://driver-help.example/single-assignment");
        return data;
    }

    /** Single assignment is 0 or 1, the others a number not below 0; a request with another value is refused whole. */
    private JsonObject updateSettings(Map<String, String> params, String phone) {
        Map<String, Integer> changes = new LinkedHashMap<>();
        for (String key : SETTINGS) {
            if (params.containsKey(key)) {
                int value;
                try {
                    value = Integer.parseInt(params.get(key));
                } catch (NumberFormatException e) {
                    return DriverAccountBackend.failure(400, key + " is no number");
                }
                if (value < 0 || (key.equals("single_assign") && value > 1)) {
                    return DriverAccountBackend.failure(400, key + " out of range");
                }
                changes.put(key, value);
            }
        }
        if (changes.isEmpty()) {
            return DriverAccountBackend.failure(400, "nothing to change");
        }
        settings(phone).putAll(changes);
        return DriverAccountBackend.ok(new JsonObject());
    }
}
