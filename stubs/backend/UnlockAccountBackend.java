/*
 * Stand-in for the backend's account unlock requests of the other version (not the real service),
 * chained from DriverBackend, with real in-memory state: a driver uploads the identity card's
 * photos (JPEG as Base64), each kept under a name of its own; the unlock request then names the
 * identity number and the front and back photos, which must be the same driver's uploads, and is
 * kept, pending, for the account's review.
 */
package backend;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class UnlockAccountBackend {

    private static final Map<DriverBackend, UnlockAccountBackend> BY_BACKEND = new ConcurrentHashMap<>();

    /** The unlock requests of one backend. */
    public static UnlockAccountBackend of(DriverBackend backend) {
        return BY_BACKEND.computeIfAbsent(backend, b -> new UnlockAccountBackend());
    }

    /** An unlock request as the server keeps it: the number and its two photos. */
    public static final class Request {
        public final String identityNumber;
        public final byte[] front;
        public final byte[] back;
        public final String note;

        Request(String identityNumber, byte[] front, byte[] back, String note) {
            this.identityNumber = identityNumber;
            this.front = front;
            this.back = back;
            this.note = note;
        }
    }

    private final AtomicInteger nextImage = new AtomicInteger(1);
    /** Uploaded photos by name, each with the phone of the driver who sent it. */
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final Map<String, String> imageOwners = new ConcurrentHashMap<>();
    private final Map<String, List<Request>> requests = new ConcurrentHashMap<>();

    /** A driver's unlock requests, oldest first. */
    public List<Request> requests(String phone) {
        return requests.getOrDefault(phone, new ArrayList<>());
    }

    JsonObject route(String path, Map<String, String> params, String phone) {
        switch (path) {
            case "api/driver/account/unlock/images": {
                byte[] image;
                try {
                    image = Base64.getDecoder().decode(params.getOrDefault("image", ""));
                } catch (IllegalArgumentException notBase64) {
                    return DriverAccountBackend.failure(400, "image is not Base64");
                }
                if (image.length == 0) {
                    return DriverAccountBackend.failure(400, "image missing");
                }
                String name = "unlock_" + nextImage.getAndIncrement() + ".jpg";
                images.put(name, image);
                imageOwners.put(name, phone);
                JsonObject data = new JsonObject();
                data.addProperty("name", name);
                return DriverAccountBackend.ok(data);
            }
            case "api/driver/account/unlock": {
                String identity = params.getOrDefault("identity_number", "");
                if (!identity.matches("[0-9]+")) {
                    return DriverAccountBackend.failure(400, "identity number missing");
                }
                String front = params.get("front_image");
                String back = params.get("back_image");
                if (front == null || back == null || !phone.equals(imageOwners.get(front)) || !phone.equals(imageOwners.get(back))) {
                    return DriverAccountBackend.failure(400, "identity card photos missing");
                }
                requests.computeIfAbsent(phone, p -> new ArrayList<>())
                        .add(new Request(identity, images.get(front), images.get(back), params.get("note")));
                JsonObject data = new JsonObject();
                data.addProperty("status", "pending");
                return DriverAccountBackend.ok(data);
            }
            default:
                return null;
        }
    }
}
