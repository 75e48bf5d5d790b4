package app.delivery.core.presentation.ui.user.inputinfo;

import android.view.View;

import com.pellavio.delivery.presentation.ui.user.inputinfo.FdInputIdImageView;

/** A tap on the identity photo box asks its callback for a photo. */
public final class ImageClickListener implements View.OnClickListener {

    private final FdInputIdImageView view;

    public ImageClickListener(FdInputIdImageView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        FdInputIdImageView.Callback callback = view.getCallback();
        if (callback != null) {
            callback.onImageSelected(view);
        }
    }
}
