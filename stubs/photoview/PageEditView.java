package photoview;

import android.view.View;

/** PhotoDraweeView's photo tap listener (not served): a tap on the image, as fractions of its width and height. */
public interface PageEditView {
    void onPhotoTap(View view, float x, float y);
}
