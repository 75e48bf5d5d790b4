package app.navigation3

public class NavigationBlocker {
    /**
     * isBlocked never returns; every call throws NullPointerException.
     */
    public fun isBlocked(): Boolean {
        throw NullPointerException()
    }
}
