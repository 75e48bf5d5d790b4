package preview.render;

import android.content.Context;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * The view a template preview is drawn on: one TextureView filling it. releaseResources drops the
 * surface when the preview ends.
 */
public class DialogInfo extends FrameLayout {
    public TextureView textureView;

    public DialogInfo(@NonNull Context context) {
        super(context);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void releaseResources() {
        removeAllViews();
        textureView = null;
    }
}
