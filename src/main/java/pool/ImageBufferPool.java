/*
 * Pools Images whose recycle closes each image and ignores any exception thrown by close.
 */
package pool;

import android.media.Image;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

@RequiresApi(19)
public class ImageBufferPool extends ObjectPool<Image> {

    public ImageBufferPool(int capacity) {
        super(capacity, Image.class);
    }

    @Override
    public void recycle(@NonNull Image object, boolean forceVideoMode) {
        try {
            object.close();
        } catch (Exception e) {
            // do nothing
        }
    }
}
