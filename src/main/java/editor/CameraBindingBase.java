package editor;

import android.content.Context;
import android.view.View;

import com.dalveren.sz.mediasdk.photoedit.editor.PhotoEditorView;
import com.dalveren.sz.mediasdk.photoedit.editor.ViewType;

import java.util.Stack;

import photoeditor.MediaJob;

/**
 * The photo editor over a PhotoEditorView: it drives the view's brush layer (brush mode, colour,
 * size, the drawn paths) and tells its PhotoListener of each stroke as an added view. Built with
 * its Builder; while not enabled, brush mode stays off.
 */
public class CameraBindingBase {

    public final Context context;
    public final PhotoEditorView photoEditorView;
    public final MediaJob brushDrawingView;
    public final boolean enabled;
    public PhotoListener photoListener;

    public CameraBindingBase(Builder builder) {
        this.context = builder.context;
        this.photoEditorView = builder.photoEditorView;
        this.brushDrawingView = photoEditorView.getBrushDrawingView();
        this.enabled = builder.enabled;
        brushDrawingView.setStrokeListener(new MediaJob.StrokeListener() {
            @Override
            public void onStrokeStarted() {
                if (photoListener != null) {
                    photoListener.onViewChangeStarted(ViewType.BRUSH_DRAWING);
                }
            }

            @Override
            public void onStrokeFinished() {
                if (photoListener != null) {
                    photoListener.onViewChangeStopped(ViewType.BRUSH_DRAWING);
                    photoListener.onViewAdded(brushDrawingView.getDrawingPaths().size());
                }
            }
        });
    }

    public void setPhotoListener(PhotoListener photoListener) {
        this.photoListener = photoListener;
    }

    public boolean getBrushMode() {
        return brushDrawingView.getBrushMode();
    }

    /**
     * Turns brush mode on or off; the brush layer shows while it is on or holds strokes.
     */
    public void setBrushDrawingMode(boolean brushMode) {
        boolean on = enabled && brushMode;
        brushDrawingView.setBrushMode(on);
        brushDrawingView.setVisibility(on || !brushDrawingView.getDrawingPaths().isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void setBrushColor(int color, boolean brushMode) {
        brushDrawingView.setBrushColor(color);
        setBrushDrawingMode(brushMode);
    }

    public void setBrushSize(int size, boolean brushMode) {
        brushDrawingView.setBrushSize(size);
        setBrushDrawingMode(brushMode);
    }

    public int getDrawingPathSize() {
        return brushDrawingView.getDrawingPaths().size();
    }

    public Stack<MediaJob.DrawingPath> getDrawingPaths() {
        return brushDrawingView.getDrawingPaths();
    }

    public static class Builder {
        public final Context context;
        public final PhotoEditorView photoEditorView;
        public boolean enabled;

        public Builder(Context context, PhotoEditorView photoEditorView) {
            this.context = context;
            this.photoEditorView = photoEditorView;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public CameraBindingBase build() {
            return new CameraBindingBase(this);
        }
    }
}
