package app.navigation3

public class NavigationBlocker(private val blocked: Boolean = false) {
    /**
     * True when the interceptor has taken over the navigation, so the target is not launched.
     */
    public fun isBlocked(): Boolean {
        return blocked
    }
}
