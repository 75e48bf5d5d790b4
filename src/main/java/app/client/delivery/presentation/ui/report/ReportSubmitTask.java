package app.client.delivery.presentation.ui.report;

import com.dalveren.android.network.service.INetworkService;
import com.dalveren.foody.driver.global.GlobalConfig;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.delivery.core.common.helper.DateUtil;
import app.delivery.core.util.DateFormatType;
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
 * Sends the report that a restaurant opens (its days and hours, with the photos taken) through the
 * app's network service, then tells the screen on the main thread. A reply with a code other than
 * 0 is an error with its msg.
 */
public final class ReportSubmitTask implements Runnable {

    public static final String PATH = "api/driver/restaurant/report_open";

    interface ReportApi {
        @Multipart
        @POST
        retrofit2.Call<JsonObject> send(@Url String path, @Part List<MultipartBody.Part> parts);
    }

    private final BaseReportActivity screen;
    private final List<MultipartBody.Part> parts = new ArrayList<>();

    /** Reads the form on the main thread, where the task is made. */
    public ReportSubmitTask(BaseReportActivity screen, String openTime, String closeTime) {
        this.screen = screen;
        parts.add(MultipartBody.Part.createFormData("restaurant_id", String.valueOf(screen.restaurant.getId())));
        parts.add(MultipartBody.Part.createFormData("open_date", DateUtil.formatDate(screen.openDate, DateFormatType.YYYY_MM_DD)));
        parts.add(MultipartBody.Part.createFormData("close_date", DateUtil.formatDate(screen.closeDate, DateFormatType.YYYY_MM_DD)));
        parts.add(MultipartBody.Part.createFormData("open_time", openTime));
        parts.add(MultipartBody.Part.createFormData("close_time", closeTime));
        for (int i = 0; i < screen.photoPaths.size(); i++) {
            File photo = new File(screen.photoPaths.get(i));
            parts.add(MultipartBody.Part.createFormData("photo_" + (i + 1), photo.getName(),
                    RequestBody.create(MediaType.parse("image/jpeg"), photo)));
        }
    }

    /** Posts the parts to the app's API path; a reply with a code other than 0 is an error with its msg. */
    public static void send(String path, List<MultipartBody.Part> parts) throws IOException {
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
    }

    @Override
    public void run() {
        Throwable failure = null;
        try {
            send(PATH, parts);
        } catch (IOException | RuntimeException e) {
            failure = e;
        }
        Throwable error = failure;
        HandlerHolder.handler.post(() -> screen.onReportSent(error));
    }
}
