package noop;

import android.app.Application;

import app.alert.AlertLogger;

/**
 * The alert logger of a build without developer alerts: it drops every error and warning.
 */
public class NoOpAlertLogger implements AlertLogger {
    @Override
    public void init(Application app) {
    }

    @Override
    public void error(String tag, String msg, Throwable throwable) {
    }

    @Override
    public void warning(String tag, String msg, Throwable throwable) {
    }
}
