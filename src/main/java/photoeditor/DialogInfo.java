package photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * The photo editor's source image: tells its listener of each bitmap it is given, so the filter
 * view can work on the same picture.
 */
public class DialogInfo extends AppCompatImageView {

    public interface DispatcherProvider {
        void onBitmapLoaded(@Nullable Bitmap sourceBitmap);
    }

    public DispatcherProvider listener;

    public DialogInfo(Context context) {
        super(context);
    }

    public void setOnImageChangedListener(DispatcherProvider listener) {
        this.listener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        notifyBitmap();
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        notifyBitmap();
    }

    /** The bitmap shown, or null when the image is not a bitmap. */
    @Nullable
    public Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    public final void notifyBitmap() {
        // setImageDrawable runs from the super constructor before the listener can be set.
        if (listener != null) {
            listener.onBitmapLoaded(getBitmap());
        }
    }
}
