package app.delivery.core.presentation.ui.home.profile.contactinfo;

import app.delivery.core.data.cache.AppSettings;
import app.delivery.core.presentation.base.BasePresenter;

/** The personal information screen's presenter: it reads the shipper from the memory cache. */
public class GeneralInfoPresenter extends BasePresenter<ProfileInfoBaseActivity> {

    public AppSettings memCache = AppSettings.shared;

    public GeneralInfoPresenter(ProfileInfoBaseActivity view) {
        super(view);
    }
}
