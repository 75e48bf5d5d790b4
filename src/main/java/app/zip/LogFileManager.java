/*
 * Instance wrapper that passes log-file deletion, zipping and time filtering straight to the
 * static helpers and returns their results unchanged.
 */
package app.zip;

import java.io.File;
import java.util.List;

public class LogFileManager {

    public boolean deleteFile(String file){
        return CompressUtil.deleteFile(file);
    }

    public boolean compressFiles(List<File> sourceFiles, File destZipFile) {

        return CompressUtil.compressFiles(sourceFiles, destZipFile);
    }

    /**
     * beginTime becomes the lower time bound and endTime the upper one.
     */
    public List<File> filterFilesByTime(String dir, String beginTime, String endTime, String suffixType){

        return FileUtils2.filterFilesByTime(dir, beginTime, endTime, suffixType);
    }

}
