package core.app.main.usecase.profile;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** The driver asks to quit work for a reason (with a note when the reason asks for one). */
public class QuitWorkRequest extends UseCase {

    public static final String PATH = "api/driver/quit_work";

    public Integer reasonId;
    public String reasonNote;

    /** Gives the driver's quit-work state as the server now has it. */
    public Single<JsonObject> send() {
        return Single.fromCallable(() -> {
            Map<String, String> fields = new HashMap<>();
            fields.put("reason_id", String.valueOf(reasonId));
            if (reasonNote != null) {
                fields.put("reason_note", reasonNote);
            }
            return FdListLoader.postData(PATH, fields);
        });
    }
}
