package core.safemode.crash.guard;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import com.dalveren.android.safemode.CrashWatcher;
import com.dalveren.android.safemode.SafeModeService;

/**
 * The safe mode state of this start: whether the last run asked it to exit, and what a crash does.
 * Three crashes within a minute: the app goes into safe mode now if it is in the foreground, else
 * the next start exits (the exitNextTime marker).
 */
public final class SafeModeState implements CrashWatcher.CrashListener {

    public static final SafeModeState INSTANCE = new SafeModeState();

    public static Context context;
    public static String rootPath;
    public static boolean exitNextTime;
    public static SafeModeService.SafeModeListener primaryCallback;
    public static SafeModeService.ProcessCleaner secondaryCallback;

    private SafeModeState() {
    }

    @Override
    public void onCrash() {
        if (CrashWatcher.INSTANCE.getCrashCount(60) < 3) {
            return;
        }
        File lockFile = AppStatusLock.lockFile;
        if (lockFile != null && lockFile.exists()) {
            if (primaryCallback != null) {
                primaryCallback.onSafeMode();
            }
        } else {
            try {
                new File(rootPath + "/exitNextTime").createNewFile();
            } catch (IOException e) {
                e.getMessage();
            }
        }
        if (secondaryCallback != null) {
            secondaryCallback.clean();
        }
    }
}
