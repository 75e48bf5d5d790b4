/*
 * Describes one sticker type: its numeric type id and name, display properties such as scale,
 * alpha, flip, hierarchy and layer, the factory that builds its models, and an optional view
 * holder for rendering.
 */
package app.sticker.vm;

import androidx.annotation.Nullable;

import com.dalveren.sz.mediasdk.sticker.framwork.model.BaseStickerCreateDto;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

import app.sticker.StickerContext;
import app.sticker.StickerFactory;
import app.sticker.StickerViewHolder;

public interface StickerProvider<T extends StickerVm, C extends BaseStickerCreateDto, U> {

    /**
     * StickerRegistry uses this value as the key under which the provider is stored and found.
     */
    int getType();

    String getName();

    StickerFactory<T, C, U> getCreator();

    float getScale();

    boolean isFlipped();

    float getAlpha();

    boolean isHidden();

    float getHierarchy();

    int getLayer();

    boolean isRemovable();

    boolean isAnimated();

    /**
     * May return null, so callers must handle a provider that supplies no view.
     */
    @Nullable
    StickerViewHolder<T> createView(StickerContext context);

}
