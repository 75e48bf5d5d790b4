package core.app.delivery.domain.usecase;

import java.util.ArrayList;
import java.util.List;

import app.client.delivery.presentation.ui.report.ReportSubmitTask;
import app.delivery.core.usecase.UseCase;
import android.util.Base64;

import io.reactivex.Observable;
import io.reactivex.Single;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Uploads photos of an order's step (the image type says which), with a note. */
public class UploadImageUseCase extends UseCase {

    public static final String PATH = "api/driver/orders/images";

    public int orderType;
    public String orderCode;
    public String note;
    public int imageType;
    public ArrayList<byte[]> fileContents;
    public String stepCode;
    /** The group the order belongs to, if any. */
    public String groupCode;
    /** Pictures as Base64 JPEG, for {@link #buildObservable()}. */
    public List<String> images;

    public void setStepCode(String stepCode) {
        this.stepCode = stepCode;
    }

    public Single<String> send() {
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(MultipartBody.Part.createFormData("order_code", String.valueOf(orderCode)));
        parts.add(MultipartBody.Part.createFormData("order_type", String.valueOf(orderType)));
        parts.add(MultipartBody.Part.createFormData("image_type", String.valueOf(imageType)));
        parts.add(MultipartBody.Part.createFormData("step_code", String.valueOf(stepCode)));
        if (groupCode != null) {
            parts.add(MultipartBody.Part.createFormData("group_code", groupCode));
        }
        if (note != null) {
            parts.add(MultipartBody.Part.createFormData("note", note));
        }
        for (int i = 0; fileContents != null && i < fileContents.size(); i++) {
            parts.add(MultipartBody.Part.createFormData("photo_" + (i + 1), "photo_" + (i + 1) + ".jpg",
                    RequestBody.create(MediaType.parse("image/jpeg"), fileContents.get(i))));
        }
        return Single.fromCallable(() -> {
            ReportSubmitTask.send(PATH, parts);
            return PATH;
        });
    }

    /** Sends {@link #images}. */
    public Observable<String> buildObservable() {
        fileContents = new ArrayList<>();
        for (String image : images) {
            fileContents.add(Base64.decode(image, Base64.DEFAULT));
        }
        return send().toObservable();
    }
}
