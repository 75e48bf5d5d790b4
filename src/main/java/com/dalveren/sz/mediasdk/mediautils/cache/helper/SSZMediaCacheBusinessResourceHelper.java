/*
 * Maps business and job IDs to directories under a BusinessCache folder in the app's external
 * files area, hands them to FileCacheHelper when requested, and deletes them on demand.
 * resourcePath builds the job directory with its prd and tmp subdirectories, then refreshes the
 * job's modify date inside the business directory. checkMediaCache passes the business root to
 * SSZMediaCacheCycleCleanHelper, which judges job age by lastModified. Every path comes from
 * generatePath, which reads mContext, so the path methods are only usable before release().
 */
package com.dalveren.sz.mediasdk.mediautils.cache.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCacheConfig;
import com.dalveren.sz.mediasdk.mediautils.cache.io.FileCacheHelper;

import java.io.File;

public class SSZMediaCacheBusinessResourceHelper implements ISSZMediaCacheHelper {

    public Context mContext;
    public SSZMediaCacheConfig configEntity;

    public static final String TAG = "SSZMediaCacheBusinessRe";


    public SSZMediaCacheBusinessResourceHelper(Context context, SSZMediaCacheConfig configEntity) {
        this.mContext = context;
        this.configEntity = configEntity;
    }

    /**
     * Deletes the whole job directory, including its prd and tmp subdirectories, and returns
     * FileCacheHelper's result.
     */
    public boolean clearJobAllResource(String businessID, String jobID) {
        String fileDir = generatePath(businessID, jobID);
        File file = new File(fileDir);
        boolean result = FileCacheHelper.deleteFile(file);
        Log.d(TAG, "clearJobAllResource: delete result = " + result);
        return result;
    }

    /**
     * Deletes only the tmp subdirectory and leaves the job directory and prd in place.
     */
    public boolean clearJobTmpResource(String businessID, String jobID) {
        String fileDir = generatePath(businessID, jobID, "tmp");
        File file = new File(fileDir);
        boolean result = FileCacheHelper.deleteFile(file);
        Log.d(TAG, "clearJobTmpResource: delete result = " + result + " businessID = " + businessID + " jobID = " + jobID);
        return result;
    }

    @Override
    public void checkMediaCache() {
        String businessRootPath = generatePath();
        SSZMediaCacheCycleCleanHelper.cleanBusinessFile(this.configEntity, businessRootPath);
    }

    @Override
    public void release() {
        if (mContext != null) {
            mContext = null;
        }

        if (configEntity != null) {
            configEntity = null;
        }
    }
    /**
     * Returns the business directory path with a trailing separator, after handing it to
     * getRootFile.
     */
    public String resourceBusinessPath(String businessID) {
        String businessPath = generatePath(businessID);
        FileCacheHelper.getRootFile(businessPath);
        Log.d(TAG, "resourceBusinessPath: business path = " + businessPath);
        return businessPath;
    }

    public String resourcePath(String businessID, String jobID) {
        String path = generatePath(businessID, jobID);
        FileCacheHelper.getRootFile(path);
        // With an empty jobID the path is just the business directory plus an empty segment, so
        // the subdirectories and date refresh are skipped.
        if (!TextUtils.isEmpty(jobID)) {
            String tmpPath = generatePath(businessID, jobID, "tmp");
            FileCacheHelper.getRootFile(generatePath(businessID, jobID, "prd"));
            FileCacheHelper.getRootFile(tmpPath);
            // The cycle cleaner sorts and expires jobs by lastModified, so this refresh is what
            // marks the job as recently used.
            boolean result = FileCacheHelper.updateFileModifyDate(generatePath(businessID), jobID);
            Log.d(TAG, "resourcePath: update result = " + result);
        }
        Log.d(TAG, "resourcePath: businessId = " + businessID + " jobID = " + jobID + "path = " + path);
        return path;
    }


    /**
     * Each argument becomes one path segment followed by a separator, so ("b1", "j1") gives
     * ".../BusinessCache/b1/j1/" and no arguments gives the business root.
     */
    private String generatePath(String... args) {
        String tmpFile = mContext.getExternalFilesDir("ShopeeMedia") + File.separator + "BusinessCache" + File.separator;
        StringBuilder builder = new StringBuilder(tmpFile);
        for (String arg : args) {
            builder.append(arg).append(File.separator);
        }
        return builder.toString();
    }


}
