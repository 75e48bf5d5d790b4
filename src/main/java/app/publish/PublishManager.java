/*
 * Sets up tracking publishing from a context, region, app key and HTTP client. It wires a database
 * helper and a tracking uploader into a MediaJob that receives messages. The Builder copies its
 * settings through the setters, calls createUploader and then passes its UsageTracker to
 * startPublish. startPublish pushes the batch, flush, cache and retry settings into the job.
 * handleMessage forwards messages to that job and drops them while no job exists.
 */
package app.publish;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.squareup.wire.Message;

import app.database.DatabaseHelper;
import app.tracking7.TrackingUploader;
import app.trackingparams.UsageTracker;
import okhttp3.OkHttpClient;

public class PublishManager {

    @SuppressLint("StaticFieldLeak")
    public Context context;
    public String region;
    public OkHttpClient client;
    public UsageTracker params;
    public MediaJob uploader;
    public String appKey;

    public final void createUploader() {
        // Without a context, a non-empty app key and a client, no MediaJob is made, and later
        // startPublish and handleMessage calls do nothing.
        if (context == null || TextUtils.isEmpty(this.appKey) || client == null) {
            return;
        }
        DatabaseHelper databaseHelper = new DatabaseHelper(context, region);
        TrackingUploader trackingUploader = new TrackingUploader(this.appKey, client);
        // If a second call finds a MediaJob already in place, it keeps that job, and the helper
        // and uploader built just above are not used.
        if (uploader == null) {
            uploader = new MediaJob(databaseHelper, trackingUploader);
        }
        // The first time this runs from build, params is still null, so startPublish returns at
        // once; the builder's own call afterwards supplies the settings.
        startPublish(params);
    }

    public void handleMessage(Message msg) {
        if (uploader != null) {
            uploader.track(msg);
        }
    }

    public static class Builder {
        public UsageTracker params = new UsageTracker();
        public Context context;
        public OkHttpClient client;
        public String appKey = "";
        public String region;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setClient(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public PublishManager build() {
            PublishManager publishManager = new PublishManager();
            // A default OkHttpClient is built when none was set, so createUploader's client check
            // passes, though an empty app key still stops it.
            if (this.client == null) {
                this.client = new OkHttpClient.Builder().build();
            }
            publishManager.setClient(this.client);
            publishManager.setContext(this.context);
            publishManager.setAppKey(this.appKey);
            publishManager.setRegion(this.region);
            publishManager.createUploader();
            // After createUploader: startPublish ignores the params while there is no uploader.
            publishManager.startPublish(this.params);
            return publishManager;
        }
    }

    public void startPublish(UsageTracker trackingParams) {
        if (trackingParams == null || this.uploader == null) {
            return;
        }
        // Stored so that a later createUploader call reapplies the same settings to the job.
        params = trackingParams;
        uploader.updateConfig(trackingParams.getBatchSize(), trackingParams.getFlushInterval(),
                trackingParams.getMaxCacheCount(), trackingParams.getRetryCount(),
                trackingParams.getRetryInterval());
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public final void setRegion(String region) {
        this.region = region;
    }

    public final void setClient(OkHttpClient client) {
        this.client = client;
    }

    public final void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
