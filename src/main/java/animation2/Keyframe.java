/*
 * Describes one animation segment from a start value at startFrame to an end value at endFrame,
 * with an optional interpolator, and turns those frames into progress fractions of the owning
 * composition's duration. The start and end progress and the float and int views of the values are
 * computed on first request and cached in public fields. A keyframe built from a single value has
 * no composition, so it spans progress 0 to 1 and holds the same start and end value.
 */
package animation2;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

import composition.Composition;

public class Keyframe<T> {
    @Nullable
    public final Composition composition;

    @Nullable
    public final T startValue;
    /**
     * Not final, so it can be replaced after construction, but a float or int view already cached
     * from it is not refreshed.
     */
    @Nullable
    public T endValue;
    @Nullable
    public final Interpolator interpolator;
    public final float startFrame;
    @Nullable
    public Float endFrame;

    /**
     * Filled by getStartValueFloat and getEndValueFloat on their first call.
     */
    public float startValueFloat = FIX_FLOAT;
    public float endValueFloat = FIX_FLOAT;

    public PointF startPoint = null;
    public PointF endPoint = null;

    public int startValueInt = FIX_INT;
    public int endValueInt = FIX_INT;

    /**
     * Float.MIN_VALUE here marks progress that has not been computed yet.
     */
    public float startProgress = Float.MIN_VALUE;
    public float endProgress = Float.MIN_VALUE;

    // Sentinels meaning the cached value has not been read yet
    private static final float FIX_FLOAT = -3.9876458E6f;
    private static final int FIX_INT = 784923401;

    public Keyframe(Composition composition, @Nullable T startValue,
                    @Nullable T endValue, @Nullable Interpolator interpolator,
                    float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Static keyframe: with no composition, getStartProgress returns 0 and getEndProgress returns
     * 1 whatever the frames are.
     */
    public Keyframe(T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * Half-open range, so a progress equal to the end progress falls outside; a static keyframe
     * contains 0 but not 1.
     */
    public boolean containsProgress(@FloatRange(from = 0f, to = 1f) float progress) {
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (endProgress == Float.MIN_VALUE) {
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                // Example: composition start frame 0 and duration 60 frames, startFrame 30 and
                // endFrame 45 give 0.5 + 15 / 60 = 0.75.
                float startProgress = getStartProgress();
                float durationFrames = endFrame - startFrame;
                float durationProgress = durationFrames / composition.getDurationFrames();
                endProgress = startProgress + durationProgress;
            }
        }
        return endProgress;
    }

    public float getEndValueFloat() {
        if (endValueFloat == FIX_FLOAT) {
            // Unboxes on first call, so endValue must be a Float: null throws NullPointerException
            // and another type throws ClassCastException.
            endValueFloat = (Float) endValue;
        }
        return endValueFloat;
    }

    public int getEndValueInt() {
        if (endValueInt == FIX_INT) {
            endValueInt = (Integer) endValue;
        }
        return endValueInt;
    }

    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        if (startProgress == Float.MIN_VALUE) {
            // Example: composition start frame 10 and duration 60 frames, startFrame 40 gives (40
            // - 10) / 60 = 0.5.
            startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        }
        return startProgress;
    }

    public float getStartValueFloat() {
        if (startValueFloat == FIX_FLOAT) {
            startValueFloat = (Float) startValue;
        }
        return startValueFloat;
    }

    public int getStartValueInt() {
        if (startValueInt == FIX_INT) {
            startValueInt = (Integer) startValue;
        }
        return startValueInt;
    }

    public boolean hasNoInterpolator() {
        return interpolator == null;
    }

    @Override
    public String toString() {
        return "Keyframe{" +
                "startValue=" + startValue +
                ", endValue=" + endValue +
                ", startFrame=" + startFrame +
                ", endFrame=" + endFrame +
                ", interpolator=" + interpolator +
                '}';
    }
}
