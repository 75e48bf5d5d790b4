package app.client.delivery.presentation.ui.splash;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import com.dalveren.foody.driver.MainActivity;
import com.pellavio.delivery.presentation.ui.user.login.FdLoginActivity_;

import app.delivery.core.presentation.base.BaseActivity;

/**
 * The other version's startup screen: once drawing over other apps is allowed it opens the login
 * when the driver is logged out, else what the login opens once signed in (the app's home).
 */
public class LogRepository extends BaseActivity<SplashPresenter> {

    /** The overlay permission settings, opened from the screen's dialog. */
    public static final int REQUEST_OVERLAY_PERMISSION = 1;

    public TextView versionView;
    /** A fresh start: a screen restored by the system waits for the result it asked for instead. */
    public boolean ready;

    @Override
    public SplashPresenter createPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    public void injectDependencies() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ready = savedInstanceState == null;
        super.onCreate(savedInstanceState);
    }

    /** Back from the overlay settings: goes on when drawing over other apps is now allowed. */
    public void resumeStartup() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
            startApp(false);
        } else {
            finish();
        }
    }

    /** Opens the login, or the home when signed in (or back from the login, signedIn). */
    public void startApp(boolean signedIn) {
        Class<?> next = signedIn || presenter.loggedIn ? MainActivity.class : FdLoginActivity_.class;
        startActivity(new Intent(this, next));
        finish();
    }
}
