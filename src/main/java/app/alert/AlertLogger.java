/*
 * Contract for alert sinks that are initialised with the application and then receive errors and
 * warnings.
 */
package app.alert;

import android.app.Application;

public interface AlertLogger {
    void init(Application app);

    void error(String tag, String msg, Throwable throwable);

    void warning(String tag, String msg, Throwable throwable);
}
