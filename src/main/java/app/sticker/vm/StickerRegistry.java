/*
 * Maps integer type ids to sticker providers, so code holding only the id can find the provider
 * that reported it.
 */
package app.sticker.vm;

import com.dalveren.sz.mediasdk.sticker.framwork.model.BaseStickerCreateDto;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

import java.util.HashMap;
import java.util.Map;

public class StickerRegistry {

    public final Map<Integer, StickerProvider<? extends StickerVm, ? extends BaseStickerCreateDto, ?>> types;

    public StickerRegistry() {
        types = new HashMap<>();
    }

    public <T extends StickerProvider<? extends StickerVm, ? extends BaseStickerCreateDto, ?>> void register(T type) {
        // The key comes from the provider's own getType; registering a second provider with the
        // same id replaces the first.
        types.put(type.getType(), type);
    }

    public StickerProvider<? extends StickerVm, ? extends BaseStickerCreateDto, ?> findByType(int type) {
        // Returns null when no provider has been registered for the id.
        return types.get(type);
    }

}
