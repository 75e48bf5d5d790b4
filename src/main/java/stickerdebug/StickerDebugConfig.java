package stickerdebug;

/**
 * Debug switch of the sticker editor: when on, sticker actions show a toast. Off in the app.
 */
public class StickerDebugConfig {
    public static boolean enabled = false;
}
