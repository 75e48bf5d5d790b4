/*
 * Frame layout that lays a scratch-off cover over its other children and relays the cover's start,
 * progress and done callbacks to an optional external listener. Children added while
 * childrenVisible is true are made invisible, so nothing underneath shows before scratching. The
 * first scratch start or finishScratch makes them visible again, and reaching done hides the cover
 * with GONE. startScratch enables touch and redraws the cover.
 */
package app.scratch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ScratchCardView extends FrameLayout implements ScratchListener {

    public final ScratchView scratchView;
    public boolean childrenVisible = true; // Hide other views on the first scratch action / call

    public ScratchListener listener;

    public ScratchCardView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The cover reports to this view and is added before the hierarchy listener is set, so
        // that listener never hides it.
        scratchView = new ScratchView(context, attrs, defStyleAttr);
        scratchView.setRevealListener(this);
        addScratchView();

        setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(final View parent, final View child) {
                if (childrenVisible) {
                    // Made invisible rather than removed, so it still takes part in layout under
                    // the cover.
                    child.setVisibility(INVISIBLE);
                }
            }

            @Override
            public void onChildViewRemoved(final View parent, final View child) {
            }
        });
    }

    @Override
    public void onProgressChanged(final float ratio) {
        if (listener != null) {
            listener.onProgressChanged(ratio);
        }
    }

    @Override
    public void onScratchStarted() {
        // Cleared first so children added from now on stay visible.
        childrenVisible = false;

        showOtherChildren();

        if (listener != null) {
            listener.onScratchStarted();
        }
    }

    @Override
    public void onScratchDone() {
        // The cover is hidden before the listener hears of it, so the content is already exposed
        // when the callback runs.
        hideScratchView();

        if (listener != null) {
            listener.onScratchDone();
        }
    }

    public final void hideScratchView() {
        scratchView.setVisibility(GONE);
    }

    public void startScratch() {
        setScratchEnabled(true);
        // Does nothing while the cover has zero size; otherwise it shows the cover again and
        // redraws it in full.
        scratchView.initScratch();
    }

    public void finishScratch() {
        childrenVisible = false;

        showOtherChildren();

        // Goes through the same path as a finished scratch, so the listener gets onScratchDone for
        // a programmatic finish too.
        onScratchDone();
    }

    public ScratchListener getScratchCardListener() {
        return listener;
    }

    public final void showOtherChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            // The cover is skipped so its own visibility, GONE once done, is not overridden.
            if (!(getChildAt(i) instanceof ScratchView)) {
                getChildAt(i).setVisibility(VISIBLE);
            }
        }
    }

    public final void addScratchView() {
        scratchView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(scratchView);
    }

    /* react props */

    public void setPlaceHolder(@Nullable String url) {
        scratchView.setPlaceHolder(url);
    }

    public void setPlaceHolderColor(final String color) {
        scratchView.setPlaceHolderColor(color);
    }

    public void setRevealFullAtRatio(float ratio) {
        scratchView.setRevealFullAtRatio(ratio);
    }

    public void setScratchBrushSize(float size) {
        scratchView.setScratchBrushSize(size);
    }

    public void setScratchCardListener(@NonNull ScratchListener scratchCardListener) {
        this.listener = scratchCardListener;
    }

    public void setScratchEnabled(boolean enabled) {
        scratchView.setScratchEnabled(enabled);
    }
}
