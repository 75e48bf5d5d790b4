/*
 * Static entry points that each take a StickerHost, but every method body is empty, so calls never
 * read the host, context, request type, data or message and have no effect in any order; the only
 * result is getStickerLimit's fixed 1000.
 */
package app.sticker.ui;

import android.content.Context;

import java.io.Serializable;

/** Static no-op helpers for a StickerHost. */
public final class StickerActions {

    public static void initStickerView(final StickerHost host, final Context context) {
    }

    public static void hideStickers(StickerHost host) {
    }

    public static void saveStickerState(final StickerHost host, final Context ctx,
                                        final int requestType, final Serializable data) {
    }

    public static void restoreStickers(final StickerHost host, Context ctx, int requestType) {
    }

    public static void releaseStickers(final StickerHost host) {
    }

    public static void clearStickers(final StickerHost host) {
    }

    public static void onStickersChanged(StickerHost host) {
    }

    public static void logStickerEvent(StickerHost host, String message) {
    }

    public static void trackStickerEvent(StickerHost host, String message) {
    }

    public static void showStickerError(StickerHost host, String message) {
    }

    public static int getStickerLimit(StickerHost host) {
        // The host argument is never read, so any host, including null, gets 1000.
        return 1000;
    }
}
