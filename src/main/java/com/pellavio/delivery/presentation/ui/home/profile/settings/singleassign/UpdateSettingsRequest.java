package com.pellavio.delivery.presentation.ui.home.profile.settings.singleassign;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** Changes the driver's assignment settings: only the fields set (not null) are sent. */
public class UpdateSettingsRequest extends UseCase {

    public static final String PATH = "api/driver/settings/single_assign/update";

    public Integer singleAssign;
    public Integer autoAcceptInterval;
    public Integer autoAcceptCount;
    public Integer autoAcceptAmount;

    public Single<JsonObject> send() {
        Map<String, String> fields = new HashMap<>();
        put(fields, "single_assign", singleAssign);
        put(fields, "auto_accept_interval", autoAcceptInterval);
        put(fields, "auto_accept_count", autoAcceptCount);
        put(fields, "auto_accept_amount", autoAcceptAmount);
        return Single.fromCallable(() -> FdListLoader.postData(PATH, fields));
    }

    private static void put(Map<String, String> fields, String key, Integer value) {
        if (value != null) {
            fields.put(key, String.valueOf(value));
        }
    }
}
