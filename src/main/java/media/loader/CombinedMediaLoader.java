package media.loader;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.CursorLoader;

/** Images and videos together. */
public class CombinedMediaLoader extends BaseMediaLoader {

    public CombinedMediaLoader(FragmentActivity activity, int mediaType, boolean showSizeLimitFolder, long minSize, long maxSize) {
        super(activity, mediaType, showSizeLimitFolder, minSize, maxSize);
    }

    @Override
    public CursorLoader createLoader() {
        return new CursorLoader(activity, filesUri, projection, "(media_type=? OR media_type=?) AND _size>0",
                toArgs(1, 3), "_id DESC");
    }

    @Override
    public int getPageSize() {
        return 1000;
    }
}
