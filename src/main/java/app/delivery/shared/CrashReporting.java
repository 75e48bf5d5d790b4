package app.delivery.shared;

/** The crash reporter the screens report to; none is set here, and callers skip it when null. */
public final class CrashReporting {

    public static CrashReporter reporter;

    private CrashReporting() {
    }
}
