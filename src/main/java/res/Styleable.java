package res;

import vn.foody.delivery.R;

/** Styleables and their attribute indexes of the app's resources, under the names this code uses. */
public final class Styleable {

    private Styleable() {
    }

    public static final int[] AsyncImageView = R.styleable.AsyncImageView;
    public static final int AsyncImageView_viewAspectRatio = R.styleable.AsyncImageView_viewAspectRatio;
    public static final int[] MediaVideoPlayerView = R.styleable.MediaVideoPlayerView;
    public static final int MediaVideoPlayerView_sz_surface_type = R.styleable.MediaVideoPlayerView_sz_surface_type;
    public static final int MediaVideoPlayerView_sz_use_controller = R.styleable.MediaVideoPlayerView_sz_use_controller;
    public static final int MediaVideoPlayerView_sz_use_buffer = R.styleable.MediaVideoPlayerView_sz_use_buffer;
}
