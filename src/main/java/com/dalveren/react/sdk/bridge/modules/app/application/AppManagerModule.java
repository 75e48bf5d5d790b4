package com.dalveren.react.sdk.bridge.modules.app.application;

import androidx.annotation.Nullable;

import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.protocol.AdvertisingIdRequest;
import com.dalveren.react.sdk.bridge.protocol.Mmu1at0rDetectionRequest;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import app.runtime.ApplicationDataProvider;

/**
 * GAApplication: the app's facts as JS constants (ApplicationData's fields by name, read when the
 * bridge asks for them) and the device and process calls, which the provider answers.
 */
public class AppManagerModule extends ReactContextBaseJavaModule {

    public static final String NAME = "GAApplication";

    private static final Gson GSON = new Gson();

    private final IAppManagerModuleProvider mProvider;

    /** The data provider builds ApplicationData fresh each time (its static factory). */
    public AppManagerModule(ReactApplicationContext context, ApplicationDataProvider dataProvider,
                            IAppManagerModuleProvider provider) {
        super(context);
        mProvider = provider;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        ApplicationData data = ApplicationDataProvider.createApplicationData();
        Map<String, Object> constants = GSON.fromJson(GSON.toJsonTree(data), new TypeToken<HashMap<String, Object>>() {}.getType());
        return constants == null ? new HashMap<>() : constants;
    }

    @ReactMethod
    public void getAdvertisingId(String params, Promise promise) {
        AdvertisingIdRequest request = GSON.fromJson(params, AdvertisingIdRequest.class);
        mProvider.getAdvertisingId(request == null ? new AdvertisingIdRequest() : request, new PromiseResolver<>(promise));
    }

    @ReactMethod
    public void getJai1br3akOrR00ted(Promise promise) {
        mProvider.getJai1br3akOrR00ted(new PromiseResolver<>(promise));
    }

    @ReactMethod
    public void is3mu1at0r(String params, Promise promise) {
        Mmu1at0rDetectionRequest request = GSON.fromJson(params, Mmu1at0rDetectionRequest.class);
        mProvider.is3mu1at0r(request == null ? new Mmu1at0rDetectionRequest() : request, new PromiseResolver<>(promise));
    }

    @ReactMethod
    public void restartApp() {
        mProvider.restartApp();
    }
}
