package listener;

/**
 * Told when the endpoint service has fetched a new strategy from the server.
 */
public interface EndPointUpdateListener {
  void onUpdate();
}
