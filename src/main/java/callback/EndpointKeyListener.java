package callback;

/**
 * Told when the endpoint config entry it registered for was stored again; fromServer is true
 * when the data came from the server, false when it came from the local cache.
 */
public interface EndpointKeyListener {
    void onKeyUpdated(String key, boolean fromServer);
}
