package app.delivery.core.presentation.ui.editorder;

import com.dalveren.foody.driver.login.business.LoginRepository;

import app.delivery.core.data.model.ProfileInfo;
import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** The order editing instructions' presenter: it holds the signed-in driver's profile for the screen. */
public class EditOrderInstructionPresenter extends BasePresenter<HubScheduleOverviewView> {

    /** What the screen reads from memory: the driver's profile, none while no driver is signed in. */
    public static final class MemCache {
        public ProfileInfo profile;
    }

    public final MemCache memCache = new MemCache();

    public EditOrderInstructionPresenter(HubScheduleOverviewView view) {
        super(view);
        if (LoginRepository.INSTANCE.isLoginActive()) {
            memCache.profile = new ProfileInfo(LoginRepository.INSTANCE.getLoginData().getUserId());
        }
    }
}
