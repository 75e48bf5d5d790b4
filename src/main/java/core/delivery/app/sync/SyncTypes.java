package core.delivery.app.sync;

/** The kinds of sync the older app asks for. */
public final class SyncTypes {

    public static final int startupType = 1;

    private SyncTypes() {
    }
}
