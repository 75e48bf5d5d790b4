/*
 * Specializes StickerVmFactory so sticker view models are created from a StickerContext and a
 * create DTO.
 */
package app.sticker;

import com.dalveren.sz.mediasdk.sticker.framwork.model.BaseStickerCreateDto;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

import app.sticker.view.StickerVmFactory;

public interface StickerFactory<T extends StickerVm, C extends BaseStickerCreateDto, U>
        extends StickerVmFactory<StickerContext, C, T> {

}
