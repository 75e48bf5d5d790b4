package app.delivery.core.data.remote.config;

/** The remote config's end of the manual login: once lockUntil has passed, only Google signs in. */
public class LoginLockInfo {

    public String lockUntil;

    public String getLockUntil() {
        return lockUntil;
    }
}
