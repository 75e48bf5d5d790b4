/*
 * Builds the image query for the base loader: a CursorLoader over filesUri that keeps rows whose
 * media_type matches the bound argument and whose size is above zero, newest first, and drops GIFs
 * when excludeGif is set.
 */
package media.loader;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.CursorLoader;

public class ImageMediaLoader extends BaseMediaLoader {

    public ImageMediaLoader(FragmentActivity activity, int mediaType, boolean showSizeLimitFolder, long minSize, long maxSize) {
        super(activity, mediaType, showSizeLimitFolder, minSize, maxSize);
    }

    @Override
    public CursorLoader createLoader() {
        String[] args = toArgs(1);

        // GIF files are filtered out when the flag is set
        String where = excludeGif ? "media_type=? AND _size>0 AND mime_type!='image/gif'" : "media_type=? AND _size>0";

        // Sorting by _id DESC puts the most recently inserted rows first.
        CursorLoader loader = new CursorLoader(activity, filesUri,
                projection,
                where,
                args,
                "_id DESC");

        return loader;
    }

    @Override
    public int getPageSize() {
        return 1000;
    }


}
