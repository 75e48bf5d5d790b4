package app.delivery.core.local.store;

import com.dalveren.foody.driver.login.business.LoginRepository;

/** The older app's memory cache of the signed-in account, as the app's login keeps it. */
public class AppSettings {

    public static final class Account {
        public String getAccessToken() {
            return LoginRepository.INSTANCE.getLoginData().getToken();
        }
    }

    public final Account account = new Account();
}
