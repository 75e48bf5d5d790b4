package app.sticker.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

/** Core sticker view management helper. */
public interface StickerViewHelper {

    @NonNull
    ViewGroup getStickerContainer();

    ViewGroup getRootView();

    void attachStickerView(View view);

    void setRotateEnabled(boolean enabled);

    void setDragEnabled(boolean enabled);

    /**
     * StickerTouchHandler turns this on when a pinch begins and off when it ends.
     */
    void setScaleEnabled(boolean enabled);

    void applyStickerView(View view, StickerVm sticker, boolean hasLabel);

    /**
     * Shows or clears the highlight of the delete area while a sticker is dragged over it.
     */
    void setFrameVisible(boolean visible);

    void detachStickerViews();

    View getActiveView();

    int[] getStickerLocation();
}
