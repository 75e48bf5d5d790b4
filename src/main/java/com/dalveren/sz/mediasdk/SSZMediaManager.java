/*
 * Process-wide registry of media jobs keyed by generated job id. createMediaJob() stores a job
 * with its config, and the other methods look jobs up by that id to open the editor page, attach
 * or detach callbacks, start compression, or remove the job. Cache cleanup is submitted to
 * AsyncExecutor and reads the context from MediaSDKSupportLibrary, so
 * MediaSDKSupportLibrary.initWith() must have run first. Unknown job ids are silently ignored.
 */
package com.dalveren.sz.mediasdk;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.sdk.modules.ui.navigator.NavigationPath;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

import app.sdk.SdkRegistryHolder;

import app.media4.DebounceGate;
import app.media4.ResourcePathUtils;

import app.result.GsonHolder;

import event.FinishMsg;

import com.google.gson.JsonObject;

import media.EditPageCallBack;

import compress.CompressTask;

import org.greenrobot.eventbus.EventBus;

import tasks.AsyncExecutor;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

public class SSZMediaManager {

    /**
     * Volatile so the double-checked creation in getInstance() publishes a fully built instance to
     * other threads.
     */
    public static volatile SSZMediaManager instance;
    /**
     * A plain HashMap that the methods here read and write without locking.
     */
    public HashMap<String, SSZMediaJob> jobMap = new HashMap<>();

    public static SSZMediaManager getInstance() {

        if (instance == null) {
            synchronized (SSZMediaManager.class) {
                if (instance == null) {
                    instance = new SSZMediaManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns without doing anything if either id is empty; the deletion itself runs later on the
     * executor thread, so this call returns before the files are gone.
     */
    public void clearJobAllResources(final String businessId, final String jobId) {
        if (TextUtils.isEmpty(jobId) || TextUtils.isEmpty(businessId)) {
            return;
        }

        AsyncExecutor.submit(new Callable<Object>() {
            @Override
            public Object call() throws Exception {

                SSZMediaCacheManager.getInstance(MediaSDKSupportLibrary.get().getApplicationContext()).getController().clearJobAllResource(businessId, jobId);
                return null;
            }
        });
    }

    /**
     * Same guard and background execution as clearJobAllResources(), but only the job's temporary
     * resources are cleared.
     */
    public void clearJobTempResources(final String businessId, final String jobId) {
        if (TextUtils.isEmpty(jobId) || TextUtils.isEmpty(businessId)) {
            return;
        }
        AsyncExecutor.submit(new Callable<Object>() {
            @Override
            public Object call() throws Exception {

                SSZMediaCacheManager.getInstance(MediaSDKSupportLibrary.get().getApplicationContext()).getController().clearJobTmpResource(businessId, jobId);
                return null;
            }
        });
    }

    /**
     * An empty jobId sends no FinishMsg.
     */
    public void closePageAfterJobFinished(String jobId) {
        if (!TextUtils.isEmpty(jobId)) {
            EventBus.getDefault().post(new FinishMsg(jobId));
        }
    }

    public String createMediaJob(SSZMediaGlobalConfig globalConfig) {
        // A random UUID without hyphens, lower-cased; for example
        // "550e8400-e29b-41d4-a716-446655440000" becomes "550e8400e29b41d4a716446655440000" (32
        // characters).
        String jobId = UUID.randomUUID().toString().replace("-", "").toLowerCase();
        // Writes the id back into the caller's config, so the config and the stored job carry the
        // same id.
        globalConfig.setJobId(jobId);

        SSZMediaJob job = new SSZMediaJob();
        job.setJobId(jobId);
        job.setGlobalConfig(globalConfig);
        jobMap.put(jobId, job);
        return jobId;
    }

    public String getBusinessPathByFolderName(String fileName) {
        // Needs MediaSDKSupportLibrary to be initialised, because get() returns null before
        // initWith().
        return ResourcePathUtils.getBusinessPath(MediaSDKSupportLibrary.get().getApplicationContext(), fileName);
    }

    @Nullable
    public SSZMediaJob getJob(String jobId) {
        // Returns null for an unknown or already removed job id.
        return jobMap.get(jobId);
    }

    public int getMediaJobCount() {
        return jobMap.size();
    }

    /**
     * Does nothing if the gate is closed or the job id is unknown; in both cases the gate is left
     * as it was.
     */
    public void openMediaWithJobId(Activity activity, String jobId) {

        // The gate blocks opening the page again until it is re-enabled
        if (DebounceGate.isEnabled()) {
            SSZMediaJob job = getJob(jobId);
            if (job != null) {
            // The cast assumes the config serialises to a JSON object, which then becomes the
            // navigation params for the media page.
            JsonObject params = (JsonObject) GsonHolder.gson.toJsonTree(job.getGlobalConfig());
            NavigationPath path = NavigationPath.a(SSZMediaActivity.class);
            SdkRegistryHolder.getSdkRegistry().getNavigatorModule().a(activity, path, params);
            
            // Closed only after navigation was requested, so an unknown job id leaves the gate
            // open.
            DebounceGate.setEnabled(false);
            }
        }
    }

    public void registerEditPageObserver(String jobId, @NonNull EditPageCallBack editPageCallBack) {
        SSZMediaJob job = getJob(jobId);
        if (job != null) {
            job.setMediaEditPageCallBack(editPageCallBack);
        }
    }

    public void registerObserver(String jobId, @NonNull SSZMediaCallBack mediaCallBack) {
        SSZMediaJob job = getJob(jobId);
        if (job != null) {
            job.setMediaCallBack(mediaCallBack);
        }
    }

    /**
     * Reads the business id from the job's config before removing the job; cleanup then runs in
     * the background while the map entry is gone at once. An unknown id changes nothing.
     */
    public void removeJob(String jobId) {
        if (jobMap.containsKey(jobId)) {
            clearJobTempResources(jobMap.get(jobId).getGlobalConfig().getGeneralConfig().getBusinessId(), jobId);
        }
        jobMap.remove(jobId);
    }

    /**
     * Returns null when the job id is empty or the list is null; otherwise the task is already
     * started when it is returned.
     */
    public CompressTask startCompressTask(String jobId, List<MediaEditBottomBarEntity> mediaEditBottomBarEntity) {
        if (!TextUtils.isEmpty(jobId) && mediaEditBottomBarEntity != null) {
            CompressTask compressTask = new CompressTask(jobId, mediaEditBottomBarEntity);
            compressTask.start();
            return compressTask;
        }

        return null;

    }

    public void unregisterEditPageObserver(String jobId) {
        SSZMediaJob job = getJob(jobId);
        if (job != null) {
            job.setMediaEditPageCallBack(null);
        }
    }

    /**
     * Detaches only the callback; the job stays in the map until removeJob().
     */
    public void unregisterObserver(String jobId) {
        SSZMediaJob job = getJob(jobId);
        if (job != null) {
            job.setMediaCallBack(null);
        }
    }
}
