package app.delivery.core.presentation.ui.home.profile.settings.password;

import com.dalveren.android.network.service.INetworkService;
import com.dalveren.foody.driver.global.GlobalConfig;
import com.google.gson.JsonObject;

import java.io.IOException;

import app.delivery.core.usecase.UseCase;
import app.services.SpearServiceLoader;
import io.reactivex.Single;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The driver's password change: the current and the new password go to the server through the
 * app's network service (which signs the driver's requests). A reply with a code other than 0 is
 * an error with its msg.
 */
public class ChangePasswordCall implements UseCase.Call<JsonObject> {

    public static final String PATH = "api/driver/password";

    interface PasswordApi {
        @FormUrlEncoded
        @POST
        retrofit2.Call<JsonObject> save(@Url String path, @Field("current_password") String currentPassword,
                                        @Field("new_password") String newPassword);
    }

    private final ChangePasswordPresenter presenter;
    private final String currentPassword;
    private final String newPassword;

    public ChangePasswordCall(ChangePasswordPresenter presenter, String currentPassword, String newPassword) {
        this.presenter = presenter;
        this.currentPassword = currentPassword;
        this.newPassword = newPassword;
    }

    @Override
    public Single<JsonObject> request() {
        return Single.fromCallable(() -> {
            INetworkService network = SpearServiceLoader.getService(INetworkService.class);
            if (network == null) {
                throw new IOException("no network service");
            }
            Response<JsonObject> response = network.getRetrofitClient(GlobalConfig.INSTANCE.getApiUrl())
                    .create(PasswordApi.class).save(PATH, currentPassword, newPassword).execute();
            JsonObject body = response.body();
            if (body == null) {
                throw new IOException("HTTP " + response.code());
            }
            if (body.get("code").getAsInt() != 0) {
                throw new IOException(body.has("msg") ? body.get("msg").getAsString() : "error");
            }
            return body;
        });
    }

    @Override
    public void onSuccess(JsonObject result) {
        presenter.onSaved();
    }

    @Override
    public void onError(Throwable error) {
        presenter.onError(error);
    }
}
