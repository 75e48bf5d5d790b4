package core.safemode.crash.guard;

import java.io.File;
import java.io.IOException;

import core.safemode.base.util.SafeModeManager;

/** The app status lock file: it stands while the app is in the foreground and goes in the background. */
public final class AppStatusLock implements SafeModeManager.Listener {

    public static final AppStatusLock INSTANCE = new AppStatusLock();

    public static File lockFile;

    private AppStatusLock() {
    }

    @Override
    public void onForeground() {
        File file = lockFile;
        if (file != null && !file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.getMessage();
            }
        }
    }

    @Override
    public void onBackground() {
        File file = lockFile;
        if (file != null) {
            file.delete();
        }
    }
}
