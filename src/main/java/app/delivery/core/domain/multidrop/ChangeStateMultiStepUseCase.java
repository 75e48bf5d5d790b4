package app.delivery.core.domain.multidrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.client.delivery.presentation.ui.report.ReportSubmitTask;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Moves a step of a multi-drop order from one state to the next, with the driver's note and photos. */
public class ChangeStateMultiStepUseCase extends UseCase {

    public static final String PATH = "api/driver/orders/multi_drop/step_state";

    public String orderCode;
    public int orderType;
    public String stepCode;
    public int fromState;
    public int toState;
    public String note;
    public final List<String> images = new ArrayList<>();

    public Single<String> send() {
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(MultipartBody.Part.createFormData("order_code", String.valueOf(orderCode)));
        parts.add(MultipartBody.Part.createFormData("order_type", String.valueOf(orderType)));
        parts.add(MultipartBody.Part.createFormData("step_code", String.valueOf(stepCode)));
        parts.add(MultipartBody.Part.createFormData("from_state", String.valueOf(fromState)));
        parts.add(MultipartBody.Part.createFormData("to_state", String.valueOf(toState)));
        parts.add(MultipartBody.Part.createFormData("note", note == null ? "" : note));
        for (int i = 0; i < images.size(); i++) {
            File photo = new File(images.get(i));
            parts.add(MultipartBody.Part.createFormData("photo_" + (i + 1), photo.getName(),
                    RequestBody.create(MediaType.parse("image/jpeg"), photo)));
        }
        return Single.fromCallable(() -> {
            ReportSubmitTask.send(PATH, parts);
            return PATH;
        });
    }
}
