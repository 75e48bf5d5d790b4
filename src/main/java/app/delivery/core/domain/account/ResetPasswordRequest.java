package app.delivery.core.domain.account;

import com.google.gson.JsonObject;

import java.util.Collections;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** Asks the server to send a new password to the account the input names. */
public class ResetPasswordRequest extends UseCase {

    public static final String PATH = "api/driver/password/forgot";

    public String input;

    public Single<JsonObject> send() {
        return Single.fromCallable(() -> FdListLoader.postData(PATH, Collections.singletonMap("input", input)));
    }
}
