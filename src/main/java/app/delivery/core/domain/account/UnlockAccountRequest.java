package app.delivery.core.domain.account;

import android.util.Base64;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Observable;

/** The unlock request of a locked account: its identity card photos, then its number with them. */
public class UnlockAccountRequest extends UseCase {

    public static final String IMAGES_PATH = "api/driver/account/unlock/images";
    public static final String PATH = "api/driver/account/unlock";

    /** Uploads one photo (JPEG, as Base64); gives the name the server keeps it under. */
    public Observable<String> uploadImage(byte[] image) {
        return Observable.fromCallable(() -> {
            Map<String, String> fields = new HashMap<>();
            fields.put("image", Base64.encodeToString(image, Base64.NO_WRAP));
            return FdListLoader.postData(IMAGES_PATH, fields).get("name").getAsString();
        });
    }

    public Observable<JsonObject> submit(String identity, String frontImage, String backImage, String note) {
        return Observable.fromCallable(() -> {
            Map<String, String> fields = new HashMap<>();
            fields.put("identity_number", identity);
            fields.put("front_image", frontImage);
            fields.put("back_image", backImage);
            if (note != null) {
                fields.put("note", note);
            }
            JsonObject data = FdListLoader.postData(PATH, fields);
            return data != null ? data : new JsonObject();
        });
    }
}
