package photoview;

import android.view.View;

/** PhotoDraweeView's view tap listener (not served): a tap anywhere on the view, in its pixels. */
public interface EndPointGetter {
    void onViewTap(View view, float x, float y);
}
