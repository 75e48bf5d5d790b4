/*
 * Reduces a width and height by their greatest common divisor into a canonical ratio, and interns
 * each reduced ratio in the shared static cache keyed as "w:h". Because of that, of, fromSize,
 * parse and inverse all return the same instance for equal ratios. Equality and hashing use the
 * reduced parts, and ordering uses the float value. SizeSelectors and CameraSizeConfig build their
 * ratio filters from this type.
 */
package app.camera.size;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.HashMap;

/**
 * 宽高比
 */
public class AspectRatio implements Comparable<AspectRatio> {

    public final int widthPart;
    public final int heightPart;

    /**
     * 宽高保存缓存
     */
    @VisibleForTesting
    public static final HashMap<String, AspectRatio> cache = new HashMap<>(16);

    /**
     * @param widthPart  宽
     * @param heightPart 高
     */
    public AspectRatio(int widthPart, int heightPart) {
        // The constructor stores the parts unreduced, so new AspectRatio(8, 6) does not equal
        // of(4, 3), which holds 4:3.
        this.widthPart = widthPart;
        this.heightPart = heightPart;
    }

    /**
     * 最大公因数(辗转相除法)
     */
    public static int gcd(int n1, int n2) {
        // Euclid's algorithm, traced for 1920 and 1080: the remainders are 840, 240, 120 and then
        // 0, so the result is 120. If both inputs are 0 the result is 0.
        int a = n1;
        int b = n2;
        while (b != 0) {
            int temp = a % b;
            a = b;
            b = temp;
        }
        return a;
    }

    /**
     * 从宽高构建
     *
     * @return 宽高
     */
    @NonNull
    public static AspectRatio of(int width, int height) {
        // For 1920x1080 the divisor is 120, giving 16:9 with the key "16:9". A zero divisor, from
        // of(0, 0), makes these divisions throw ArithmeticException.
        int gcd = gcd(width, height);
        width /= gcd;
        height /= gcd;
        String key = width + ":" + height;
        AspectRatio ratio = cache.get(key);
        if (ratio == null) {
            ratio = new AspectRatio(width, height);
            cache.put(key, ratio);
        }
        return ratio;
    }

    /**
     * 从尺寸构建
     *
     * @return 宽高
     */
    @NonNull
    public static AspectRatio fromSize(@NonNull Size2 size) {
        return of(size.getWidth(), size.getHeight());
    }

    /**
     * 将字符串转换为宽高
     *
     * @param ratio 类似 4:3
     * @return 宽高
     */
    @NonNull
    public static AspectRatio parse(@NonNull String ratio) {
        String[] split = ratio.split(":");
        if (split.length == 2) {
            // Integer.valueOf throws NumberFormatException on a part that is not an integer, such
            // as " 3". A string like "4:3:2" has three parts and reaches the explicit throw
            // instead.
            return of(Integer.valueOf(split[0]), Integer.valueOf(split[1]));
        } else {
            throw new NumberFormatException("Illegal AspectRatio string. Must be x:y");
        }
    }

    @Override
    public int compareTo(@NonNull AspectRatio another) {
        // Reduced ratios that are equal return 0. Any other pair is ordered by its float value.
        if (equals(another)) {
            return 0;
        } else if ((toFloat() - another.toFloat()) > 0) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * 翻转宽高
     *
     * @return 宽高
     */
    @NonNull
    public AspectRatio inverse() {
        // Goes through of, so 16:9 becomes the cached 9:16 rather than a new unreduced object.
        return AspectRatio.of(heightPart, widthPart);
    }

    /**
     * 判断是否在误差范围内
     *
     * @param size      尺寸
     * @param tolerance 误差
     * @return 是否在误差范围内
     */
    public boolean matchesWithinTolerance(@NonNull Size2 size, float tolerance) {
        // Compares float quotients, so 1920x1080 against 16:9 differs by 0. A zero height yields
        // Infinity or NaN rather than an exception.
        float ratio = (float) size.getWidth() / size.getHeight();
        return Math.abs(this.toFloat() - ratio) <= tolerance;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (this == o) return true;
        if (o instanceof AspectRatio) {
            AspectRatio ar = (AspectRatio) o;
            return this.widthPart == ar.widthPart && this.heightPart == ar.heightPart;
        }
        return false;
    }

    /**
     * 转换为浮点数
     *
     * @return 浮点数
     */
    public float toFloat() {
        return (float) widthPart / heightPart;
    }

    /**
     * 获取哈希值
     *
     * @return 哈希值
     */
    @Override
    public int hashCode() {
        // assuming most sizes are <2^16, doing a rotate will give us perfect hashing
        return heightPart ^ ((widthPart << (Integer.SIZE / 2)) | (widthPart >>> (Integer.SIZE / 2)));
    }

    @NonNull
    @Override
    public String toString() {
        // Uses the same "w:h" format as the cache key, so parse(toString()) returns the cached
        // instance.
        return widthPart + ":" + heightPart;
    }
}
