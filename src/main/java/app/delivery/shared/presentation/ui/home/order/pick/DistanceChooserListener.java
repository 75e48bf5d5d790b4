package app.delivery.shared.presentation.ui.home.order.pick;

import com.pellavio.delivery.presentation.ui.home.order.pick.view.FdDistanceChooserView;

/** The pick list's distance chooser callback: each step of the chooser reaches its host, the pick list. */
public final class DistanceChooserListener implements FdDistanceChooserView.DistanceChooserCallback {

    public final Host host;

    public DistanceChooserListener(Host host) {
        this.host = host;
    }

    /** The pick list, which loads its orders again for the distance now chosen. */
    public interface Host {
        void onDistanceChanged(boolean reload);
    }
}
