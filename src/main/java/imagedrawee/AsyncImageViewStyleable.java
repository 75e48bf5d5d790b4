package imagedrawee;

import vn.foody.delivery.R;

/** Styleables and their attribute indexes of the app's resources, under the names this code uses. */
public final class AsyncImageViewStyleable {

    private AsyncImageViewStyleable() {
    }

    public static final int[] AsyncImageView = R.styleable.AsyncImageView;
    public static final int AsyncImageView_actualImageResource = R.styleable.AsyncImageView_actualImageResource;
    public static final int AsyncImageView_actualImageUri = R.styleable.AsyncImageView_actualImageUri;
}
