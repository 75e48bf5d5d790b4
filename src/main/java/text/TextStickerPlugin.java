/*
 * Describes text stickers to the sticker framework as a StickerProvider. It supplies a fixed type
 * code, name, layer, alpha, hierarchy and scale, four flags taken from StickerChecks for this
 * provider, and a view factory that makes a TextStickerHolder.
 */
package text;

import androidx.annotation.Nullable;

import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.model.BaseStickerCreateDto;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo;

import app.sticker.StickerContext;
import app.sticker.StickerFactory;
import app.sticker.StickerViewHolder;
import app.sticker.vm.StickerChecks;
import app.sticker.vm.StickerProvider;

public class TextStickerPlugin<U> implements StickerProvider<TextEditInfo, BaseStickerCreateDto, U> {
    @Override
    public int getType() {
        return StickerType.Text.code;
    }

    @Override
    public boolean isAnimated() {
        // Each flag is read from the StickerChecks method called on its line, not from a field
        // here.
        return StickerChecks.canScale(this);
    }

    @Override
    public int getLayer() {
        return 10;
    }

    @Override
    public float getAlpha() {
        return 5.0F;
    }

    @Override
    public boolean isRemovable() {
        return StickerChecks.canMove(this);
    }

    @Override
    public boolean isFlipped() {
        return StickerChecks.canApply(this);
    }

    @Override
    public boolean isHidden() {
        return StickerChecks.isLocked(this);
    }

    @Override
    public float getHierarchy() {
        return 1.0F;
    }

    @Override
    public String getName() {
        return "text";
    }

    @Override
    public StickerFactory<TextEditInfo, BaseStickerCreateDto, U> getCreator() {
        return null;
    }

    @Override
    public float getScale() {
        return 0.2F;
    }

    /** How many text stickers one video may hold: the per-type limit the sticker manager applies. */
    public int getMaxTextCount() {
        // Reuses getLayer, so the value is 10 and moves with any change to the layer.
        return getLayer();
    }

    @Nullable
    @Override
    public StickerViewHolder<TextEditInfo> createView(StickerContext stickerContext) {
        // Each call makes a new holder; its view is built later by the holder's createView, not
        // here.
        return new TextStickerHolder(stickerContext);
    }
}
