/*
 * An immutable pixel width and height. Sizes are ordered by area, while equality and hashing use
 * both dimensions.
 */
package app.camera.size;

import androidx.annotation.NonNull;

/**
 * 尺寸
 */
public class Size2 implements Comparable<Size2> {

    /**
     * 宽
     */
    public final int width;

    /**
     * 高
     */
    public final int height;

    /**
     * @param width  宽(px)
     * @param height 高(px)
     */
    public Size2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int compareTo(@NonNull Size2 another) {
        // Compares by area. 1920x1080 (2073600) against 1280x720 (921600) is positive. 4x1 and 2x2
        // compare as 0 even though equals is false. The int products wrap for areas above
        // Integer.MAX_VALUE.
        return width * height - another.width * another.height;
    }

    /**
     * 交换宽高
     *
     * @return 宽高互换后的新尺寸
     */
    public Size2 transpose() {
        // Returns a new instance and leaves this one unchanged, so 1920x1080 becomes 1080x1920.
        return new Size2(height, width);
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (o instanceof Size2) {
            Size2 size = (Size2) o;
            return width == size.width && height == size.height;
        }
        return false;
    }

    /**
     * Equal sizes give equal hashes. Width rotated by 16 bits XOR height stays distinct while both
     * values are below 65536.
     */
    @Override
    public int hashCode() {
        // assuming most sizes are <2^16, doing a rotate will give us perfect hashing
        return height ^ ((width << (Integer.SIZE / 2)) | (width >>> (Integer.SIZE / 2)));
    }

    @NonNull
    @Override
    public String toString() {
        return width + "x" + height;
    }
}
