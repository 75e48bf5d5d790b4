package core.delivery.app;

import android.util.Log;

/** The older app's exception reporter, kept in {@link ExceptionReporterHolder} from the start. */
public class ExceptionReporter {

    /** Logs an error the app caught, with what it was doing. */
    public void report(Throwable error, Object extra) {
        Log.e("ExceptionReporter", String.valueOf(extra), error);
    }
}
