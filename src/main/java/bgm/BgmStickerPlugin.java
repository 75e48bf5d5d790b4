package bgm;

import androidx.annotation.Nullable;

import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.model.BaseStickerCreateDto;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

import app.sticker.StickerContext;
import app.sticker.StickerFactory;
import app.sticker.StickerViewHolder;
import app.sticker.vm.StickerChecks;
import app.sticker.vm.StickerProvider;

/**
 * The edit layer's provider of the animated (GIF) stickers its sticker list offers beside the
 * image ones (MediaStickerInstance maps icon type "2" to StickerType.Gif). Like the image
 * provider, it makes a plain vm of the picked sticker's type and id, and no view holder exists for
 * it in this build.
 */
public class BgmStickerPlugin<U> implements StickerProvider<StickerVm, BaseStickerCreateDto, U> {

    @Override
    public int getType() {
        return StickerType.Gif.code;
    }

    @Override
    public String getName() {
        return "gif";
    }

    @Override
    public StickerFactory<StickerVm, BaseStickerCreateDto, U> getCreator() {
        return (context, dto) -> {
            StickerVm vm = new StickerVm();
            vm.setType(dto.type);
            vm.id = dto.id;
            return vm;
        };
    }

    @Override
    public float getScale() {
        return 0.2F;
    }

    @Override
    public boolean isFlipped() {
        return StickerChecks.canApply(this);
    }

    @Override
    public float getAlpha() {
        return 5.0F;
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
    public int getLayer() {
        return 10;
    }

    @Override
    public boolean isRemovable() {
        return StickerChecks.canMove(this);
    }

    @Override
    public boolean isAnimated() {
        return StickerChecks.canScale(this);
    }

    @Nullable
    @Override
    public StickerViewHolder<StickerVm> createView(StickerContext context) {
        return null;
    }
}
