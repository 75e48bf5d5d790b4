package app.client.delivery.presentation.ui.home.profile.settings;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.pellavio.delivery.presentation.ui.home.profile.settings.password.FdChangePasswordActivity_;
import com.pellavio.delivery.presentation.ui.home.profile.settings.password.FdCreatePasswordActivity_;
import com.pellavio.delivery.presentation.ui.home.profile.view.FdProfileRowView;

import app.delivery.core.presentation.base.BaseActivity;
import app.delivery.core.util.ResourceUtils;
import vn.foody.delivery.R;

/**
 * The settings: a row for each setting screen; the version row says whether the server knows a
 * newer version of the app than this one; the password row opens the change of the driver's
 * password, or its creation when the driver has none.
 */
public class BaseSettingsActivity extends BaseActivity<SettingsPresenter> implements SettingsView {

    public View singleAssignRow;
    public FdProfileRowView languageRow;
    public FdProfileRowView fontSizeRow;
    public View giftRow;
    public View checkVersionRow;
    public boolean hasUpdate;

    @Override
    public SettingsPresenter createPresenter() {
        return new SettingsPresenter(this);
    }

    @Override
    public void injectDependencies() {
    }

    @Override
    public void showVersion(int latestVersionCode) {
        int versionCode;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = 0;
        }
        hasUpdate = latestVersionCode > versionCode;
    }

    @Override
    public void openPassword(boolean hasPassword) {
        startActivity(new Intent(this, hasPassword ? FdChangePasswordActivity_.class : FdCreatePasswordActivity_.class));
    }

    @Override
    public void showError() {
        ResourceUtils.showToast(R.string.fd_error);
    }
}
