package camera2;

import androidx.annotation.NonNull;

/**
 * FilterHolder creates implementations by class name, so each needs a public no-argument
 * constructor.
 */
public interface CameraFilter {
    @NonNull
    String getFilterName();

    @NonNull
    String getFilterKey();

    /**
     * Set the filter intensity
     */
    void setIntensityValue(int value);

    /**
     * Set special param
     */
    void setFilterParam(int tag, int value);

    /**
     * Set the filter Matrix
     */
    void setMatrix(long handler, @NonNull float[] textureMatrix);

    void onDestroy();

}
