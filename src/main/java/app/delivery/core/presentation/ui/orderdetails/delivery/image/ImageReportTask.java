package app.delivery.core.presentation.ui.orderdetails.delivery.image;

import com.dalveren.android.network.service.INetworkService;
import com.dalveren.foody.driver.global.GlobalConfig;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.delivery.core.util.HandlerHolder;
import app.services.SpearServiceLoader;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * Sends a photo report of an order (its code and type, the photos, or that no bill was given)
 * through the app's network service, then tells the screen on the main thread. A reply with a
 * code other than 0 is an error with its msg.
 */
public final class ImageReportTask implements Runnable {

    interface ReportApi {
        @Multipart
        @POST
        retrofit2.Call<JsonObject> send(@Url String path, @Part List<MultipartBody.Part> parts);
    }

    private final ImageReportBaseActivity screen;
    private final String path;
    private final List<MultipartBody.Part> parts = new ArrayList<>();

    /** Reads the screen on the main thread, where the task is made. */
    public ImageReportTask(ImageReportBaseActivity screen, boolean noBill) {
        this.screen = screen;
        this.path = screen.reportPath();
        parts.add(MultipartBody.Part.createFormData("order_code", String.valueOf(screen.orderCode)));
        parts.add(MultipartBody.Part.createFormData("order_type", String.valueOf(screen.orderType)));
        if (noBill) {
            parts.add(MultipartBody.Part.createFormData("no_bill", "1"));
            return;
        }
        for (int i = 0; i < screen.photoPaths.size(); i++) {
            File photo = new File(screen.photoPaths.get(i));
            parts.add(MultipartBody.Part.createFormData("photo_" + (i + 1), photo.getName(),
                    RequestBody.create(MediaType.parse("image/jpeg"), photo)));
        }
    }

    @Override
    public void run() {
        Throwable failure = null;
        try {
            INetworkService network = SpearServiceLoader.getService(INetworkService.class);
            if (network == null) {
                throw new IOException("no network service");
            }
            Response<JsonObject> response = network.getRetrofitClient(GlobalConfig.INSTANCE.getApiUrl())
                    .create(ReportApi.class).send(path, parts).execute();
            JsonObject body = response.body();
            if (body == null) {
                throw new IOException("HTTP " + response.code());
            }
            if (body.get("code").getAsInt() != 0) {
                throw new IOException(body.has("msg") ? body.get("msg").getAsString() : "error");
            }
        } catch (IOException | RuntimeException e) {
            failure = e;
        }
        Throwable error = failure;
        HandlerHolder.handler.post(() -> screen.onReportSent(error));
    }
}
