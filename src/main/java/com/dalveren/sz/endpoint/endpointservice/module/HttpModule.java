/*
 * Process-wide HTTP service built on BaseService. It takes its base URL from BaseUrlConfig and
 * derives its OkHttp client from the SDK's shared client. Callbacks run on the background
 * executor. Its request reporter ignores every event.
 */
package com.dalveren.sz.endpoint.endpointservice.module;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.domain.SdkAppInfo;

import config.BaseUrlConfig;

import executor.BackgroundExecutor;

import httpservice.BaseService;
import httpservice.RequestReporter;

import java.util.concurrent.Executor;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import executors.Executors2;

public class HttpModule extends BaseService {

    public static final String TAG = "HttpModule";
    public static volatile HttpModule sInstance;

    /**
     * Double-checked locking on the volatile field means only one instance is created, even when
     * several threads call this at the same time.
     */
    public static HttpModule getInstance() {
        if (sInstance == null) {
            synchronized (HttpModule.class) {
                if (sInstance == null) {
                    sInstance = new HttpModule();
                }
            }
        }
        return sInstance;
    }

    @Override
    public String getBaseUrl() {
        return BaseUrlConfig.getBaseUrl();
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        // Each call builds a new client from the shared one, which keeps its settings but routes
        // calls through the network executor. When no shared client exists, a default OkHttpClient
        // is returned instead.
        OkHttpClient httpClient = SdkAppInfo.getHttpClient();
        if (httpClient != null) {
            return httpClient.newBuilder()
                    .dispatcher(new Dispatcher(Executors2.getNetworkExecutor()))
                    .build();
        } else {
            return new OkHttpClient();
        }
    }

    @Override
    public Executor getCallbackExecutor() {
        // Hands each callback to the background executor, so response handling never runs on the
        // thread that delivered the response.
        return command -> BackgroundExecutor.getInstance().execute(command);
    }

    @Override
    public RequestReporter.ReporterFactory getReporterFactory() {
        // Every reporter from this factory has empty hooks, so request start, success and failure
        // are not recorded.
        return () -> new RequestReporter() {
            @Override
            public void beforeExecute(@NonNull Request request, @Nullable String bodyHttpSign) {
            }

            @Override
            public void success() {
            }

            @Override
            public void fail(int sdkErr, int httpStatus, int throwableCode, String errorMsg, String urlHost) {
            }
        };
    }
}
