package com.dalveren.shopeetracker.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The data of an impression event: the list of what was shown. */
public class ImpressionData {
    @SerializedName("viewed_objects")
    public final List<?> viewedObjects;

    public ImpressionData(List<?> viewedObjects) {
        this.viewedObjects = viewedObjects;
    }
}
