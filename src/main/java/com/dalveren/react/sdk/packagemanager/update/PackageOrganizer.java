/*
 * Removes old package folders from a directory, keeping only the entries whose names are the
 * current and the new version numbers.
 */
package com.dalveren.react.sdk.packagemanager.update;

import androidx.annotation.NonNull;

import com.dalveren.react.sdk.log.ReactLog;
import com.dalveren.react.sdk.util.FileUtils;

import java.io.File;
import java.io.FilenameFilter;

public class PackageOrganizer implements IOrganizer {

    public static final String TAG = "PackageOrganizer";

    @Override
    public void deleteUselessPackage(@NonNull String filePathDir, int curVersion, int newVersion) {
        // Version 0 counts as no version, so nothing is deleted when either version is unset.
        if (curVersion == 0 || newVersion == 0) {
            ReactLog.w(TAG, "deleteUselessPackage: invalid version");
            return;
        }

        File fileDir = new File(filePathDir);
        if (!FileUtils.isDir(fileDir)) {
            ReactLog.w(TAG, "deleteUselessPackage: invalid fileDirPath");
            return;
        }

        // useful files
        String fileNameCurrent = String.valueOf(curVersion);
        String fileNameNew = String.valueOf(newVersion);

        // The filter accepts every name other than the two kept ones: for versions 3 and 5,
        // entries "3" and "5" stay while "4" or "tmp" are deleted.
        File[] files = fileDir.listFiles(new UselessFileFilter(fileNameCurrent, fileNameNew));

        for (File uselessFile : files) {
            if (uselessFile != null) {
                boolean result = FileUtils.deleteDir(uselessFile);
                ReactLog.d(TAG, "deleteUselessPackage: delete result" + uselessFile.getName() + "==" + result);
            }
        }
    }

    public static class UselessFileFilter implements FilenameFilter {

        public final String[] usefulFileName;

        public UselessFileFilter(String... usefulFileNames) {
            this.usefulFileName = usefulFileNames;
        }

        @Override
        public boolean accept(File dir, String name) {

            // Names must match exactly as strings, so an entry named "03" is not kept for version
            // 3.
            for (String fileName : usefulFileName) {
                if (fileName.equals(name)) {
                    return false;
                }
            }

            return true;
        }
    }
}
