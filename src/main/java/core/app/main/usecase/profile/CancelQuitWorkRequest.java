package core.app.main.usecase.profile;

import com.google.gson.JsonObject;

import java.util.Collections;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** The driver takes back a quit-work request still waiting for approval. */
public class CancelQuitWorkRequest extends UseCase {

    public static final String PATH = "api/driver/quit_work/cancel";

    /** Gives the driver's quit-work state as the server now has it. */
    public Single<JsonObject> send() {
        return Single.fromCallable(() -> FdListLoader.postData(PATH, Collections.emptyMap()));
    }
}
