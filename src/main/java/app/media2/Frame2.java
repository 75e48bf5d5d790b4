/*
 * Holds one frame's Bitmap with its cached width and height, an index, alpha and x/y offsets.
 * createFrames builds a two-frame list from a drawable. getFirstWidth and getFirstHeight read the
 * size cached on the list's first frame, which setBitmap must have filled.
 */
package app.media2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import app.resources2.DrawableIds;

import java.util.List;
import java.util.Vector;

/**
 * 一帧
 */
public class Frame2 {

    /**
     * 帧的序号
     */
    public int index;
    /**
     * 位图
     */
    public Bitmap bitmap;
    /**
     * 位图的宽度
     */
    public int width;
    /**
     * 位图的高度
     */
    public int height;
    /**
     * Not initialized, so it starts at 0, and createFrames leaves it there.
     */
    public float alpha;
    /**
     * x轴的偏移量
     */
    public float offsetX = 0;
    /**
     * y轴的偏移量
     */
    public float offsetY = 0;

    /**
     * Reads element 0, so an empty list makes List.get throw IndexOutOfBoundsException;
     * getFirstWidth behaves the same way.
     */
    public static int getFirstHeight(@NonNull List<Frame2> frames) {
        return frames.get(0).getHeight();
    }

    public static int getFirstWidth(@NonNull List<Frame2> frames) {
        return frames.get(0).getWidth();
    }

    /**
     * 根据资源文件中的滑块图标，创建两个位图帧
     *
     * @return 创建好的位图帧数据
     */
    @NonNull
    public static List<Frame2> createFrames(Resources resources) {
        // Indices 0 and 1 each get a Bitmap from their own decodeResource call; if decoding yields
        // null, setBitmap throws NullPointerException when it reads the width.
        List<Frame2> frames = new Vector<>();
        for (int i = 0; i < 2; i++) {
            Frame2 frame = new Frame2();
            frame.setIndex(i);
            if (i == 0) {
                frame.setBitmap(BitmapFactory.decodeResource(resources, DrawableIds.ic_video_sliders));
            } else {
                frame.setBitmap(BitmapFactory.decodeResource(resources, DrawableIds.ic_video_sliders));
            }
            frames.add(frame);
        }
        return frames;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * The width and height fields and their getters rely on the size cached here; assigning the
     * public bitmap field directly leaves them stale.
     */
    public final void setBitmap(@NonNull Bitmap bitmap) {
        this.bitmap = bitmap;
        width = bitmap.getWidth();
        height = bitmap.getHeight();
    }

    public final int getHeight() {
        return height;
    }

    public int getIndex() {
        return index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public int getWidth() {
        return width;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

}
