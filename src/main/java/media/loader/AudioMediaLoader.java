package media.loader;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.CursorLoader;

public class AudioMediaLoader extends BaseMediaLoader {

    public AudioMediaLoader(FragmentActivity activity, int mediaType, boolean showSizeLimitFolder, long minSize, long maxSize) {
        super(activity, mediaType, showSizeLimitFolder, minSize, maxSize);
    }

    @Override
    public CursorLoader createLoader() {
        // The media store's audio type is 2.
        return new CursorLoader(activity, filesUri, projection, "media_type=? AND _size>0", toArgs(2), "_id DESC");
    }

    @Override
    public int getPageSize() {
        return 1000;
    }
}
