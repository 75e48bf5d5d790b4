/*
 * Describes a photo-taking Action with an optional output file, requested and maximum dimensions,
 * quality values, and a preferred orientation, all fixed at construction. The nested Builder
 * collects these through setters that ignore out-of-range values. build passes them, together with
 * the builder's type field, to the constructor. Results are reported through PhotoCallback, whose
 * methods are marked for the UI thread.
 */
package com.dalveren.multifunctionalcamera.function;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.otaliastudios.cameraview.CameraException;

import java.io.File;

import action.Action;
import app.camera2.CameraSettings;

public class TakePhotoFunction extends Action<TakePhotoFunction.PhotoCallback> {

    /**
     * May be null; the constructor stores it as given.
     */
    public final @Nullable File outputFile;

    public final int width;
    public final int height;
    public final int quality;
    public final int maxWidth;
    public final int maxHeight;
    public final int maxQuality;
    public final PreferOrientation orientation;

    public TakePhotoFunction(
            @NonNull CameraSettings type,
            @Nullable File outputFile,
            int width,
            int height,
            int quality,
            int maxWidth,
            int maxHeight,
            int maxQuality,
            PreferOrientation orientation
    ) {
        super(type);
        this.outputFile = outputFile;
        this.width = width;
        this.height = height;
        this.quality = quality;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.maxQuality = maxQuality;
        this.orientation = orientation;
    }

    public enum PreferOrientation {
        ANY,
        PORTRAIT,
        LANDSCAPE;
    }

    public static class Builder extends Action.ActionBuilder<TakePhotoFunction, Builder> {

        @Nullable
        public File outputFile;

        /**
         * Dimensions default to -1, and the setters accept only positive values, so once a
         * dimension is set the builder cannot return it to -1.
         */
        public int width = -1;
        public int height = -1;
        /**
         * Both quality values default to 80 unless a setter supplies a value in the range 1 to
         * 100.
         */
        public int quality = 80;
        public int maxWidth = -1;
        public int maxHeight = -1;

        public int maxQuality = 80;

        public PreferOrientation orientation = PreferOrientation.ANY;

        public Builder() {

        }

        public Builder setHeight(int height) {
            if (height > 0) {
                this.height = height;
            }
            return this;
        }

        public Builder setOrientation(PreferOrientation orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setQuality(int quality) {
            // Out-of-range values are ignored without error; for example, setQuality(0) or
            // setQuality(101) keeps the previous value.
            if (quality > 0 && quality <= 100) {
                this.quality = quality;
            }
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            if (maxHeight > 0) {
                this.maxHeight = maxHeight;
            }
            return this;
        }

        public Builder setMaxQuality(int maxQuality) {
            if (maxQuality > 0 && maxQuality <= 100) {
                this.maxQuality = maxQuality;
            }
            return this;
        }

        public Builder setMaxWidth(int maxWidth) {
            if (maxWidth > 0) {
                this.maxWidth = maxWidth;
            }
            return this;
        }

        public Builder setWidth(int width) {
            if (width > 0) {
                this.width = width;
            }
            return this;
        }
        /**
         * Reports the DEFAULT preset as this builder's camera settings.
         */
        @Override
        public @NonNull
        CameraSettings getType() {
            return CameraSettings.CameraPresets.DEFAULT;
        }

        /**
         * Copies the builder's current values, so calling a setter after build does not affect the
         * returned function.
         */
        public @NonNull
        TakePhotoFunction build() {
            return new TakePhotoFunction(
                    type,
                    outputFile,
                    width,
                    height,
                    quality,
                    maxWidth,
                    maxHeight,
                    maxQuality,
                    orientation
            );
        }
    }

    /**
     * onPhotoTaken always receives a non-null rawJpegFile, while originalJpegFile may be null;
     * failures arrive through onPhotoError with a CameraException.
     */
    public interface PhotoCallback {
        @UiThread
        void onPhotoTaken(@NonNull File rawJpegFile, @Nullable File originalJpegFile);

        @UiThread
        void onPhotoError(@NonNull CameraException exception);
    }
}
