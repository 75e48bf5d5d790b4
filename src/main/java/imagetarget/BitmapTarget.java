/*
 * Shows a loaded Bitmap by passing it to the ImageView's setImageBitmap.
 */
package imagetarget;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class BitmapTarget extends ImageViewTarget<Bitmap> {
    public BitmapTarget(ImageView view) {
        super(view);
    }

    @Override
    public void setResource(Bitmap resource) {
        view.setImageBitmap(resource);
    }
}
