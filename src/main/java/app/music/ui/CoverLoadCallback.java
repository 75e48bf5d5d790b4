/*
 * Reacts to the end of a Picasso cover load for one MusicInfo. The first success for that item
 * plays a 500 ms alpha animation on its view. An error clears the flag, so a later success
 * animates again.
 */
package app.music.ui;

import android.animation.ValueAnimator;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.ui.view.roundedimageview.RoundedImageView;
import com.squareup.picasso.Callback;

public class CoverLoadCallback implements Callback {
    public final RoundedImageView view;
    public final MusicInfo info;

    public CoverLoadCallback(MusicAdapter adapter, MusicInfo info, RoundedImageView view) {
        this.info = info;
        this.view = view;
    }

    @Override
    public void onSuccess() {
        //加载成功动画展示一次
        if (!info.loadCoverSuccessful) {
            // The flag is set before the animation starts and lives on the MusicInfo, not on the
            // view, so a later rebind that loads the same item again skips the animation.
            info.loadCoverSuccessful = true;
            //animation alpha
            ValueAnimator valueAnimator = ValueAnimator.ofInt(255);
            // Drives the view's image alpha up to 255, fully opaque, over 500 ms through
            // AlphaUpdateListener.
            valueAnimator.setDuration(500);
            valueAnimator.addUpdateListener(new AlphaUpdateListener(this));
            valueAnimator.start();
        }
    }

    @Override
    public void onError() {
        //加载失败每次都要重新加载
        info.loadCoverSuccessful = false;
    }
}
