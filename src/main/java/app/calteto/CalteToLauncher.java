/*
 * Defines how a caller opens the sticker picker and receives the chosen sticker.
 */
package app.calteto;

import androidx.fragment.app.FragmentManager;

/**
 * 贴图选择列表
 */
public interface CalteToLauncher {
    void show(FragmentManager fragmentManager, StickerEditorDialogFragment.StickerSelectListener listener);
}
