package editor;

import com.dalveren.sz.mediasdk.photoedit.editor.ViewType;

/**
 * Told of the photo editor's edits: a view (a brush stroke is one) added or removed, a change to
 * one starting and stopping, and the end of editing.
 */
public interface PhotoListener {
    void onViewAdded(int numberOfAddedViews);

    void onViewRemoved(ViewType viewType, int numberOfAddedViews);

    void onViewChangeStarted(ViewType viewType);

    void onViewChangeStopped(ViewType viewType);

    void onEditFinished();
}
