/*
 * Supplies the sticker icon list, which may be null.
 */
package app.calteto;

import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerIcon;

import java.util.List;

import javax.annotation.Nullable;

public interface StickerIconProvider {
    @Nullable
    List<StickerIcon> getStickers();
}
