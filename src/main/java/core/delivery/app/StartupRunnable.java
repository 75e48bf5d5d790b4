package core.delivery.app;

import com.pellavio.delivery.FdApplication;

import core.delivery.app.util.FileUtils;

/** The start's background work: the older app's log file is opened off the main thread. */
public class StartupRunnable implements Runnable {

    private final FdApplication application;

    public StartupRunnable(FdApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        FileUtils.init(application.getFilesDir());
        FileUtils.log("startup in " + application.getPackageName());
    }
}
