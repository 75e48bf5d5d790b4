/*
 * Runs the periodic refresh of endpoint data and builds image URLs from the fetched configuration.
 * init registers a network listener and posts two delayed tasks on a main-thread Handler: a cache
 * load after 2 s and, after 10 s, init(Context) if the service is not yet on. init(Context)
 * installs the update callback on EndRetriverCache, triggers a fetch and starts the interval
 * timer. pollTask hands over to intervalTask, which re-posts itself with the cache's interval
 * time, and timerState carries the state passed to the next fetch. getImgUrl and getImgUrlResult
 * pick an Endpoint by spec key, fall back to key 100, and choose one of its domains at random.
 */
package endpoint;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import app.endpoint.EndpointManager;
import app.endpoint.MmsConfigManager;
import com.dalveren.sz.endpoint.endpointservice.model.Config;
import com.dalveren.sz.endpoint.endpointservice.model.EndRetriverCache;
import com.dalveren.sz.endpoint.endpointservice.model.Endpoint;
import com.dalveren.sz.endpoint.endpointservice.model.MMSImg;
import com.dalveren.sz.endpoint.endpointservice.model.MMSImgData;
import com.dalveren.sz.endpoint.endpointservice.network.NetWorkUtils;
import teldavel.dispatch.DetectManager;
import app.debug.AppContextHolder;
import app.logging5.Logger2;
import mms.MmsImgScheduleResult;
import listener.EndPointUpdateListener;
import network.NetWorkChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class EndPointServiceManager {
  public EndPointProvider endPointProvider;
  public static volatile EndPointServiceManager mInstance;
  /**
   * Passed as the state of the next timed fetch: 1 at start, 3 after a network change, 4 after any
   * fetch from pollTask or checkJob.
   */
  public int timerState = 1;

  public EndPointServiceManager() {
    endPointProvider = EndPointProvider.getInstance();
  }

  public static EndPointServiceManager getInstance() {
    if (mInstance == null) {
      synchronized (EndPointServiceManager.class) {
        if (mInstance == null) {
          mInstance = new EndPointServiceManager();
        }
      }
    }
    return mInstance;
  }

  /**
   * Notified only from the update callback's branch for codes other than -1.
   */
  public ArrayList<EndPointUpdateListener> listeners = new ArrayList<>();
  /**
   * Bound to the main looper, so every timer task and every delayed init step runs on the main
   * thread.
   */
  public Handler handler = new Handler(Looper.getMainLooper());

  /**
   * Read through isEnabled; EndPointProvider.retryGetEndPoint skips fetching when it is false.
   */
  public boolean serviceEnabled = true;
  /**
   * Volatile because it is read from the network listener's thread and set on the main thread by
   * the 10-second check.
   */
  public volatile boolean serviceOn = false;

  public void init() {
    NetWorkUtils.registerNetworkListener(
        new NetWorkChangeListener() {
          @Override
          public void onNetworkChanged() {

            Logger2.info(
                "EndPointServiceManager", "onNetworkChange " + NetWorkUtils.isNetworkConnected());
            // Network changes trigger fetches only once the service is on; before that, only
            // MmsConfigManager is notified.
            if (isServiceOn()) {
              if (NetWorkUtils.isNetworkConnected()) {
                // When connected, fetch with state 0 now and run pollTask after the network-switch
                // delay.
                endPointProvider.requestEndPoints();
                timerState = 3;
                // removeCallbacksAndMessages(null) drops every pending runnable on this handler,
                // including the delayed init steps if they have not run yet.
                handler.removeCallbacksAndMessages(null);
                Logger2.info(
                    "EndPointServiceManager",
                    "delaytime " + EndRetriverCache.getInstance().getNetworkSwitchDelayTime());
                handler.postDelayed(
                    pollTask, EndRetriverCache.getInstance().getNetworkSwitchDelayTime());
              } else {
                // When disconnected, request with state 1 and schedule pollTask after the
                // network-failure retry period instead.
                endPointProvider.requestEndPointsWith(1);
                timerState = 3;
                handler.removeCallbacksAndMessages(null);
                Logger2.info(
                    "EndPointServiceManager",
                    "getNetworkFailRetryPeriod "
                        + EndRetriverCache.getInstance().getNetworkFailRetryPeriod());
                handler.postDelayed(
                    pollTask, EndRetriverCache.getInstance().getNetworkFailRetryPeriod());
              }
            }
            // Runs on every network change, whether or not the service is on.
            MmsConfigManager.getInstance().onNetworkChanged();
          }
        });
    // The cache load and detector registration are deferred by 2000 ms.
    handler.postDelayed(
        new Runnable() {
          @Override
          public void run() {
            DetectManager.getInstance().register();
            endPointProvider.loadCacheAsync();
          }
        },
        2000);
    // After 10000 ms the service is switched on and started only if nothing has switched it on
    // yet. serviceOn is set before init(Context), so a network change during start-up already
    // takes the active path.
    handler.postDelayed(
        new Runnable() {
          @Override
          public void run() {
            Logger2.info("EndPointServiceManager", "checkServiceOn");
            if (!isServiceOn()) {
              Logger2.info("EndPointServiceManager", "checkServiceOn 2");
              setServiceOn(true);
              init(AppContextHolder.getContext());
              AppContextHolder.registerListener(new AppContextHolder.AppContextListener() {});
            }
          }
        },
        10000);
  }

  public Runnable pollTask =
      new Runnable() {
        @Override
        public void run() {
          Logger2.info("EndPointServiceManager", "in timetask now");
          try {
            // Uses the state set by the network listener (3), then switches to 4 for every later
            // timed fetch.
            endPointProvider.retryGetEndPoint(timerState);
            timerState = 4;
            handler.removeCallbacksAndMessages(null);
            // An interval of zero or less stops the timer chain here, because intervalTask is not
            // posted.
            if (EndRetriverCache.getInstance().getIntervalTime() > 0) {

              handler.postDelayed(intervalTask, EndRetriverCache.getInstance().getIntervalTime());
            }
          } catch (Throwable e) {
            Logger2.error("EndPointServiceManager", "timerTask exception");
          }
        }
      };

  /**
   * Fetches only when the last pull is older than the interval. With an interval of 600000 ms and
   * a pull 700 s ago, offset is 700000, so a fetch is made.
   */
  public final void checkJob() {
    long lastTime = 0;
    // With no cached data, lastTime stays 0 and offset equals the current epoch time in
    // milliseconds, so any interval below that triggers a fetch.
    if (EndRetriverCache.getInstance().getCacheData() != null) {
      // pull_time is in seconds; the 1000L factor converts it to milliseconds in long arithmetic.
      lastTime = EndRetriverCache.getInstance().getCacheData().endPointData.pull_time * 1000L;
    }
    long offset = System.currentTimeMillis() - lastTime;
    Logger2.info(
        "EndPointServiceManager", "doCheckJob " + offset + "," + EndRetriverCache.getInstance().getIntervalTime());
    if (offset > EndRetriverCache.getInstance().getIntervalTime()) {
      endPointProvider.retryGetEndPoint(timerState);
      timerState = 4;
    }
  }

  public final void endTimer() {
    Logger2.info("EndPointServiceManager", "endTimer： ");
    // Clears every pending runnable on the handler, not only the interval task.
    handler.removeCallbacksAndMessages(null);
  }

  /**
   * Re-posts itself after each check, using the interval read at that moment, so a changed
   * interval applies from the next cycle.
   */
  public Runnable intervalTask =
      new Runnable() {
        @Override
        public void run() {
          Logger2.info("EndPointServiceManager", "in timetask now");
          try {
            checkJob();
            handler.removeCallbacksAndMessages(null);
            if (EndRetriverCache.getInstance().getIntervalTime() > 0) {

              handler.postDelayed(intervalTask, EndRetriverCache.getInstance().getIntervalTime());
            }
          } catch (Throwable e) {
            Logger2.error("EndPointServiceManager", "timerTask exception");
          }
        }
      };

    /**
     *  <key, Pair< domain, suffix>>
     */
    @NonNull
    public Map<String, Pair<String, String>> getDomainMap() {
        // Key "100" is seeded from a fresh Endpoint's first domain with an empty suffix; a config
        // keyed 100 from the fetched data overwrites it.
        Map<String, Pair<String, String>> map = new HashMap<>();

        Endpoint localEndpoint = new Endpoint();
        // Needs the default Endpoint to have at least one domain.
        map.put("100", new Pair<>(localEndpoint.domains[0], ""));

        // imgData is dereferenced without a check, so getImgData is expected to return non-null.
        MMSImgData imgData = EndpointManager.getInstance().getImgData();
        MMSImg mmsImg = imgData.mmsImg;
        if (mmsImg != null) {
            MMSImg.Data data = mmsImg.data;
            if (data != null) {
                HashMap<Integer, Config> configs = data.configs;
                if (configs != null) {
                    for (Map.Entry<Integer, Config> configEntry : configs.entrySet()) {
                        Config config = configEntry.getValue();
                        Integer key = configEntry.getKey();
                        if (config != null) {
                            Endpoint endpoint = config.endpoint;
                            if (endpoint != null && key != null) {
                                String[] domains = endpoint.domains;
                                if (domains != null && domains.length > 0) {
                                    // The domain is drawn at random on every call, so two calls
                                    // can map the same key to different domains.
                                    int domainIndex = new Random().nextInt(domains.length);
                                    String domain = domains[domainIndex];
                                    // An empty domain leaves that key out of the map, or keeps the
                                    // seeded value for key 100.
                                    if (!TextUtils.isEmpty(domain)) {
                                        StringBuilder imgUrl = new StringBuilder();

                                        // The suffix is default_suffix followed by extend_suffix;
                                        // for example "a" and "b" give "ab", and either part may
                                        // be empty.
                                        if (!TextUtils.isEmpty(endpoint.default_suffix)) {
                                            imgUrl.append(endpoint.default_suffix);
                                        }
                                        if (!TextUtils.isEmpty(endpoint.extend_suffix)) {
                                            imgUrl.append(endpoint.extend_suffix);
                                        }
                                        map.put(key.toString(), new Pair<>(domain, imgUrl.toString()));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return map;
    }

    /**
     * Returns (true, url) on success and (false, "") when the vid is empty, the endpoint is
     * disabled, or no usable domain exists.
     */
    public Pair<Boolean, String> getImgUrl(String vid, int specName, String suffix, boolean enableHttps) {
        if (TextUtils.isEmpty(vid)) return new Pair<>(false, "");
        MMSImgData imgData = EndpointManager.getInstance().getImgData();
        Endpoint endpoint = null;
        MMSImg mmsImg = imgData.mmsImg;
        if (mmsImg != null) {
            MMSImg.Data data = mmsImg.data;
            if (data != null) {
                HashMap<Integer, Config> configs = data.configs;
                if (configs != null) {
                    // The endpoint for specName is preferred; the config at key 100 is used only
                    // if that lookup yields no endpoint.
                    Config config = configs.get(specName);
                    if (config != null) {
                        Endpoint ep = config.endpoint;
                        if (ep != null) {
                            endpoint = ep;
                        }
                    }
                    Config defaultConfig = imgData.mmsImg.data.configs.get(100);
                    if (endpoint == null && defaultConfig != null) {
                        endpoint = defaultConfig.endpoint;
                    }
                }
            }
        }

        if (endpoint == null) {
            // With no config at all, a default Endpoint supplies the domains.
            endpoint = new Endpoint();
        }
        if (endpoint.disable) {
            return new Pair<>(false, "");
        }
        String[] domains = endpoint.domains;
        if (domains != null && domains.length > 0) {
            int domainIndex = new Random().nextInt(domains.length);
            String domain  = domains[domainIndex];
            if (!TextUtils.isEmpty(domain)) {
                // The URL is built from the scheme, the domain, "/", the vid and the caller's
                // suffix, in that order.
                StringBuilder imgUrl = new StringBuilder(enableHttps ? "https://" : "http://");
                imgUrl.append(domain).append("/").append(vid);

                if (!TextUtils.isEmpty(suffix)) {
                    imgUrl.append(suffix);
                }

                // Endpoint suffixes are added only for vids containing "-". For vid "a-b", suffix
                // "x", default "y" and extend "z", the path ends in "a-bxyz"; for vid "ab" it ends
                // in "abx".
                if (!vid.contains("-")) {
                    return new Pair<>(true, imgUrl.toString());
                }
                if (!TextUtils.isEmpty(endpoint.default_suffix)) {
                    imgUrl.append(endpoint.default_suffix);
                }
                if (!TextUtils.isEmpty(endpoint.extend_suffix)) {
                    imgUrl.append(endpoint.extend_suffix);
                }
                return new Pair<>(true, imgUrl.toString());
            } else {
                return new Pair<>(false, "");
            }
        }

        return new Pair<>(false, "");
    }

    /**
     * Follows the same selection and URL rules as getImgUrl, but each failure gets a distinct
     * code: -100 empty vid, -101 disabled, -102 empty domain, -103 no domains.
     */
    public MmsImgScheduleResult getImgUrlResult( String vid, int specName, String suffix, boolean enableHttps) {
        // On success this object is returned with only url set; its other fields keep whatever the
        // no-argument constructor gives them.
        MmsImgScheduleResult imgScheduleResult = new MmsImgScheduleResult();
        if (TextUtils.isEmpty(vid)) return new MmsImgScheduleResult(-100, "img id invalid");
        MMSImgData imgData = EndpointManager.getInstance().getImgData();
        Endpoint endpoint = null;
        MMSImg mmsImg = imgData.mmsImg;
        if (mmsImg != null) {
            MMSImg.Data data = mmsImg.data;
            if (data != null) {
                HashMap<Integer, Config> configs = data.configs;
                if (configs != null) {
                    Config config = configs.get(specName);
                    if (config != null) {
                        Endpoint ep = config.endpoint;
                        if (ep != null) {
                            endpoint = ep;
                        }
                    }
                    Config defaultConfig = imgData.mmsImg.data.configs.get(100);
                    if (endpoint == null && defaultConfig != null) {
                        endpoint = defaultConfig.endpoint;
                    }
                }
            }
        }

        if (endpoint == null) {
            endpoint = new Endpoint();
        }
        if (endpoint.disable) {
            return new MmsImgScheduleResult(-101, "img schedule disable");
        }
        String[] domains = endpoint.domains;
        if (domains != null && domains.length > 0) {
            int domainIndex = new Random().nextInt(domains.length);
            String domain  = domains[domainIndex];
            if (!TextUtils.isEmpty(domain)) {
                StringBuilder imgUrl = new StringBuilder(enableHttps ? "https://" : "http://");
                imgUrl.append(domain).append("/").append(vid);

                if (!TextUtils.isEmpty(suffix)) {
                    imgUrl.append(suffix);
                }

                if (!vid.contains("-")) {
                    imgScheduleResult.url = imgUrl.toString();
                    return imgScheduleResult;
                }
                if (!TextUtils.isEmpty(endpoint.default_suffix)) {
                    imgUrl.append(endpoint.default_suffix);
                }
                if (!TextUtils.isEmpty(endpoint.extend_suffix)) {
                    imgUrl.append(endpoint.extend_suffix);
                }
                imgScheduleResult.url = imgUrl.toString();
                return imgScheduleResult;
            } else {
                return new MmsImgScheduleResult(-102, "endpoint domain invalid");
            }
        }

        // Reached when domains is null or empty.
        return new MmsImgScheduleResult(-103, "other error");
    }

    public Context getContext() {
        return AppContextHolder.getContext();
    }

    public MMSImgData getCachedData() {
        if (endPointProvider != null) {
            return endPointProvider.getCachedData();
        }

        // Null only when no provider was set.
        return null;
    }

  public void init(Context context) {
    EndRetriverCache.getInstance()
        .setiGetEndPointCall(
            new EndPointNetClient.EndPointCallback() {
              @Override
              public void onSuccess(int code, MMSImgData imgData) {
                // For code -1, pending timers are stopped first. When no data arrived and the
                // network is up, two extra fetches run (state 0, then state 1). A further fetch, a
                // staleness check and a fresh timer always follow.
                if (code == -1) {
                  Logger2.info("EndPointServiceManager", "onEndPointGetSuc");
                  endTimer();
                  if (imgData == null && NetWorkUtils.isNetworkConnected()) {
                    endPointProvider.requestEndPoints();
                    timerState = 1;
                    endPointProvider.retryGetEndPoint(timerState);
                    timerState = 4;
                  }
                  // Set again so the fetch inside checkJob uses state 4 even when the branch above
                  // was skipped.
                  timerState = 4;
                  endPointProvider.requestEndPoints();
                  checkJob();
                  startTimer();
                } else {
                  Logger2.info("EndPointServiceManager", "onEndPointGetSuc 1");
                  // Other codes fetch with state 0, restart the timer and notify every registered
                  // listener.
                  endPointProvider.requestEndPoints();
                  endTimer();
                  startTimer();
                  if (!listeners.isEmpty()) {
                    Logger2.info("EndPointServiceManager", "onEndpointDataUpdated");
                    for (EndPointUpdateListener updateListener : listeners) {
                      updateListener.onUpdate();
                    }
                  }
                }
              }

              @Override
              public void onFailure(int failCount) {
								// Failure only re-arms the interval timer; no fetch is made here.
								startTimer();
              }
            });
    // The first fetch uses the current timerState: 1 at start, or 3 if a network change came
    // first.
    endPointProvider.retryGetEndPoint(timerState);
    Logger2.info("EndPointServiceManager", "startTimer 1");
    startTimer();
    Logger2.info("EndPointServiceManager", "initGetEndService start");
  }

  public boolean isEnabled() {
    return serviceEnabled;
  }

  public boolean isServiceOn() {
    return serviceOn;
  }

  @Deprecated
  public void addListener(EndPointUpdateListener listener) {
    if (listener == null) return;
    // Removing before adding keeps at most one entry per listener and moves an existing one to the
    // end.
    if (listeners.contains(listener)) listeners.remove(listener);
    listeners.add(listener);
  }

  public void setIntervalTime(long interval) {
    Logger2.info("EndPointServiceManager", "setIntervalTime： " + interval);
    // All pending tasks are cleared first. The given interval sets only the first delay;
    // intervalTask then re-posts itself with the cache's interval.
    endTimer();
    handler.postDelayed(intervalTask, interval);
  }

  public final void startTimer() {
    Logger2.info("EndPointServiceManager", "startTimer： " + EndRetriverCache.getInstance().getIntervalTime());
    // No pending tasks are cleared here, and an interval of zero or less leaves the timer off.
    if (EndRetriverCache.getInstance().getIntervalTime() > 0) {
      handler.postDelayed(intervalTask, EndRetriverCache.getInstance().getIntervalTime());
    }
  }

  public void setServiceOn(boolean serviceOn) {
    this.serviceOn = serviceOn;
  }
}
