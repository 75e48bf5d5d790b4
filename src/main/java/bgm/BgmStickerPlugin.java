package bgm;

import com.dalveren.sz.mediasdk.sticker.StickerType;

import app.sticker.provider.DefaultStickerProvider;

/**
 * The edit layer's provider of the animated (GIF) stickers its sticker list offers beside the
 * image ones (MediaStickerInstance maps icon type "2" to StickerType.Gif). It makes its vms and
 * views as the image provider does; only the type and name differ.
 */
public class BgmStickerPlugin<U> extends DefaultStickerProvider<U> {

    @Override
    public int getType() {
        return StickerType.Gif.code;
    }

    @Override
    public String getName() {
        return "gif";
    }
}
