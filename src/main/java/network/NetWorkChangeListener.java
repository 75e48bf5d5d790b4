package network;

/**
 * Told when the device's connectivity changes (not for the state at registration).
 */
public interface NetWorkChangeListener {
  void onNetworkChanged();
}
