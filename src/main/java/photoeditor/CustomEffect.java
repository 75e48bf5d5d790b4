package photoeditor;

import android.graphics.ColorMatrix;

/**
 * A filter the caller defines itself: the colour matrix the filter view applies to its bitmap.
 */
public class CustomEffect {
    public final ColorMatrix colorMatrix;

    public CustomEffect(ColorMatrix colorMatrix) {
        this.colorMatrix = colorMatrix;
    }
}
