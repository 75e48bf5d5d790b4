/*
 * Serializable record of an image's name, id, full URL and local path; every field starts as an
 * empty string.
 */
package com.dalveren.sz.mediasdk.data;

import java.io.Serializable;

public class ImageEntity implements Serializable {
    public String file_name = "";
    public String file_id = "";
    public String file_full_url = "";

    public String file_path = "";

    public String getFileFullUrl() {
        return file_full_url;
    }

    public String getFileName() {
        // The name and id getters turn null into an empty string, while the URL and path getters
        // return the field as it is.
        if(file_name == null) return "";
        return file_name;
    }

    public String getFileId() {
        if(file_id == null) return "";
        return file_id;
    }

    public String getFilePath() {
        return file_path;
    }

    public void setFileFullUrl(String file_full_url){
        this.file_full_url = file_full_url;
    }

    public void setFilePath(String file_path) {
        this.file_path = file_path;
    }
}
