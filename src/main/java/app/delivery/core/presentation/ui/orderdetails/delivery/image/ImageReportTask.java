package app.delivery.core.presentation.ui.orderdetails.delivery.image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.client.delivery.presentation.ui.report.ReportSubmitTask;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A photo report of an order (its code and type, the photos, or that no bill was given), sent off
 * the main thread as the restaurant report is, the screen told on the main thread.
 */
public final class ImageReportTask {

    private ImageReportTask() {
    }

    /** Reads the screen on the main thread, where the report is made. */
    public static Disposable send(ImageReportBaseActivity screen, boolean noBill) {
        String path = screen.reportPath();
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(MultipartBody.Part.createFormData("order_code", String.valueOf(screen.orderCode)));
        parts.add(MultipartBody.Part.createFormData("order_type", String.valueOf(screen.orderType)));
        if (noBill) {
            parts.add(MultipartBody.Part.createFormData("no_bill", "1"));
        } else {
            for (int i = 0; i < screen.photoPaths.size(); i++) {
                File photo = new File(screen.photoPaths.get(i));
                parts.add(MultipartBody.Part.createFormData("photo_" + (i + 1), photo.getName(),
                        RequestBody.create(MediaType.parse("image/jpeg"), photo)));
            }
        }
        return Single.fromCallable(() -> {
            ReportSubmitTask.send(path, parts);
            return path;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(sent -> screen.onReportSent(null), screen::onReportSent);
    }
}
