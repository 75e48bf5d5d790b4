/*
 * Shows a loaded Drawable through setImageDrawable, and a null resource clears the view's image.
 */
package imagetarget;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class DrawableTarget extends ImageViewTarget<Drawable> {
    public DrawableTarget(ImageView view) {
        super(view);
    }

    @Override
    public void setResource(@Nullable Drawable resource) {
        this.view.setImageDrawable(resource);
    }
}
