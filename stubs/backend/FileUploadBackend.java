/*
 * Stand-in for the backend's file upload (not the real service; the real one keeps files in a
 * cloud store), chained from DriverBackend after login: a multipart post of a file under its scene
 * (api/driver/files/-/action/upload, the ID camera's "driver-info", the selfie's
 * "driver-selfie") hands the file to the file host stand-in, which keeps it under its MD5, and
 * answers that name as the file's name.
 */
package backend;

import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FileUploadBackend {

    private static final Map<DriverBackend, FileUploadBackend> BY_BACKEND = new ConcurrentHashMap<>();

    public static FileUploadBackend of(DriverBackend backend) {
        return BY_BACKEND.computeIfAbsent(backend, b -> new FileUploadBackend());
    }

    /** The file host that keeps the uploads; set by whoever starts both. */
    public volatile FileHostBackend host;

    JsonObject route(String path, Map<String, String> params) {
        if (!"api/driver/files/-/action/upload".equals(path)) {
            return null;
        }
        String scene = params.get("scene");
        String file = params.get("file");
        if (scene == null || scene.isEmpty() || file == null) {
            return DriverAccountBackend.failure(400, "scene and file are required");
        }
        if (host == null) {
            return DriverAccountBackend.failure(503, "no file host");
        }
        JsonObject data = new JsonObject();
        data.addProperty("file_name", host.keep(file.getBytes(StandardCharsets.ISO_8859_1)));
        return DriverAccountBackend.ok(data);
    }
}
