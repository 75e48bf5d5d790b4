package app.upload;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The report data of one image upload: the network calls record the result code and message of
 * each step under the report's numeric keys.
 */
public class ImageUploadContext {

    public final Map<Integer, Long> codes = new ConcurrentHashMap<>();
    public final Map<Integer, String> messages = new ConcurrentHashMap<>();

    public void recordCode(int key, int code) {
        codes.put(key, (long) code);
    }

    /** A null message is kept as an empty one. */
    public void recordMessage(int key, String message) {
        messages.put(key, message == null ? "" : message);
    }
}
