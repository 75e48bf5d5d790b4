package app.logupload;

/**
 * Stand-in for the log collector's access keys, which are not in the project (the collector is
 * the maker's service). No key is set, so requests go out unsigned.
 */
public final class SignConfig {
    private SignConfig() {
    }

    public static String getDeleteAccessKey() {
        return "";
    }

    public static String getDeleteSecretKey() {
        return "";
    }
}
