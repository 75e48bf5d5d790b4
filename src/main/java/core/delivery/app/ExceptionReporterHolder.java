package core.delivery.app;

/** Holds the exception reporter that FdApplication sets up at its start. */
public final class ExceptionReporterHolder {

    public static ExceptionReporter reporter;

    private ExceptionReporterHolder() {
    }
}
