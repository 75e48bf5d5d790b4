/*
 * Abstract listener that receives progress counts, a set of keys and a JSON data object.
 */
package response;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class ResponseListener {
    public abstract void onProgress(long fSent, long fFileSize);

    public abstract void onKeys(HashSet<String> keys);

    public abstract void onData(JSONObject object);
}
