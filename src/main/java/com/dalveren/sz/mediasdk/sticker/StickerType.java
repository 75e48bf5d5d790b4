/*
 * Maps integer sticker codes to named sticker kinds. Unsupported is the fallback for any code that
 * has no match. The codes do not follow declaration order (Text is 6, Gif is 19), so a constant's
 * ordinal must not be used in place of its code.
 */
package com.dalveren.sz.mediasdk.sticker;

import androidx.annotation.NonNull;

public enum StickerType {

    Unsupported(0, "Unsupported"),
    Image(1, "Image"),
    Gif(19, "Gif"),
    Text(6, "Text"),
    Mention(2, "Mention"),
    Voucher(3, "Voucher"),
    Comment(4, "Comment"),
    Buyer(5, "Buyer"),
    Youtube(18, "Youtube"),
    GifEntrance(20, "GifEntrance");

    public int code;
    public String name;

    StickerType(int code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Compares the code against each known constant in turn. Any unmatched value, such as 7, falls
     * through to Unsupported, and so does 0, which is Unsupported's own code. Never returns null.
     */
    public static StickerType from(int code){
       if (code == Image.code) {
           return Image;
       }
       if (code == Gif.code) {
           return Gif;

       }

      if (code == Text.code) {
          return Text;
      }
       if (code == Mention.code) {
          return Mention;
       }

       if (code == Voucher.code) {
         return Voucher;

       }
        if (code == Comment.code) {
           return Comment;
        }
        if (code == Buyer.code) {
           return Buyer;
        }

        if (code == Youtube.code) {
          return Youtube;
        }
        if (code == GifEntrance.code) {
           return GifEntrance;
        }

      return StickerType.Unsupported;
    }

    @NonNull
    @Override
    public String toString() {
        return name;
    }

    /**
     * Since from never returns null, this always yields a name. For example, 19 gives "Gif" and 99
     * gives "Unsupported".
     */
    public static String toString(int code) {
        StickerType type = StickerType.from(code);
        return type.name;
    }
}
