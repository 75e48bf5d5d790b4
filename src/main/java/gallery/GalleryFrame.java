/*
 * A FrameLayout whose only addition is a constructor that forwards the Context to the parent.
 */
package gallery;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class GalleryFrame extends FrameLayout {
    public GalleryFrame(@NonNull Context context) {
        super(context);
    }
}
