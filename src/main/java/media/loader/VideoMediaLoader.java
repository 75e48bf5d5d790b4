package media.loader;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.CursorLoader;

public class VideoMediaLoader extends BaseMediaLoader {

    public VideoMediaLoader(FragmentActivity activity, int mediaType, boolean showSizeLimitFolder, long minSize, long maxSize) {
        super(activity, mediaType, showSizeLimitFolder, minSize, maxSize);
    }

    @Override
    public CursorLoader createLoader() {
        // The media store's video type is 3.
        return new CursorLoader(activity, filesUri, projection, "media_type=? AND _size>0", toArgs(3), "_id DESC");
    }

    @Override
    public int getPageSize() {
        return 1000;
    }
}
