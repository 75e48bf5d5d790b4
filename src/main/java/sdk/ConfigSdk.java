package sdk;

/**
 * Holds the last endpoint config the server sent, as the service received it.
 */
public class ConfigSdk {
  private static final ConfigSdk INSTANCE = new ConfigSdk();

  private volatile String config;

  public static ConfigSdk getInstance() {
    return INSTANCE;
  }

  public void saveConfig(String config) {
    this.config = config;
  }
}
