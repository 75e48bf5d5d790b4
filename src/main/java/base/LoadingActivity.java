package base;

import android.app.ProgressDialog;

import vn.foody.delivery.R;

/** A screen that blocks behind a "Loading…" dialog while it waits on the server. */
public abstract class LoadingActivity extends BaseActivity {

    public ProgressDialog loading;

    public void showLoading() {
        loading = ProgressDialog.show(this, null, getString(R.string.fd_label_loading), true, false);
    }

    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }
}
