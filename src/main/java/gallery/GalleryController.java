/*
 * Connects a media gallery view to its host. Selection queries and decisions go to a single
 * GalleryCallback, progress events go to a single ProgressListener, and add, remove, reset and
 * preview events go to every registered SelectionListener in registration order. With no callback
 * set, each query returns a fixed default: false for selectability, 0 for counts and limits, -1
 * for an index. Each forwarding method does nothing when its target is missing. release nulls
 * every reference, including the listener list, so addListener and the listener-notifying methods
 * belong before it.
 */
package gallery;

import com.dalveren.sz.mediasdk.config.SSZMediaGalleryType;

import java.util.ArrayList;
import java.util.List;

import media.MediaItem;

public class GalleryController<T> {
    /**
     * Starts at 0 until setGalleryType stores a value, and only getGalleryType reads it.
     */
    @SSZMediaGalleryType
    public int galleryType = 0;
    public GalleryCallback callback;
    public ProgressListener progressListener;
    /**
     * setMediaList stores the caller's list itself, not a copy, so release clears that same list
     * the caller handed in.
     */
    public List<MediaItem> mediaList = new ArrayList<>();
    /**
     * Kept in registration order. addListener skips any entry already present by equals, so each
     * listener is notified once per event.
     */
    public List<SelectionListener> listeners = new ArrayList<>();

    public boolean canSelect(MediaItem item) {
        if (callback != null) {
            return callback.canSelect(item);
        }
        return false;
    }

    public boolean canSelectPath(String path) {
        if (callback != null) {
            return callback.isPathSelectable(path);
        }
        return false;
    }

    public int getSelectedCount() {
        if (callback != null) {
            return callback.getSelectedCount();
        }
        return 0;
    }

    public int getGalleryType() {
        return galleryType;
    }

    public int getMaxSelect() {
        if (callback != null) {
            return callback.getMaxSelectNum();
        }
        return 0;
    }

    /**
     * Returns -1 when no callback is set; otherwise it returns whatever index the callback gives
     * for the path.
     */
    public int getSelectedIndex(String item) {
        return callback != null ? callback.getPathIndex(item) : -1;
    }

    public void previewItem(int pos, MediaItem item) {
        // Listeners run synchronously in list order. A listener that adds or removes listeners
        // during the call makes the ArrayList iterator throw ConcurrentModificationException.
        for(SelectionListener listener : listeners){
            listener.onItemPreview(pos, item);
        }
    }

    public void notifyReset() {
        for(SelectionListener listener : listeners){
            listener.onReset();
        }
    }

    public void notifyItemAdded(int pos, MediaItem item) {
        for(SelectionListener listener : listeners){
            listener.onItemAdded(pos, item);
        }
    }

    public void notifyItemRemoved(int pos, MediaItem item) {
        for(SelectionListener listener : listeners){
            listener.onItemRemoved(pos, item);
        }
    }

    /**
     * Unlike the other notify methods, updates go to the callback, not to the SelectionListener
     * list.
     */
    public void notifyItemUpdated(int pos, MediaItem item) {
        if (callback != null) {
            callback.onItemUpdated(pos, item);
        }
    }

    public void updateSelection(List<MediaItem> viewSelection, List<MediaItem> enabledSet, MediaItem item, int nextSelectIndex) {
        if (callback != null) {
            callback.updateSelection(viewSelection, enabledSet, item, nextSelectIndex);
        }
    }

    public void notifyProgress(long p, long t) {
        if (progressListener != null) {
            progressListener.onProgress(p, t);
        }
    }

    public void notifyStarted(int pos) {
        if (progressListener != null) {
            progressListener.onStarted(pos);
        }
    }

    public void notifyStopped(int pos) {
        if (progressListener != null) {
            progressListener.onStopped(pos);
        }
    }

    public void release() {
        if (callback != null) {
            callback = null;
        }
        if (progressListener != null) {
            progressListener = null;
        }
        if (mediaList != null) {
            mediaList.clear();
            mediaList = null;
        }
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
    }

    /**
     * Calls onItemSelected only when the callback's canSelect approves the item and reports
     * onSelectRejected otherwise; with no callback nothing happens.
     */
    public void toggleItem(int pos, MediaItem item) {
        if (callback != null) {
            boolean canSelect = callback.canSelect(item);
            if (canSelect) {
                callback.onItemSelected(pos, item);
            } else {
                callback.onSelectRejected(item);
            }
        }
    }

    public void addListener(SelectionListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setCallback(GalleryCallback callback) {
        this.callback = callback;
    }

    public void setGalleryType(@SSZMediaGalleryType int galleryType) {
        this.galleryType = galleryType;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setMediaList(List<MediaItem> list) {
        this.mediaList = list;
    }

    public interface AttachListener {
        void onAttached(GalleryController controller);
    }

    /**
     * Receives events from the notify methods and previewItem. The int named fake carries the pos
     * passed to them, unchanged.
     */
    public interface SelectionListener {
        void onItemAdded(int fake, MediaItem item);

        void onItemRemoved(int fake, MediaItem item);

        void onReset();

        void onItemPreview(int fake, MediaItem item);
    }

    /**
     * Owns the selection state; every selection query and decision in the controller is delegated
     * here.
     */
    public interface GalleryCallback<T> {
        boolean canSelect(MediaItem item);

        boolean isPathSelectable(String path);

        int getSelectedCount();

        int getPathIndex(String path);

        void onSelectRejected(MediaItem item);

        int getMaxSelectNum();

        void updateSelection(List<MediaItem> viewSelection, List<MediaItem> enabledSet, MediaItem item, int nextSelectIndex);

        void onItemSelected(int pos, MediaItem item);

        void onItemUpdated(int pos, MediaItem item);
    }

    /**
     * Receives the notifyProgress values as cur and total, and the positions given to
     * notifyStarted and notifyStopped.
     */
    public interface ProgressListener<T> {
        void onProgress(long cur, long total);

        void onStarted(int pos);

        void onStopped(int pos);
    }
}
