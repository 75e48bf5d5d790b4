package com.dalveren.sz.mediasdk.ui.view.edit.gif;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

/**
 * A sticker that shows an animated gif. The edit layer compresses it from the gif file itself and
 * restarts its gif view (ViewIds.gif_image) when the video loops.
 */
public class GifStickerVm extends StickerVm {
    public String gifFilePath;
}
