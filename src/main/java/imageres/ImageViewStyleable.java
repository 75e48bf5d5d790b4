package imageres;

import vn.foody.delivery.R;

/** Styleables and their attribute indexes of the app's resources, under the names this code uses. */
public final class ImageViewStyleable {

    private ImageViewStyleable() {
    }

    public static final int[] AsyncImageView = R.styleable.AsyncImageView;
}
