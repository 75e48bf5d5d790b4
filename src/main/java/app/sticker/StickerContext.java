/*
 * Bundles the Android context and the owning StickerManager for sticker views and view models. It
 * also holds a container view group that is either supplied or fetched lazily from the manager's
 * host.
 */
package app.sticker;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class StickerContext {

    @NonNull
    public final Context context;

    @NonNull
    public final StickerManager manager;

    public StickerContext(@NonNull StickerManager manager) {
        this(manager, null);
    }

    public ViewGroup container;

    /**
     * The first non-null lookup is cached, so later calls return the same group.
     */
    public ViewGroup getContainer() {
        if (container == null) {
            container = manager.stickerHost.getStickerViewHelper().getStickerContainer();
        }
        return container;
    }

    public StickerContext(@NonNull StickerManager manager, ViewGroup container) {
        this.context = manager.context;
        this.container = container;
        this.manager = manager;
    }
}
