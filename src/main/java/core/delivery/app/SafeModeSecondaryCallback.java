package core.delivery.app;

import java.io.File;

import com.dalveren.android.safemode.SafeModeService;
import com.pellavio.delivery.FdApplication;

import core.safemode.crash.guard.AppStatusLock;

/** Cleans up before a safe exit: the app status lock goes, so the next start is not taken as a crash. */
public class SafeModeSecondaryCallback implements SafeModeService.ProcessCleaner {

    private final FdApplication application;

    public SafeModeSecondaryCallback(FdApplication application) {
        this.application = application;
    }

    @Override
    public void clean() {
        File lockFile = AppStatusLock.lockFile;
        if (lockFile != null) {
            lockFile.delete();
        }
    }
}
