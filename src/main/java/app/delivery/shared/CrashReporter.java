package app.delivery.shared;

/** Where the other version's screens report a caught fault. */
public interface CrashReporter {

    void logException(Throwable throwable, String message);
}
