/*
 * Callable that decodes the file at photoPath into a bitmap through ImageProcessor, requesting 128
 * by 128, and returns null if loading throws anything.
 */
package com.pellavio.delivery.presentation.ui.user.inputinfo;

import android.graphics.Bitmap;

import android.net.Uri;

import com.dalveren.foody.driver.im.utils.ImageProcessor;

import java.io.File;

import java.util.concurrent.Callable;

public final class ImageLoadTask implements Callable<Bitmap> {
    public final String photoPath;

    @Override
    public Bitmap call() {
        // Stays null when loadBitmap throws, because the catch discards the Throwable.
        Bitmap bitmap = null;
        try {
            bitmap = ImageProcessor.Companion.getInstance().loadBitmap(Uri.fromFile(new File(this.photoPath)), 128, 128);
        } catch (Throwable throwable) {
        }
        return bitmap;
    }

    public ImageLoadTask(String path) {
        this.photoPath = path;
    }
}
