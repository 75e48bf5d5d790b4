/*
 * Holds the sticker lists and opens the picker dialog, handing it the host and listMode.
 */
package app.calteto;

import androidx.fragment.app.FragmentManager;

import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerIcon;

import java.util.List;

import app.sticker.StickerManager;

public class StickerEditorPresenter implements CalteToLauncher {
    public List<StickerIcon> entranceStickers;
    public List<StickerIcon> stickers;
    /**
     * Source of the StickerHost passed to each new dialog.
     */
    public final StickerManager stickerManagerFactory;
    public boolean listMode;

    /**
     * The lists are not filled here; they stay null until assigned, for example by the dialog's
     * fetch.
     */
    public StickerEditorPresenter(
            StickerIconProvider provider,
            StickerManager stickerManager) {
        this.stickerManagerFactory = stickerManager;
    }

    @Override
    public void show(FragmentManager fragmentManager, StickerEditorDialogFragment.StickerSelectListener listener) {
        // Passes this presenter itself, so the dialog reads both lists from it and writes fetched
        // stickers back.
        StickerEditorDialogFragment.newInstance(fragmentManager, stickerManagerFactory.getHost(), this, listMode, listener);
    }

    public List<StickerIcon> getEntranceStickers() {
        return entranceStickers;
    }

    public List<StickerIcon> getStickers() {
        return stickers;
    }
}
