/*
 * Prunes job directories under each business directory by age. cleanBusinessFile lists the
 * business root and hands each child to dealClean. dealClean looks up the child's name in the
 * config's business map. For a listed business it sorts jobs oldest first, never touches the
 * newest retainNum, and deletes older ones only while each exceeds jobCleanCycle days. For an
 * unlisted business it deletes every job older than the cycle, in any order.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.helper;

import android.text.TextUtils;
import android.util.Log;

import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCacheConfig;
import com.dalveren.sz.mediasdk.mediautils.cache.io.FileCacheHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class SSZMediaCacheCycleCleanHelper {

    public static final String TAG = "SSZMediaCacheCycleClean";

    public static void cleanBusinessFile(SSZMediaCacheConfig configEntity, String businessRootPath) {
        // A null config or empty path makes the whole clean a no-op.
        if (TextUtils.isEmpty(businessRootPath) || configEntity == null) {
            return;
        }
        Log.d(TAG, "cleanBusinessFile: businessRootPath = " + businessRootPath);

        int jobCleanCycle = configEntity.getBusinessConfig().getJobCleanCycle();
        File file = new File(businessRootPath);
        // Only an existing directory is listed; a missing root means nothing to clean.
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            for (File mItem : files) {
                dealClean(configEntity, mItem);
            }
        }
    }

    public static void dealClean(SSZMediaCacheConfig configEntity, File mItem) {
        Map<String, Integer> businessMap = configEntity.getBusinessConfig().getBusinessMap();
        String fileName = mItem.getName();
        Log.d(TAG, "dealClean: fileName = " + fileName);
        // The directory name itself is the map key, so the business ID must match the map entry
        // exactly.
        if (businessMap.containsKey(fileName)) {
            int retainNum = businessMap.get(mItem.getName());
            Log.d(TAG, "dealClean: 文件过期 记录在配置文件中 保留数量 retainNum = " + retainNum);
            // 按修改时间从旧到新排序 保留最新的retainNum个 之前的文件若超过存活天数则删除 遇到第一个未过期的文件即停止
            File[] files = mItem.listFiles();
            // An empty or unreadable business directory has nothing to prune.
            if (files == null || files.length == 0) {
                Log.d(TAG, "dealClean: 没有job文件 return");
                return;
            }
            List<File> fileList = new ArrayList<>(Arrays.asList(files));
            Collections.sort(fileList, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    // Long.compare orders by timestamp without subtracting two longs, giving
                    // oldest first.
                    return Long.compare(o1.lastModified(), o2.lastModified());
                }
            });
            long currentTimeMillis = System.currentTimeMillis();
            // Only the first size - retainNum entries are examined; with 5 jobs and retainNum 2
            // the three oldest are checked, and with retainNum 5 or more none are.
            for (int i = 0; i < fileList.size() - retainNum; i++) {
                File item = fileList.get(i);
                long temLastModified = item.lastModified();
                Log.d(TAG, "cleanBusinessFile: item = " + item.getName() + " lastModified = " + temLastModified);
                long timeOffset = currentTimeMillis - temLastModified;
                Log.d(TAG, "cleanBusinessFile: timeOffset = " + timeOffset);
                // Age is counted in whole days of 86,400,000 ms, truncated, so a job 47 hours old
                // counts as 1 day.
                int dayOffset = (int) (timeOffset / (1000 * 60 * 60 * 24));
                Log.d(TAG, "cleanBusinessFile: dayOffset = " + dayOffset);
                // The test is strict: with a cycle of 7, a job is deleted only once it is at least
                // 8 whole days old.
                if (dayOffset > configEntity.getBusinessConfig().getJobCleanCycle()) {
                    FileCacheHelper.deleteFile(item);
                } else {
                    Log.d(TAG, "dealClean: 找到第一个没有过期的job文件 直接跳出");
                    // Later entries are at least as new, so once one job is within the cycle none
                    // after it can be expired.
                    return;
                }
            }
        } else {
            Log.d(TAG, "dealClean: 并且没有记录在配置文件中 找到过期文件夹即删除");
            File[] files = mItem.listFiles();
            if (files == null || files.length == 0) {
                Log.d(TAG, "dealClean: 没有job文件 return");
                return;
            }
            long currentTimeMillis = System.currentTimeMillis();
            // No sort and no retain count here, so each expired job is deleted and younger ones
            // are skipped without stopping.
            for (File item : files) {
                long temLastModified = item.lastModified();
                Log.d(TAG, "cleanBusinessFile: item = " + item.getName() + " lastModified = " + temLastModified);
                long timeOffset = currentTimeMillis - temLastModified;
                Log.d(TAG, "cleanBusinessFile: timeOffset = " + timeOffset);
                int dayOffset = (int) (timeOffset / (1000 * 60 * 60 * 24));
                Log.d(TAG, "cleanBusinessFile: dayOffset = " + dayOffset);
                if (dayOffset > configEntity.getBusinessConfig().getJobCleanCycle()) {
                    FileCacheHelper.deleteFile(item);
                }
            }
        }
    }
}
