/*
 * Holds an ordered list of template media files and a zip file path as one serializable value.
 * Files are appended through addMediaTemplateFile. clone gives a copy whose list and file objects
 * are new, so edits to the copy's list or file fields leave the source unchanged.
 */
package com.dalveren.sz.mediasdk.template;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SSZMediaTemplateData implements Serializable, Cloneable {
    public List<SSZMediaTemplateFile> mediaFileList = new ArrayList<>();
    public String zipFilePath;

    /**
     * Null arguments are ignored, so this method never adds a null entry to the list.
     */
    public void addMediaTemplateFile(SSZMediaTemplateFile mediaTemplateFile) {
        if (mediaTemplateFile == null) {
            return;
        }
        mediaFileList.add(mediaTemplateFile);
    }

    public List<SSZMediaTemplateFile> getMediaFileList() {
        return mediaFileList;
    }

    public void setMediaFileList(List<SSZMediaTemplateFile> mediaFileList) {
        this.mediaFileList = mediaFileList;
    }

    public String getZipFilePath() {
        return zipFilePath;
    }

    public void setZipFilePath(String zipFilePath) {
        this.zipFilePath = zipFilePath;
    }

    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies fields shallowly, so the list is replaced below. zipFilePath can stay
        // shared because strings are immutable.
        SSZMediaTemplateData sszMediaTemplateData = (SSZMediaTemplateData) super.clone();
        List<SSZMediaTemplateFile> mediaTemplateFileList = new ArrayList<>();
        for (SSZMediaTemplateFile mediaTemplateFile : mediaFileList) {
            // Each file is cloned, but its MediaClip reference is still shared with the source,
            // since SSZMediaTemplateFile.clone is shallow.
            mediaTemplateFileList.add((SSZMediaTemplateFile) mediaTemplateFile.clone());
        }
        sszMediaTemplateData.mediaFileList = mediaTemplateFileList;
        return sszMediaTemplateData;
    }
}
