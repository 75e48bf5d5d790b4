package shared.delivery.core.presentation.ui.user.configdebug;

import com.dalveren.foody.driver.setting.LanguageManager;

import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.partner.local.prefs.SessionStore;

/** The debug settings screen's presenter: the session store it resets, and the app's language. */
public class ConfigDebugPresenter extends BasePresenter<ConfigDebugView> {

    public SessionStore sessionStore;

    public ConfigDebugPresenter(ConfigDebugView view) {
        super(view);
    }

    public String currentLanguage() {
        return LanguageManager.INSTANCE.getLanguageCode();
    }
}
