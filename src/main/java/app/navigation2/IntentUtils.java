/*
 * Static helpers that carry a JSON payload in intents, read it back into a typed model and start
 * activities with or without waiting for a result.
 */
package app.navigation2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;


public class IntentUtils {


    /**
     * Copies each key of src that dst lacks, so dst keeps its values on conflicts; dst itself is
     * changed and returned. Example: src {a:1,b:2} into dst {b:3} gives {b:3,a:1}.
     */
    public static JsonObject mergeInto(final JsonObject src, final JsonObject dst) {
        for (final String k : src.keySet()) {
            if (!dst.has(k)) {
                dst.add(k, src.get(k));
            }
        }
        return dst;
    }

    public static <T> T fromIntent(final Intent intent, final Class<T> classOfT) {


        DialogInfo info = new DialogInfo(intent);
        // Reads the payload through DialogInfo and converts it with the shared Gson.
        return JsonModel.fromJson(info.getDataJson(), classOfT);
    }

    public static void launchIntent(final Activity activity, final Intent intent, final boolean wipe) {
        // FORWARD_RESULT hands any result the new activity sets to the activity that started this
        // one; otherwise results come back here under request code 1021.
        if (wipe) {
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, 1021);
        }

    }

    public static Intent buildIntent(Context context, Class<? extends Activity> activityClass, JsonObject data) {
        // A null payload is sent as an empty object; the payload travels as a JSON string under
        // PUSH_DATA_KEY.
        if (data == null) {
            data = new JsonObject();
        }
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("PUSH_DATA_KEY", data.toString());
        return intent;
    }

}
