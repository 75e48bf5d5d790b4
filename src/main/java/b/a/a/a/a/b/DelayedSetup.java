package b.a.a.a.a.b;

import androidx.core.content.ContextCompat;

import vn.foody.delivery.R;

/** Once the home has settled, its status bar takes the home's colour. */
public final class DelayedSetup implements Runnable {

    private final HomeBaseActivity home;

    public DelayedSetup(HomeBaseActivity home) {
        this.home = home;
    }

    @Override
    public void run() {
        if (home.isActive()) {
            home.getWindow().setStatusBarColor(ContextCompat.getColor(home, R.color.fd_home_status_bar));
        }
    }
}
