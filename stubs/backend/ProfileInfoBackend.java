/*
 * Stand-in for the backend's driver contact information of the other version's profile screens
 * (not the real service), chained from DriverBackend, with real in-memory state: each driver's
 * contact rows (the phone, which is the account and can't be changed, the email, the address and
 * an emergency contact's name and phone), changed a row at a time by the driver.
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
        return BY_BACKEND.computeIfAbsent(backend, b -> new ProfileInfoBackend());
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
}
