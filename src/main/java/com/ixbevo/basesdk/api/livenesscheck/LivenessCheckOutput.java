/*
 * Collects the result code of a liveness check and the images it produced as file URI strings.
 * Callers either pass a finished photo list to the constructor or append photos one at a time with
 * addPhoto. @Keep stops Android code shrinking from removing or renaming the class.
 */
package com.ixbevo.basesdk.api.livenesscheck;

import androidx.annotation.Keep;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@Keep
public class LivenessCheckOutput {

    /**
     * Result code that the no-argument constructor leaves in place; the other constructors
     * overwrite it.
     */
    public int resultCode = 2;
    public List<String> successLCImages = new LinkedList<>();

    public LivenessCheckOutput() {
    }

    public LivenessCheckOutput(int result) {
        this();
        this.resultCode = result;
    }

    /**
     * Stores the given list itself; addPhoto later appends to it, so the list must be non-null and
     * mutable or add will throw.
     */
    public LivenessCheckOutput(int result, List<String> photos) {
        this(result);
        this.successLCImages = photos;
    }

    public void addPhoto(File photo) {
        if (photo != null) {
            successLCImages.add("file://" + photo.getAbsolutePath());
        }
    }

    public int getResultCode() {
        return resultCode;
    }

    public List<String> getSuccessLCImages() {
        return successLCImages;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    @NotNull
    @Override
    public String toString() {
        return "LivenessCheckOutput{" +
            "result = " + resultCode +
            ", photos = " + successLCImages.toString() +
            "}";
    }

}
