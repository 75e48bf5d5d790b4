package core.delivery.app.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import core.delivery.app.util.FileUtils;

/** Logs the screen turning on and off. */
public class ScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        FileUtils.log("screen " + (Intent.ACTION_SCREEN_ON.equals(intent.getAction()) ? "on" : "off"));
    }
}
