/*
 * Static permission checks on a sticker provider that ignore their argument: apply, move and scale
 * always return true and isLocked always returns false.
 */
package app.sticker.vm;

public final class StickerChecks {

    public static boolean canApply(StickerProvider it) {
        return true;
    }

    public static boolean canMove(StickerProvider it) {
        return true;
    }

    public static boolean canScale(StickerProvider it) {
        return true;
    }

    public static boolean isLocked(StickerProvider it) {
        return false;
    }

}
