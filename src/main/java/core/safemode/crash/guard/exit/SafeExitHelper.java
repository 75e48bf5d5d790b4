package core.safemode.crash.guard.exit;

/** The safe exit broadcast's permission (the one the app's AppKiller uses) and whether the exit has begun. */
public final class SafeExitHelper {

    public static final String permission = "vn.foody.delivery.Broadcast.permission";
    public static boolean exiting;

    private SafeExitHelper() {
    }
}
