/*
 * Zips a list of files into one archive, renaming entries whose names clash, and deletes single
 * files. A failure on one source file is logged and skipped, so the archive may hold fewer files
 * than it was given.
 */
package app.zip;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CompressUtil {



    /**
     * 压缩文件
     */
    public static boolean compressFiles(List<File> sourceFiles, File destZipFile) {

        //用来去除重复名称的文件
        HashSet fileNameSet = new HashSet(sourceFiles.size());
        byte[] buf = new byte[1024];
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(destZipFile))) {
            for (int i = 0; i < sourceFiles.size(); i++) {
                File resFile = sourceFiles.get(i);
                try {
                    try (FileInputStream fis = new FileInputStream(resFile)) {
                        String fileName = resFile.getName();
                        int val = i;
                        // A clashing name gets a numeric prefix that grows by 100 until it is
                        // unique: two files named a.txt at indexes 0 and 1 become the entries
                        // a.txt and 101_a.txt.
                        while (!fileNameSet.add(fileName)) {
                            val += 100;
                            fileName = val + "_" + resFile.getName();
                        }
                        zos.putNextEntry(new ZipEntry(fileName));
                        int len;
                        while ((len = fis.read(buf)) > 0) {
                            zos.write(buf, 0, len);
                        }
                    } catch (Exception e) {
                        Log.e("CompressUtil", "compressFiles, current file error e = " + e.toString());
                    }
                } finally {
                    // Closes the current entry whether or not copying succeeded.
                    zos.closeEntry();
                }

            }
            // Per-file errors caught above do not make this false; only exceptions that reach the
            // outer catch do.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(String filePath) {

        File file = new File(filePath);

        // A missing path and a directory both give false; true means a regular file was at the
        // path when delete was called.
        if(!file.isFile()){
            return false;
        }

        if(!file.exists()){
            return false;
        }

        file.delete();

        return true;
    }
}
