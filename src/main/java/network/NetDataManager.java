/*
 * Holds the network monitor's frequency settings and status flags, and answers with fixed defaults
 * until a frequency model has been loaded. fetchConfig hands a NetInitTask to the default
 * executor, and its callback fills frequencyModel from a background thread, which is why that
 * field and the two flags are volatile. The ready and fetching flags are only stored here; callers
 * such as NetworkBusinessImpl set them and read them to decide whether to start a load or a check.
 */
package network;

import com.dalveren.sz.networkmonitor.data.NetBasicModel;
import com.dalveren.sz.networkmonitor.data.NetworkFrequecyModel;

import networkapi.ConfigBiz;
import networkapi.ConfigStore;

import app.evrovia.NetInitTask;
import app.networkmonitor.NetworkLog;

import executors.Executors2;

public class NetDataManager {

  public volatile boolean ready = false;

  public volatile boolean fetching = false;

  public boolean enabled = true;

  public volatile NetworkFrequecyModel frequencyModel; //网络频率
  public NetBasicModel basicModel = new NetBasicModel();  //基础网络数据

  public ConfigStore configStore; //存储区

  public NetDataManager(ConfigStore configStore) {
    this.configStore = configStore;
  }

  public final void fetchConfig(ConfigBiz configBiz) {
    Executors2.getDefaultExecutor().execute(new NetInitTask(configStore, new NetInitTask.ConfigCallback() {
      @Override
      public void onModelLoaded(NetworkFrequecyModel model) {
        NetworkLog.debug("NetDataManager", "onConfigRead finish");

        // A loaded model is taken only while nothing is set yet, so it never replaces a model that
        // is already in place.
        if (frequencyModel == null && model != null) {
          frequencyModel = model;
        }
      }

      @Override
      public void onModelReady(NetworkFrequecyModel model) {
        if (model != null) {
          NetworkLog.debug("NetDataManager", "onConfigGet " + model.toString());
          // The copy carries three fields and not lastModifyTime, so a time stored earlier through
          // setLastModifyTime is lost when this copy replaces the old model.
          NetworkFrequecyModel result = new NetworkFrequecyModel();
          result.setTimeInterval(model.getTimeInterval());
          result.setMinTimeInterval(model.getMinTimeInterval());
          result.setMtrCount(model.getMtrCount());
          frequencyModel = result;
        }
      }
    }, configBiz));

  }

  public long getLastModifyTime() {
    // With no model this returns 0, so the elapsed time in NetworkBusinessImpl.canHandle becomes
    // the whole epoch time and passes the interval check.
    return frequencyModel != null ? frequencyModel.getLastModifyTime() : 0;
  }

  public int getMtrCount() {
    // The defaults are 10, 900000 ms (15 minutes) and 600000 ms (10 minutes) until a model exists.
    return frequencyModel != null ? frequencyModel.getMtrCount() : 10;
  }

  public long getTimeInterval() {
    return frequencyModel != null ? frequencyModel.getTimeInterval() : 900000L;
  }

  public long getMinTimeInterval() {
    return frequencyModel != null ? frequencyModel.getMinTimeInterval() : 600000L;
  }

  public void loadConfig(ConfigBiz configBiz) {
    fetchConfig(configBiz);
  }

  public boolean isEnabled() {
    return enabled;
  }

  public boolean isFetching() {
    return fetching;
  }

  public boolean isReady() {
    return ready;
  }

  public void setFetching(boolean fetching) {
    this.fetching = fetching;
  }

  public void setReady(boolean ready) {
    this.ready = ready;
  }

  public void setLastModifyTime(long time) {
    NetworkLog.debug("NetDataManager", "setModifyTime " + time);
    // A time given before any model exists is logged and then dropped.
    if (frequencyModel != null) {
      frequencyModel.setLastModifyTime(time);
    }
  }

  public void setDetectEnabled(boolean enabled) {
    if (basicModel != null) {
      basicModel.setShouldDetect(enabled);
    }
  }

}
