/*
 * Loads a network configuration in two stages when run. First it reads JSON from the config
 * source, parses it with Gson into a NetworkConfigModel and converts it to a NetworkFrequecyModel
 * for onModelLoaded. Then it starts a ConfigFetcher on the same source, whose callback passes a
 * model to onModelReady. Each stage catches its own Throwable, so a failure while reading the
 * local config still lets the remote fetch start.
 */
package app.evrovia;

import app.networkconfig.ConfigFetcher;
import app.networkconfig.ConfigSource;
import app.networkconfig.InitCallback;
import app.networkmonitor.NetworkConfigUtil;
import app.networkmonitor.NetworkLog;
import com.google.gson.Gson;
import com.dalveren.sz.networkmonitor.data.NetworkConfigModel;
import com.dalveren.sz.networkmonitor.data.NetworkFrequecyModel;

public class NetInitTask implements Runnable {

    public ConfigSource configSource;
    public ConfigCallback listener;
    public InitCallback initCallback;

    public NetInitTask(ConfigSource configSource, ConfigCallback listener, InitCallback callback) {
        this.configSource = configSource;
        this.listener = listener;
        this.initCallback = callback;
    }

    @Override
    public void run() {
        // Both callbacks are required; if either is null, run returns without reading or fetching
        // anything.
        if (listener != null && initCallback != null) {
            //get local model
            try {
                String json = configSource.readConfig();
                NetworkConfigModel model = new Gson().fromJson(json, NetworkConfigModel.class);
                NetworkFrequecyModel frequecyModel = NetworkConfigUtil.toFrequencyModel(model);
                if (frequecyModel != null) {
                    listener.onModelLoaded(frequecyModel);
                }
                // This runs whether or not a local model was produced, but it is skipped when
                // reading, parsing or converting threw.
                initCallback.onInitialized();
            } catch (Throwable t) {
                NetworkLog.errorReported(t, "NetInitialTask error 1");
            }

            //get remote model
            try {
                ConfigFetcher getter = new ConfigFetcher();
                // Fetch errors are only logged and onModelReady is not called for them; a null
                // model from a successful fetch is dropped the same way.
                getter.fetch(configSource, new ConfigFetcher.Callback() {
                    @Override
                    public void onError(int errcode, String errmsg) {
                        NetworkLog.debug("NetInitialTask", "NetInitialTask get config " + errcode + "," + errmsg);
                    }

                    @Override
                    public void onDataGet(NetworkFrequecyModel networkFrequecyModel) {
                        NetworkLog.debug("NetInitialTask", "onDataGet success ");
                        if (networkFrequecyModel != null) {
                            listener.onModelReady(networkFrequecyModel);
                        }
                    }
                });
            } catch (Throwable t) {
                NetworkLog.errorReported(t, "NetInitialTask error 3");
            }
        }
    }


    /**
     * onModelLoaded receives the model built from the locally read config, onModelReady the one
     * delivered by the fetcher; either may never be called if its stage fails or yields null.
     */
    public interface ConfigCallback {
        void onModelLoaded(NetworkFrequecyModel model);
        void onModelReady(NetworkFrequecyModel model);
    }

}
