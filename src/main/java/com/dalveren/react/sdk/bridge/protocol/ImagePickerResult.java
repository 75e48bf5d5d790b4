/*
 * Image picker outcome: an int status, a list of URI strings and a list of ImageData. The full
 * constructor stores the lists exactly as passed.
 */
package com.dalveren.react.sdk.bridge.protocol;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerResult {

    public final List<String> uriList;
    public final List<ImageData> images;
    public final int status;

    public ImagePickerResult(List<String> uriList, List<ImageData> images, int status) {
        this.uriList = uriList;
        this.images = images;
        this.status = status;
    }

    public List<ImageData> getImages() {
        return images;
    }

    public int getStatus() {
        return status;
    }

    public List<String> getUriList() {
        return uriList;
    }

    /**
     * Status-only form starts both lists as new, empty, mutable ArrayLists, so they are never null
     * when built this way.
     */
    public ImagePickerResult(int status) {
        this.uriList = new ArrayList<>();
        this.images = new ArrayList<>();
        this.status = status;
    }
}
