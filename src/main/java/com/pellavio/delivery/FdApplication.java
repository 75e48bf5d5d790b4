/*
 * Sets up crash-recovery safe mode and then starts the rest of the app. attachBaseContext runs
 * first and wires up the safe-mode module. In the main process this adds a safemode folder under
 * the files directory, a one-shot exit marker, a status lock file, a receiver for exit broadcasts
 * and a crash watcher. onCreate then branches on the process. The "safemode" process only starts
 * Firebase, and a process whose exit marker was found leaves without starting anything. Every
 * other process runs the full startup: migration of settings storage, the device id, remote
 * config, Realm, dependency injection components, the startup sync request and the broadcast
 * receivers. SafeModeState.exitNextTime is the state that carries the marker's result from
 * attachBaseContext into onCreate.
 */
package com.pellavio.delivery;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;
import android.util.Log;

import core.delivery.app.ErrorHandlers;
import core.delivery.app.ExceptionReporter;
import core.delivery.app.ExceptionReporterHolder;
import core.delivery.app.FetchCompleteListener;
import core.delivery.app.SafeModePrimaryCallback;
import core.delivery.app.SafeModeSecondaryCallback;
import core.delivery.app.StartupRunnable;
import core.delivery.app.StartupSyncConsumer;
import core.delivery.app.StartupSyncErrorConsumer;
import core.delivery.app.di.app.component.AppComponent;
import core.delivery.app.di.app.component.CoreComponent;
import core.delivery.app.di.app.component.DaggerAppComponent;
import core.delivery.app.di.app.component.DaggerCoreComponent;
import core.delivery.app.di.app.component.DaggerServiceComponent;
import core.delivery.app.di.app.component.DaggerViewModelComponent;
import core.delivery.app.di.app.component.ServiceComponent;
import core.delivery.app.di.app.component.ViewModelComponent;
import core.delivery.app.di.app.module.ApplicationModule;
import core.delivery.app.di.common.module.ComponentModule;
import core.delivery.app.di.common.module.DataModule;
import core.delivery.app.di.common.module.NetworkModule;
import core.delivery.app.settings.local.AppSettings;
import core.delivery.app.settings.local.MmkvErrorHandler;
import core.delivery.app.storage.LegacyFileLocator;
import core.delivery.app.sync.SyncClient;
import core.delivery.app.sync.SyncTypes;
import base.BaseActivity;
import core.delivery.app.ui.receiver.ConnectivityReceiver;
import core.delivery.app.ui.receiver.ScreenReceiver;
import core.delivery.app.util.DeviceInfo;
import core.delivery.app.util.FileUtils;
import app.delivery.core.util.ResourceUtils;
import core.delivery.app.util.executor.AppExecutors;
import core.delivery.app.util.lifecycle.AppLifecycleCallbacks;
import app.debug.ProcessUtil2;
import core.safemode.base.util.SafeModeGlobals;
import core.safemode.base.util.SafeModeManager;
import core.safemode.crash.guard.AppStatusLock;
import com.dalveren.android.safemode.ProcessKiller;
import core.safemode.crash.guard.SafeModeState;
import core.safemode.crash.guard.exit.SafeExitHelper;
import com.dalveren.android.safemode.killer.SafeModeBroadcastReceiver;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.dalveren.android.safemode.CrashWatcher;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import androidx.multidex.MultiDexApplication;

import io.realm.Realm;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import vn.foody.delivery.R;
import com.google.firebase.FirebaseApp;
import kotlin.text.StringsKt;
import io.reactivex.plugins.RxJavaPlugins;

public class FdApplication extends MultiDexApplication {
  /**
   * Set at the very start of onCreate in every process, including the safemode one, and null
   * before that.
   */
  public static FdApplication instance;
  public static Tracker tracker;

  public static FdApplication getInstance() {
    return instance;
  }

  /**
   * Synchronized so that concurrent first calls create only one tracker, which is then kept in the
   * static field for the life of the process.
   */
  public synchronized Tracker getTracker() {
    if (tracker == null) {
      GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(this);
      tracker = googleAnalytics.newTracker(ResourceUtils.getString(R.string.ga_trackingId));
    }
    return tracker;
  }

  /**
   * Created lazily on the first call with MetaData.create(false); unlike getTracker this is not
   * synchronized.
   */
  public core.delivery.app.data.remote.meta.MetaData getRemoteConfig() {
    if (remoteConfig == null) {
      remoteConfig = core.delivery.app.data.remote.meta.MetaData.create(false);
    }
    return remoteConfig;
  }
  public core.delivery.app.data.remote.meta.MetaData remoteConfig;

  public String storedKey;
  public WeakReference<BaseActivity> currentActivity;
  /**
   * Null until onCreate reaches the dependency injection step, and stays null in the safemode
   * process or in a process that exits at startup; the other three components are all built on top
   * of it.
   */
  public CoreComponent appComponent;
  public ViewModelComponent viewModelComponent;
  public ServiceComponent serviceComponent;
  public AppComponent repositoryComponent;

  @Override
  public void attachBaseContext(Context base) {
    super.attachBaseContext(base);

    // Install the safe mode module
    SafeModeGlobals.context = this;
    SafeModeGlobals.debugMode = false;
    // These lifecycle callbacks are registered in every process; everything below runs only in the
    // main process.
    registerActivityLifecycleCallbacks(new SafeModeManager.LifecycleCallbacks());
    if (ProcessUtil2.isMainProcess(this)) {
      SafeModeState.context = this;
      File filesDir = getFilesDir();
      String filesPath = filesDir != null ? filesDir.getAbsolutePath() : null;
      SafeModeState.rootPath = filesPath + "/safemode";
      boolean rootReady = true;
      try {
        File rootDir = new File(SafeModeState.rootPath);
        if (!rootDir.exists() && !rootDir.mkdirs()) {
          rootReady = false;
        }
      } catch (Exception e) {
        e.getMessage();
      }
      // A marker file from the previous run asks this process to exit
      if (rootReady && ProcessUtil2.isMainProcess(this)) {
        // The marker is consumed: the flag is set and the file deleted, so only the one launch
        // that finds it exits, and onCreate reads the flag.
        File exitFile = new File(SafeModeState.rootPath + "/exitNextTime");
        if (exitFile.exists()) {
          try {
            SafeModeState.exitNextTime = true;
            exitFile.delete();
          } catch (Exception e) {
            e.getMessage();
          }
        }
      }

      // App status lock file
      LinkedList<SafeModeManager.Listener> lifecycleListeners = SafeModeManager.listeners;
      // SafeModeManager.listeners is shared static state, so the contains check keeps
      // AppStatusLock from being added twice.
      if (!lifecycleListeners.contains(AppStatusLock.INSTANCE)) {
        lifecycleListeners.add(AppStatusLock.INSTANCE);
      }
      File safeModeDir = new File(getFilesDir() + "/safemode");
      File lockFile = new File(safeModeDir.getAbsolutePath() + "/appstatus.lock");
      AppStatusLock.lockFile = lockFile;
      try {
        // Creates the lock file if it is missing; when creation returns false, lockFile is cleared
        // to null so AppStatusLock sees no lock file, while an exception leaves the field set.
        if ((safeModeDir.exists() || safeModeDir.mkdirs()) && !lockFile.exists() && !lockFile.createNewFile()) {
          AppStatusLock.lockFile = null;
        }
      } catch (Exception e) {
        e.getMessage();
      }

      // Safe exit receiver
      ProcessUtil2.getShortProcessName(SafeModeGlobals.context);
      Context globalContext = SafeModeGlobals.context;
      IntentFilter exitFilter = new IntentFilter("notify_safely_exit_app");
      // For ordered broadcasts, a higher priority receives first, so other processes (priority 10)
      // handle the exit intent before the main process (priority 5). Only senders holding
      // SafeExitHelper.permission are accepted.
      exitFilter.setPriority(ProcessUtil2.isMainProcess(globalContext) ? 5 : 10);
      globalContext.registerReceiver(new SafeModeBroadcastReceiver(), exitFilter, SafeExitHelper.permission, null);

      // Crash watcher: one record file a process under safemode/crash, watched for native crashes
      CrashWatcher.INSTANCE.init(this);
      // Native crashes seen by the watcher are reported to SafeModeState, whose two callbacks get
      // this application.
      CrashWatcher.INSTANCE.addCrashListener(SafeModeState.INSTANCE);
      SafeModeState.primaryCallback = new SafeModePrimaryCallback(this);
      SafeModeState.secondaryCallback = new SafeModeSecondaryCallback(this);
    }
  }

  /**
   * On app start
   */
  @Override public void onCreate() {
    super.onCreate();

    instance = this;


    // [SUBPROCESS]
    MMKV.initialize(this);
    // MMKV is initialized before the process check, so it is ready in every process.
    String processName = ProcessUtil2.getShortProcessName(this);
    if ("safemode".equals(processName)) {
      FirebaseApp.initializeApp(SafeModeGlobals.context);
      return;
    }
    // Reached when the exit marker was found in attachBaseContext; the exiting flag keeps the exit
    // sequence from being started twice.
    if (SafeModeState.exitNextTime) {
      FileUtils.log("[onCreate] normal process do exit");
      if (!SafeExitHelper.exiting) {
        SafeExitHelper.exiting = true;
        Context globalContext = SafeModeGlobals.context;
        Object systemService = globalContext.getSystemService("activity");
        ActivityManager manager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
        // Look for another running process of the app outside of safe mode
        ActivityManager.RunningAppProcessInfo otherProcess = null;
        List<ActivityManager.RunningAppProcessInfo> processes;
        if (manager != null && (processes = manager.getRunningAppProcesses()) != null) {
          for (ActivityManager.RunningAppProcessInfo process : processes) {
            // The search picks the first listed process that is not this one and whose name does
            // not contain "safemode" (case-sensitive, since ignoreCase is false).
            if (process.pid != android.os.Process.myPid() && !StringsKt.contains(process.processName, "safemode", false)) {
              otherProcess = process;
              break;
            }
          }
        }
        // With no such process this one is killed directly. Otherwise an ordered exit broadcast
        // goes to the receivers registered in attachBaseContext. Either way the normal startup
        // below is skipped.
        if (otherProcess == null) {
          ProcessKiller.INSTANCE.killProcess();
          return;
        }
        globalContext.sendOrderedBroadcast(new Intent("notify_safely_exit_app"), SafeExitHelper.permission);
      }
      return;
    }
    // [SUBPROCESS-end]

    // Run on background
    StartupRunnable task = new StartupRunnable(this);
    // The startup task runs on a background executor while the steps below continue, so nothing
    // here waits for it.
    AppExecutors.INSTANCE.backgroundExecutor.execute(task);

    // Setup exception reporter
    ExceptionReporter reporter = new ExceptionReporter();
    ExceptionReporterHolder.reporter = reporter;

    // Migrate mmkv (k,v)
    LegacyFileLocator legacyLocator = new LegacyFileLocator();
    MMKV.registerHandler(new MmkvErrorHandler());
    // The one-time migration copies the listed SharedPreferences files into MMKV stores of the
    // same name. The flag is written only after every entry is handled, so if the process dies
    // midway, the next launch retries the entries whose legacy files remain.
    if (!MMKV.defaultMMKV().decodeBool("K_HAS_FINISHED_MIGRATE", false)) {
      String[] spEntries = {
          "NowPartners-app",
          "NowPartners"
      };
      ArrayList<String> spToMigrate = new ArrayList<>();
      for (String spEntry : spEntries) {
        // Only names whose legacy file exists are migrated; for example, if only "NowPartners" has
        // a file, just that one is imported and deleted.
        File hasLegacyFile = legacyLocator.locate(spEntry);
        if (hasLegacyFile != null && hasLegacyFile.exists()) {
          spToMigrate.add(spEntry);
        }
      }

      for (String sp : spToMigrate) {
        MMKV.mmkvWithID(sp).importFromSharedPreferences(instance.getSharedPreferences(sp, Context.MODE_PRIVATE));
        FileUtils.log("Finished migrate sp: " + sp);

        // The legacy file is deleted after the import, so a later retry does not import that file
        // again.
        File legacyFile = legacyLocator.locate(sp);
        if (legacyFile != null) {
          legacyFile.delete();
        }
      }
      MMKV.defaultMMKV().encode("K_HAS_FINISHED_MIGRATE", true);
    }

    // Get deviceId
    AppSettings appSettings = AppSettings.shared.get();
    String deviceIdKey = appSettings.deviceIdKey;
    String deviceId = appSettings.storage.getString(deviceIdKey, "");
    // A missing stored id becomes an empty string, so DeviceInfo.deviceId is never null here.
    DeviceInfo.deviceId = deviceId != null ? deviceId : "";
    DeviceInfo.startTime = System.currentTimeMillis();
    DeviceInfo.synced = false;
    DeviceInfo.update();

    // Set remote config defaults from XML, then fetch firebase remote conifg
    FirebaseApp firebaseApp = FirebaseApp.getInstance();
    FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    Context remoteConfigContext = firebaseApp.getApplicationContext();
    // The defaults XML is read as a small state machine. START_TAG records the current tag, and
    // TEXT inside key or value stores that text. The END_TAG of entry commits the pair if both
    // parts are present and then resets them. Any END_TAG clears the current tag, so whitespace
    // between tags is ignored. For example, <entry><key>a</key><value>1</value></entry> adds a →
    // "1".
    HashMap<String, String> defaults = new HashMap<>();
    try {
      Resources resources = remoteConfigContext.getResources();
      if (resources == null) {
        Log.e("FirebaseRemoteConfig",
            "Could not find the resources of the current context while trying to set defaults from an XML.");
      } else {
        try (XmlResourceParser xml = resources.getXml(R.xml.remote_config_defaults)) {
        int eventType = xml.getEventType();
        String currentTag = null;
        String key = null;
        String value = null;
        for (; eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
          if (eventType == XmlPullParser.START_TAG) {
            currentTag = xml.getName();
          } else if (eventType == XmlPullParser.END_TAG) {
            if (xml.getName().equals("entry")) {
              if (key != null && value != null) {
                defaults.put(key, value);
              } else {
                Log.w("FirebaseRemoteConfig",
                    "An entry in the defaults XML has an invalid key and/or value tag.");
              }
              key = null;
              value = null;
            }
            currentTag = null;
          } else if (eventType == XmlPullParser.TEXT && currentTag != null) {
            switch (currentTag) {
              case "key":
                key = xml.getText();
                break;
              case "value":
                value = xml.getText();
                break;
              default:
                Log.w("FirebaseRemoteConfig",
                    "Encountered an unexpected tag while parsing the defaults XML.");
                break;
            }
          }
        }
        }
      }
    } catch (XmlPullParserException | IOException e) {
      // A parse error stops reading, but the entries collected so far are still applied as
      // defaults below.
      Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
    }
    // Defaults are set before fetchAndActivate, so the values from the XML apply until fetched
    // values are activated; the copy is needed because setDefaultsAsync takes a map of Object
    // values.
    firebaseRemoteConfig.setDefaultsAsync(new HashMap<String, Object>(defaults));
    firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(new FetchCompleteListener(firebaseRemoteConfig));

    synchronized (Realm.class) {
      Realm.init(this, "");
    }
    // Setup RX error handler
    RxJavaPlugins.setErrorHandler(ErrorHandlers.onError);

    // Setup dependency injection components
    ApplicationModule applicationModule = new ApplicationModule(this);
    DataModule dataModule = new DataModule();
    NetworkModule networkModule = new NetworkModule();
    Objects.requireNonNull(applicationModule, ApplicationModule.class.getCanonicalName() + " must be set");
    // The core component must be built first, because the repository, view-model and service
    // components each take it as a dependency; the requireNonNull calls fail fast with the named
    // type if a required input is null.
    DaggerCoreComponent coreComponent = new DaggerCoreComponent(applicationModule, dataModule, networkModule, null);
    this.appComponent = coreComponent;
    ComponentModule repositoryModule = new ComponentModule();
    Objects.requireNonNull(coreComponent, CoreComponent.class.getCanonicalName() + " must be set");
    repositoryComponent = new DaggerAppComponent(repositoryModule, coreComponent, null);
    CoreComponent viewModelCore = this.appComponent;
    Objects.requireNonNull(viewModelCore);
    ComponentModule viewModelModule = new ComponentModule();
    Objects.requireNonNull(viewModelCore, CoreComponent.class.getCanonicalName() + " must be set");
    viewModelComponent = new DaggerViewModelComponent(viewModelModule, viewModelCore, null);
    CoreComponent serviceCore = this.appComponent;
    Objects.requireNonNull(serviceCore);
    ComponentModule serviceModule = new ComponentModule();
    Objects.requireNonNull(serviceCore, CoreComponent.class.getCanonicalName() + " must be set");
    serviceComponent = new DaggerServiceComponent(serviceModule, serviceCore, null);
    // add callback
    AppLifecycleCallbacks callback = new AppLifecycleCallbacks();
    registerActivityLifecycleCallbacks(callback);
    registerComponentCallbacks(callback);

    // Subscribe to the startup request
    int startupType = SyncTypes.startupType;
    StartupSyncConsumer onStartupData = new StartupSyncConsumer(this);
    // The startup sync request starts here; its result goes to StartupSyncConsumer and any error
    // to StartupSyncErrorConsumer.
    SyncClient.request(startupType).subscribe(onStartupData, StartupSyncErrorConsumer.INSTANCE);

    // Connectivity receiver
    registerReceiver(
        new ConnectivityReceiver(),
        new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
    );

    // Screen receiver
    ScreenReceiver screenReceiver = new ScreenReceiver();
    IntentFilter screenFilter = new IntentFilter();
    // Screen on and off broadcasts reach only receivers registered in code, which is why this
    // receiver is registered here.
    screenFilter.addAction(Intent.ACTION_SCREEN_ON);
    screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
    registerReceiver(screenReceiver, screenFilter);
  }

  @Override
  public void unbindService(final ServiceConnection connection) {
    // IllegalArgumentException from unbinding is swallowed unless its message contains this app's
    // package name, in which case it is thrown again; any other exception type passes through
    // unchanged.
    try {
      super.unbindService(connection);
    } catch (IllegalArgumentException ex) {
      String packageName = getPackageName();
      String msg = ex.getMessage();
      FileUtils.log("isTargetException = $isTargetException, catch ex: " + ex.getMessage());
      boolean isTargetException =  msg!=null && msg.contains(packageName);
      if (isTargetException) {
        throw ex;
      }
    }
  }
}
