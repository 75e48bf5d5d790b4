package core.delivery.app;

import android.content.Intent;

import com.dalveren.android.safemode.SafeModeService;
import com.dalveren.foody.driver.setting.SafeModeActivity;
import com.pellavio.delivery.FdApplication;

/** Opens the safe mode screen when crashes repeat (the app's own SafeModeActivity). */
public class SafeModePrimaryCallback implements SafeModeService.SafeModeListener {

    private final FdApplication application;

    public SafeModePrimaryCallback(FdApplication application) {
        this.application = application;
    }

    @Override
    public void onSafeMode() {
        Intent intent = new Intent(application, SafeModeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }
}
