package app.delivery.core.domain.hub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.data.remote.model.OutHubReason;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** Sends the request to leave the hub with its reasons, once the OTP page has given its code. */
public class SubmitOutHubUseCase extends UseCase {

    public static final String PATH = "api/driver/hub/out_hub/submit";

    public String otpAuthCode;
    public int approvalDays;
    public List<OutHubReason.Item> reasons;

    public Single<JsonObject> send() {
        Map<String, String> fields = new HashMap<>();
        fields.put("otp_auth_code", otpAuthCode);
        fields.put("approval_days", String.valueOf(approvalDays));
        fields.put("reasons", new Gson().toJson(reasons));
        return Single.fromCallable(() -> FdListLoader.postData(PATH, fields));
    }
}
