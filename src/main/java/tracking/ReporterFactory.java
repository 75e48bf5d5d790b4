/*
 * Creates the publishing client that sends tracking events. It points the client at an endpoint
 * derived from the server domain helper and uses the OkHttp client from the SDK registry's network
 * module.
 */
package tracking;

import android.content.Context;

import app.domain.ServerDomain;
import app.publish.PublishManager;
import app.sdk.SdkRegistryHolder;

public class ReporterFactory {
    public static String reporterName = "ssz_tracking";

    public ReporterFactory() {
    }

    public PublishManager createReporter(Context context) {
        String host = ServerDomain.buildUrl("data-rep.talrizo");
        // The endpoint path is appended with no separator, so the built host must end with a slash
        // for the URL to be well formed.
        String appKey = host + "dataapi/dataweb/event/reportPB";
        // The registry and its network module are dereferenced without null checks, so this throws
        // when they are missing; Tracker's report methods catch that.
        return new PublishManager.
                Builder(context).
                setRegion(reporterName).
                setClient(SdkRegistryHolder.getSdkRegistry().getNetworkModule().getOkHttpClient()).
                setAppKey(appKey).
                build();
    }
}
