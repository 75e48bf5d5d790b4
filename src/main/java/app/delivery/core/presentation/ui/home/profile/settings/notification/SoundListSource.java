package app.delivery.core.presentation.ui.home.profile.settings.notification;

import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Reads the device's notification sounds, as the app's own sound setting does. */
public final class SoundListSource implements Callable<List<NotificationSound>> {

    public final Context context;

    public SoundListSource(Context context) {
        this.context = context;
    }

    @Override
    public List<NotificationSound> call() {
        RingtoneManager manager = new RingtoneManager(context);
        manager.setType(RingtoneManager.TYPE_NOTIFICATION);
        List<NotificationSound> sounds = new ArrayList<>();
        Cursor cursor = manager.getCursor();
        try {
            while (cursor.moveToNext()) {
                sounds.add(new NotificationSound(
                        cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX),
                        cursor.getString(RingtoneManager.URI_COLUMN_INDEX) + "/" + cursor.getString(RingtoneManager.ID_COLUMN_INDEX)));
            }
        } finally {
            cursor.close();
        }
        return sounds;
    }
}
