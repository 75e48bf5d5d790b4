/*
 * Verifies cached resource directories against an expected MD5 string. Each directory is expected
 * to hold a record.txt whose content has the form "md5;other". getMD5Str extracts the first field,
 * and checkIsSame and checkMD5 compare it with the caller's value; checkMD5 also reports the
 * outcome through an optional callback.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.checker;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheUtil;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.ISSZMediaCheckerCallback;

import java.io.File;

public class SSZMediaMD5Checker {

    public static final String TAG = "SSZMediaMD5Checker";

    /**
     * The comparison here is case-sensitive, unlike checkMD5, and a missing or malformed record
     * always yields false.
     */
    public static boolean checkIsSame(String fileName, String filePath) {
        String cacheMD5 = getMD5Str(filePath);
        if (!TextUtils.isEmpty(cacheMD5) && fileName.equals(cacheMD5)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean checkMD5(String fileName, String filePath, ISSZMediaCheckerCallback checkCallback) {
        String cacheMD5 = getMD5Str(filePath);
        // The match ignores case, so a record holding "ABC1" matches an expected "abc1".
        if (!TextUtils.isEmpty(cacheMD5) && cacheMD5.equalsIgnoreCase(fileName)) {
            if (checkCallback != null) {
                checkCallback.onCheckedSuccess(filePath);
            }
            return true;
        } else {
            if (checkCallback != null) {
                checkCallback.onCheckedFailed();
            }
            return false;
        }
    }

    /**
     * Reads the MD5 from the record file ("md5;..." format) in the given directory.
     */
    public static String getMD5Str(String filePath) {
        String recordPath = filePath + File.separator + "record.txt";
        File recordFile = new File(recordPath);
        if (!recordFile.exists()) {
            return "";
        }
        String recordStr = SSZMediaCacheUtil.readTxt(recordPath);
        // Exactly two fields are required. "abc;12" gives "abc", while "abc;" splits to one
        // element because split drops trailing empty strings, so that case returns "".
        String[] recordArr = recordStr.split(";");
        if (recordArr.length == 2) {
            return recordArr[0];
        } else {
            return "";
        }
    }

}
