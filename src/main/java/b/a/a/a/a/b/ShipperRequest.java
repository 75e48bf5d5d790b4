package b.a.a.a.a.b;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.delivery.core.data.cache.AppSettings;
import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.model.shipper.detail.ShipperDetail;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

/**
 * Loads the driver's profile as the older app's shipper and keeps it in the memory cache, which the
 * profile screens read. Run with no call, it only keeps it.
 */
public class ShipperRequest extends UseCase {

    public static final String PATH = "api/driver/profile";

    /** The driver whose profile is asked for, when known. */
    public String userId;

    public Single<ShipperDetail> load() {
        return Single.fromCallable(() -> {
            String path = userId == null ? PATH : PATH + "?user_id=" + userId;
            ShipperDetail shipper = toShipper(FdListLoader.fetchData(path).getAsJsonObject("profile"));
            AppSettings.shared.shipperDetail = shipper;
            return shipper;
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Disposable execute(Call<T> call, boolean subscribeOnIo, boolean observeOnMain) {
        return super.execute(call != null ? call : (Call<T>) new Call<ShipperDetail>() {
            @Override
            public Single<ShipperDetail> request() {
                return load();
            }

            @Override
            public void onSuccess(ShipperDetail result) {
            }

            @Override
            public void onError(Throwable error) {
            }
        }, subscribeOnIo, observeOnMain);
    }

    static ShipperDetail toShipper(JsonObject profile) {
        ShipperDetail shipper = new ShipperDetail();
        shipper.uid = Long.parseLong(text(profile, "id", "0"));
        shipper.name = text(profile, "full_name", "");
        shipper.phone = text(profile, "phone", "");
        return shipper;
    }

    private static String text(JsonObject json, String key, String fallback) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() || value.getAsString().isEmpty() ? fallback : value.getAsString();
    }
}
