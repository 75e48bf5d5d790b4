/*
 * Sticker-creation data holding a text plus a width and height. The constructor passes the type to
 * the base class and sets the inherited id directly.
 */
package app.sticker.model;

import com.dalveren.sz.mediasdk.sticker.framwork.model.BaseStickerCreateDto;

public class StickerCreateItem extends BaseStickerCreateDto {
    public String text;
    public int width;
    public int height;

    public StickerCreateItem(int type, String text, String id, int width, int height) {
        super(type);
        this.id = id;
        this.text = text;
        this.width = width;
        this.height = height;
    }
}
