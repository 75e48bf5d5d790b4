package app.core.delivery.presentation.ui.home.notification;

import app.delivery.core.util.ResourceUtils;
import io.reactivex.functions.Consumer;
import vn.foody.delivery.R;

/** A failed notification load is a toast. */
public final class NotificationLoadErrorListener implements Consumer<Throwable> {

    public static final NotificationLoadErrorListener INSTANCE = new NotificationLoadErrorListener();

    @Override
    public void accept(Throwable error) {
        ResourceUtils.showToast(R.string.fd_error);
    }
}
