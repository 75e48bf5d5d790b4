package com.dalveren.sz.mediasdk.trim.data;

import android.graphics.Bitmap;

/**
 * One slot of the trimmer's frame strip: a video thumbnail (type 1), the final slot (type 2) or an
 * edge spacer (type 3), with the frame it shows.
 */
public class VideoFrameData {
    private int type;
    private Bitmap bitmap;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
