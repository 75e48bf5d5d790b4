/*
 * Builds SizeFilter instances. The bound and ratio filters wrap a SizeCondition in FilterSelector,
 * which copies matching sizes into a new list. The smallest and biggest filters instead sort the
 * list they are given in place and return that same list. SequenceSelector pipes each filter's
 * output into the next one. FirstMatchSelector tries each filter on the same input until one
 * returns a non-empty list.
 */
package app.camera.size;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 尺寸选择器
 */
public class SizeSelectors {

    /**
     * 执行过滤器
     *
     * @param selectors 过滤器
     * @return 过滤器
     */
    @NonNull
    public static SizeFilter sequence(SizeFilter... selectors) {
        // Applies the selectors left to right. An empty varargs array returns the input list
        // unchanged.
        return new SequenceSelector(selectors);
    }

    /**
     * 通过宽高比选择器
     *
     * @param ratio     宽高比
     * @param tolerance 误差
     * @return 过滤器
     */
    @NonNull
    public static SizeFilter aspectRatio(AspectRatio ratio, float tolerance) {
        // The target ratio is computed once and captured by the condition.
        final float ratioValue = ratio.toFloat();
        return filter(new SizeCondition() {
            @Override
            public boolean test(@NonNull Size2 size) {
                // Each tested size goes through AspectRatio.of, which adds its reduced ratio to
                // the shared cache. 1280x720 reduces to 16:9, which is about 1.7777778.
                float sizeRatio = AspectRatio.of(size.getWidth(), size.getHeight()).toFloat();
                // The interval is closed at both ends, so a tolerance of 0 accepts only an exact
                // float match.
                return sizeRatio >= ratioValue - tolerance && sizeRatio <= ratioValue + tolerance;
            }
        });
    }

    /**
     * 通过最大尺寸选择器
     *
     * @return 过滤器
     */
    @NonNull
    public static SizeFilter biggest() {
        // Sorts ascending by Size2 area, then reverses, so the largest area comes first. This
        // mutates and returns the caller's list, without copying it.
        return new SizeFilter() {
            @NonNull
            @Override
            public List<Size2> filter(@NonNull List<Size2> sizes) {
                Collections.sort(sizes);
                Collections.reverse(sizes);
                return sizes;
            }
        };
    }

    /**
     * 通过最大面积选择器
     *
     * @param area 面积
     * @return 过滤器
     */
    @NonNull
    public static SizeFilter maxArea(final int area) {
        // The area is an int product, and the bound is inclusive.
        return filter(new SizeCondition() {
            @Override
            public boolean test(@NonNull Size2 size) {
                return size.getHeight() * size.getWidth() <= area;
            }
        });
    }

    /**
     * 通过最大高度选择器
     *
     * @param height 高度
     * @return 过滤器
     */
    @NonNull
    public static SizeFilter maxHeight(final int height) {
        return filter(new SizeCondition() {
            @Override
            public boolean test(@NonNull Size2 size) {
                return size.getHeight() <= height;
            }
        });
    }

    /**
     * 通过最大宽度选择器
     *
     * @param width 宽度
     * @return 过滤器
     */
    @NonNull
    public static SizeFilter maxWidth(final int width) {
        return filter(new SizeCondition() {
            @Override
            public boolean test(@NonNull Size2 size) {
                return size.getWidth() <= width;
            }
        });
    }

    /**
     * 通过最小尺寸选择器
     *
     * @return 过滤器
     */
    @NonNull
    public static SizeFilter smallest() {
        // Sorts the caller's list in place, ascending by area. Collections.sort is stable, so
        // sizes with equal area keep their relative order.
        return new SizeFilter() {
            @NonNull
            @Override
            public List<Size2> filter(@NonNull List<Size2> sizes) {
                Collections.sort(sizes);
                return sizes;
            }
        };
    }

    /**
     * 通过最小面积选择器
     *
     * @param area 面积
     * @return 过滤器
     */
    @NonNull
    public static SizeFilter minArea(final int area) {
        return filter(new SizeCondition() {
            @Override
            public boolean test(@NonNull Size2 size) {
                return size.getHeight() * size.getWidth() >= area;
            }
        });
    }

    /**
     * 通过最小高度选择器
     *
     * @param height 高度
     * @return 过滤器
     */
    @NonNull
    public static SizeFilter minHeight(final int height) {
        return filter(new SizeCondition() {
            @Override
            public boolean test(@NonNull Size2 size) {
                return size.getHeight() >= height;
            }
        });
    }

    /**
     * 通过最小宽度选择器
     *
     * @param width 宽度
     * @return 过滤器
     */
    @NonNull
    public static SizeFilter minWidth(final int width) {
        return filter(new SizeCondition() {
            @Override
            public boolean test(@NonNull Size2 size) {
                return size.getWidth() >= width;
            }
        });
    }

    /**
     * Falls back through the alternatives in the order given, for example a strict filter first
     * and a looser one second.
     */
    @NonNull
    public static SizeFilter firstMatch(SizeFilter... selectors) {
        return new FirstMatchSelector(selectors);
    }

    @NonNull
    public static SizeFilter filter(@NonNull SizeCondition condition) {
        return new FilterSelector(condition);
    }

    /**
     * Builds a new list and keeps the input order. The input list itself is not modified.
     */
    public static class FilterSelector implements SizeFilter {

        public SizeCondition condition;

        public FilterSelector(@NonNull SizeCondition condition) {
            this.condition = condition;
        }

        @NonNull
        @Override
        public List<Size2> filter(@NonNull List<Size2> sizes) {
            List<Size2> result = new ArrayList<>();
            for (Size2 size : sizes) {
                if (condition.test(size)) {
                    result.add(size);
                }
            }
            return result;
        }
    }

    public interface SizeCondition {

        boolean test(@NonNull Size2 size);
    }

    public static class SequenceSelector implements SizeFilter {

        public SizeFilter[] selectors;

        public SequenceSelector(@NonNull SizeFilter... selectors) {
            this.selectors = selectors;
        }

        @NonNull
        @Override
        public List<Size2> filter(@NonNull List<Size2> sizes) {
            // Reassigning sizes means each selector sees only what the previous one kept. An empty
            // result stays empty through the rest of the chain.
            for (SizeFilter selector : selectors) {
                sizes = selector.filter(sizes);
            }
            return sizes;
        }
    }

    public static class FirstMatchSelector implements SizeFilter {

        public SizeFilter[] selectors;

        public FirstMatchSelector(@NonNull SizeFilter... selectors) {
            this.selectors = selectors;
        }

        @NonNull
        @Override
        public List<Size2> filter(@NonNull List<Size2> sizes) {
            List<Size2> result = null;
            for (SizeFilter selector : selectors) {
                // Every selector receives the same input list. A sorting selector earlier in the
                // array therefore reorders that list for the selectors after it.
                result = selector.filter(sizes);
                if (!result.isEmpty()) {
                    break;
                }
            }
            // With no selectors this returns a new empty list. If every selector returns empty,
            // the last empty result is returned.
            return result == null ? new ArrayList<>() : result;
        }
    }
}
