package remote;

/**
 * The callback a remote service answers through (ISDKState.setSDKInitListener).
 */
public interface EndPointGetter {
    void onResult(Connection2 connection);
}
