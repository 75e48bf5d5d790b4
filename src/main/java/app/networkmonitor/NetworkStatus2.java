package app.networkmonitor;

public class NetworkStatus2 {

    /**
     * This method will call the platform code to get the status of the network to see if it is connected
     *
     * @return whether connected
     */
    public static boolean isNetworkConnected() {
        // Goes through the shared NetworkChecker, so the application must be set first.
        return NetworkChecker.getInstance().isConnected();
    }

}
