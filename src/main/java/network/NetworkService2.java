/*
 * Sets up one shared BaseService for the network API. It takes its base URL from NetworkCountryApi
 * and its OkHttp client from the SDK registry, gives each request a NetworkReporter, and runs
 * callbacks on BackgroundExecutor. getApiService builds NetworkApiService through createService.
 */
package network;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

import app.networkmonitor.NetworkCountryApi;
import app.sdk.SdkRegistryHolder;

import threading.BackgroundExecutor;

import netbase.BaseService;
import netbase.RequestReporter;

import networkapi.NetworkApiService;

public class NetworkService2 extends BaseService {

    public static NetworkService2 getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public String getBaseUrl() {
        return NetworkCountryApi.baseUrl;
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        return SdkRegistryHolder.getSdkRegistry().getNetworkModule().getOkHttpClient();
    }


    @Override
    public RequestReporter.ReporterFactory getReporterFactory() {
        // Each call of the factory makes a new reporter bound to this service.
        return () -> new NetworkReporter(this);
    }

    @Override
    public Executor getCallbackExecutor() {
        // Callbacks run on the BackgroundExecutor instead of the calling thread, so callback code
        // must not touch views directly.
        return command -> BackgroundExecutor.getInstance().execute(command);
    }


    public static final class InstanceHolder {
        /**
         * The instance is built when InstanceHolder is first loaded; the field is public and not
         * final, so assigning it changes what getInstance returns.
         */
        public static NetworkService2 instance = new NetworkService2();

        public static NetworkService2 getInstance() {
            return instance;
        }
    }

    public NetworkApiService getApiService() {
        return createService(NetworkApiService.class);
    }
}
