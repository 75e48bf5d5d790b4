package app.delivery.core.presentation.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.delivery.core.presentation.view.HubScheduleOverviewView;
import com.dalveren.foody.driver.event.EventBroadcast;
import fd.delivery.core.event.data.NotificationData;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import vn.foody.delivery.R;

/**
 * The older app's MVP screen base: on create it makes the screen's presenter and has the screen
 * inject what the presenter needs (through {@code FdApplication.instance}'s components); it shows
 * the presenter's work in progress, and detaches the presenter when it closes.
 */
public abstract class BaseActivity<P extends BasePresenter> extends base.BaseActivity
        implements HubScheduleOverviewView {

    public P presenter;
    public ProgressDialog loadingDialog;
    /** The screen's own work, dropped when it closes. */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public abstract P createPresenter();

    public abstract void injectDependencies();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        injectDependencies();
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /** Shows a dialog of the screen, unless the screen is closing. */
    public void showDialog(Dialog dialog) {
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /** Shows an error's message (the general error when it has none) in a dialog of the screen. */
    public void showError(String message) {
        showMessage(TextUtils.isEmpty(message) ? getString(R.string.fd_error) : message);
    }

    private void showMessage(String message) {
        showDialog(new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null).create());
    }

    /** The screen is neither closing nor gone: delayed work for it may still run. */
    public boolean isActive() {
        return !isFinishing() && !isDestroyed();
    }

    /** Passes the data of each app event named key to the listener while the screen lives. */
    public void registerEvent(String key, Consumer<Object> listener) {
        EventBroadcast.subscribe(this, key, listener);
    }

    /** An app event with a message for the driver: shown in a dialog of the screen. */
    public void onEventReceived(NotificationData data) {
        showMessage(data.message);
    }

    public void showGeneralError() {
        Toast.makeText(this, R.string.fd_error, Toast.LENGTH_SHORT).show();
    }

    /** An upload the screen gave up before sending (its pictures could not be read). */
    public void onCancelUpload() {
        showGeneralError();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        disposables.clear();
        hideLoading();
        super.onDestroy();
    }
}
