/*
 * Handles Picasso's result for one row's cover. The first success for a MusicInfo starts a 500 ms
 * alpha animation ending at 255, which is fully opaque. An error clears the flag, so a later
 * success fades again.
 */
package music.list;

import android.animation.ValueAnimator;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.squareup.picasso.Callback;

public class CoverLoadCallback implements Callback {

    public final MusicAdapter.MusicViewHolder holder;
    public final MusicInfo info;

    public CoverLoadCallback(MusicAdapter adapter,
        MusicInfo info,
        MusicAdapter.MusicViewHolder holder) {
        this.info = info;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        // The flag lives on the MusicInfo, so rebinding the same item after a success skips the
        // fade.
        if (info.loadCoverSuccessful) {
            return;
        }
        info.loadCoverSuccessful = true;

        ValueAnimator fade = ValueAnimator.ofInt(255);
        fade.setDuration(500);
        fade.addUpdateListener(new CoverFadeListener(this));
        fade.start();
    }

    @Override
    public void onError() {
        info.loadCoverSuccessful = false;
    }
}
