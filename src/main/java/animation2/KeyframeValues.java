/*
 * Reusable holder that setValues refills in place with a start and end value and returns, so one
 * instance can be handed out on every frame.
 */
package animation2;

import androidx.annotation.RestrictTo;

public class KeyframeValues<T> {
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public KeyframeValues<T> setValues(float startFrame,
                                       float endFrame,
                                       T startValue,
                                       T endValue,
                                       float linearKeyframeProgress,
                                       float keyframeProgress,
                                       float interpolatedKeyframeProgress) {
        // Only the two values are stored; the method returns this instance for chaining.
        this.startValue = startValue;
        this.endValue = endValue;
        return this;
    }

    public T startValue;
    public T endValue;
}
