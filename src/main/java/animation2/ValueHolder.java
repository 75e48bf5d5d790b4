/*
 * Wraps a fixed value and answers value requests from keyframe animation through computeValue,
 * which refills one shared KeyframeValues instance and passes it to getValue. The base getValue
 * ignores that argument and returns the stored value; a subclass can override getValue to derive a
 * result from the frame values.
 */
package animation2;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import animation.KeyframeAnimation;

public class ValueHolder<T> {
    /**
     * One instance reused by every computeValue call, so the object passed to getValue is
     * overwritten by the next call and should not be kept.
     */
    public final KeyframeValues<T> keyframeValues = new KeyframeValues<>();
    @Nullable
    public T value = null;

    public ValueHolder(@Nullable T value) {
        this.value = value;
    }

    @Nullable
    public T getValue(KeyframeValues<T> keyframeValues) {
        return value;
    }

    /**
     * Final, so subclasses change results only through getValue; the returned value comes from
     * getValue after the shared holder is refilled.
     */
    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final T computeValue(float startFrame,
                                float endFrame,
                                T startValue,
                                T endValue,
                                float linearKeyframeProgress,
                                float keyframeProgress,
                                float interpolatedKeyframeProgress) {
        KeyframeValues<T> keyframeValues = this.keyframeValues;
        keyframeValues.setValues(startFrame, endFrame, startValue, endValue,
                linearKeyframeProgress, keyframeProgress, interpolatedKeyframeProgress);
        return getValue(keyframeValues);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final void setListener(@Nullable KeyframeAnimation<?,?> baseKeyframeAnimation) {

    }
}
