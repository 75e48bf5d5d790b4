/*
 * Directory helpers for log files that look only at direct children that are regular files. They
 * count those files, list them, delete those whose names contain "mmap3", and pick those last
 * modified within a time range. listFiles and deleteMmapFiles call countFiles, which lists the
 * directory again, and filterFilesByTime builds on listFiles.
 */
package app.zip;

import android.text.TextUtils;

import java.io.File;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FileUtils2 {

    public static void deleteMmapFiles(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }

        int count = countFiles(path);
        if (count == 0) {
            return;
        }

        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile() && files[i].getName().indexOf("mmap3") > -1) {
                files[i].delete();
            }
        }
    }

    /**
     * 文件夹内容列表
     */
    public static File[] listFiles(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        File dir = new File(path);

        File[] files = dir.listFiles();
        // path is not a readable directory
        if (files == null) {
            return null;
        }

        int count = countFiles(path);
        if (count == 0) {
            return null;
        }

        // The array is sized by countFiles, which counts the same regular files the loop below
        // copies; subdirectories are skipped.
        File[] r = new File[count];
        int j = 0;
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                r[j] = files[i];
                j++;
            }
        }

        return r;
    }


    /**
     * 文件夹内有多少文件(不包括文件夹)
     */
    public static int countFiles(String root) {
        int count = 0;

        if (TextUtils.isEmpty(root)) {
            return count;
        }

        File file = new File(root);

        File[] files = file.listFiles();
        if (files == null) {
            return count;
        }

        // Counts direct children only; files inside subdirectories are not included.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                count++;
            }
        }

        return count;
    }

    /**
     * 筛选时间内对应的文件
     *
     * @param logPath 日志路径
     * @param t_min   开始时间
     * @param t_max   结束时间
     * @param suffix  后缀
     */
    public static List<File> filterFilesByTime(String logPath, String t_min, String t_max, String suffix) {
        // Missing time bounds give null, while an empty path throws.
        if (TextUtils.isEmpty(t_max) || TextUtils.isEmpty(t_min)) {
            return null;
        }

        if (TextUtils.isEmpty(logPath)) {
            throw new NullPointerException("logPath must be not empty");
        }

        File[] files = listFiles(logPath);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String maxTimeStr = t_max;
        ParsePosition pos = new ParsePosition(0);
        // Parsing with a ParsePosition returns null on bad input instead of throwing, and ignores
        // any text after the pattern; the pattern is read in the default time zone.
        Date maxTime = dateFormat.parse(maxTimeStr, pos);
        if (maxTime == null) {
            return null;
        }
        // Holds whole seconds, matching the truncated file times compared below.
        long maxTimeMs = maxTime.getTime() / 1000;

        dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String minTimeStr = t_min;
        pos = new ParsePosition(0);
        Date minTime = dateFormat.parse(minTimeStr, pos);
        if (minTime == null) {
            return null;
        }
        long minTimeMs = minTime.getTime() / 1000;

        List<File> targetFiles = new ArrayList<>();
        // A directory with no regular files gives null, whereas files that exist but fall outside
        // the range give an empty list.
        if (files == null) {
            return null;
        }

        for (int i = 0; i < files.length; i++) {
            long t = files[i].lastModified() / 1000;
            // Both ends are inclusive at second precision: a file modified 10500 ms after the
            // epoch counts as second 10 and passes a minimum of second 10.
            if (t >= minTimeMs && t <= maxTimeMs) {
                targetFiles.add(files[i]);
            }
        }

        return targetFiles;
    }

}
