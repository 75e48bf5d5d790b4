package mediaplayer;

import vn.foody.delivery.R;

/** Raw resources of the app's resources, under the names this code uses. */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static final int mediaplayer_normalfragment = R.raw.mediaplayer_normalfragment;
    public static final int mediaplayer_normalvertex = R.raw.mediaplayer_normalvertex;
    public static final int mediaplayer_previewfragment = R.raw.mediaplayer_previewfragment;
    public static final int mediaplayer_previewvertex = R.raw.mediaplayer_previewvertex;
}
