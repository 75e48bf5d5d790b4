package com.pellavio.delivery.presentation.ui.user.inputinfo;

import android.graphics.Bitmap;

import app.delivery.core.common.helper.DateUtil;

import java.util.concurrent.Callable;

public final class ImageLoadTask implements Callable<Bitmap> {
    public final String photoPath;

    @Override
    public Bitmap call() {
        Bitmap bitmap = null;
        try {
            // Any failure, including OutOfMemoryError, is swallowed and yields null. 128 by 128 is
            // the size requested from the decoder.
            bitmap = DateUtil.decodeSampledBitmap(this.photoPath, 128, 128);
        } catch (Throwable throwable) {
        }
        return bitmap;
    }

    public ImageLoadTask(String path) {
        this.photoPath = path;
    }
}
