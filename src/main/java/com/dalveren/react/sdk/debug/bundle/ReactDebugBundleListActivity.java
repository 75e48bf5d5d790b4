/*
 * Debug screen that lists the server's package versions for one business and lets the user
 * download one and mark it for use. onCreate reads the business name and id from the intent, then
 * getPackageList requests the list and parseData turns the reply into rows, each flagged through
 * checkFile. Tapping Get runs getManifest, and parseManifest downloads and unzips the bundle, then
 * persists a flag keyed by version id. Restart & Use passes that version to
 * DebugPackageManagerService. All steps share the row list, its adapter and mBusinessName, so both
 * initView and getPackageList need the extras read first.
 */
package com.dalveren.react.sdk.debug.bundle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dalveren.apm.core.activity.ActivityLifecycleManager;
import com.dalveren.react.sdk.R;
import com.dalveren.react.sdk.ReactSDK;
import com.dalveren.react.sdk.debug.DebugPackageManagerService;
import com.dalveren.react.sdk.debug.Manifest;
import com.dalveren.react.sdk.debug.UpdateUtil;
import com.dalveren.react.sdk.log.ReactLog;
import com.dalveren.react.sdk.net.download.DownloadManager;
import com.dalveren.react.sdk.net.download.SimpleDownloadLisener;
import com.dalveren.react.sdk.net.http.ContentLisener;
import com.dalveren.react.sdk.net.http.HttpUtil;
import com.dalveren.react.sdk.packagemanager.PackageManagerService;
import com.dalveren.react.sdk.packagemanager.app.AppRecord;
import com.dalveren.react.sdk.packagemanager.update.PmInstaller;
import com.dalveren.react.sdk.util.FileUtils;
import com.dalveren.react.sdk.util.GsonUtil;
import com.dalveren.react.sdk.util.MMKVHelper;
import com.dalveren.react.sdk.util.task.TaskManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class ReactDebugBundleListActivity extends AppCompatActivity {

  /**
   * Intent extra keys written by startSelf and read in onCreate. Both sides must use the same
   * strings for the screen to find its business.
   */
  public static final String BUSINESS_NAME = "business_name";
  public static final String BUSINESS_ID = "business_id";
  /**
   * File name given to each download inside the version's storage path.
   */
  public static final String BUNDLE_ZIP_NAME = "bundle.zip";
  public static final String TAG = "ReactDebugBundleListActivity";
  /**
   * ret value that parseData treats as a successful list reply. Any other ret shows a failure
   * toast.
   */
  public static final int SUCCESS = 0;
  /**
   * Sent as page_size and page_no, so one request asks for the first 100 packages and no later
   * page is fetched.
   */
  public static final int PAGE_SIZE = 100;
  public static final int PAGE_NO = 1;
  public RecyclerView recyclerView;
  public String mBusinessName;
  public String mBusinessId;
  public List<BundleItem> bundleItems;
  public ReactDebugBundleListAdapter adapter;
  public View mRefreshView;

  /**
   * A row counts as downloaded only when its persisted flag is true and its storage path still
   * exists. Clearing either the files or the flag resets the row to Get. For id 42 the key is
   * react_debug_prefence_key42, the same key parseManifest writes after a successful unzip.
   */
  private void checkFile(List<BundleItem> items) {
    if (items != null) {
      for (BundleItem item : items) {
        String key = "react_debug_prefence_key" + item.getId();
        boolean hasDownload = MMKVHelper.decodeBool(key, false);
        File file = new File(PmInstaller.get().getStoragePath(mBusinessName, item.getId()));
        boolean exist = file.exists();
        item.setDownload(hasDownload && exist);
      }
    }
  }

  /**
   * Asks the server for one version's manifest, sending bundle_ver, platform and the current time
   * in seconds (12345678 ms becomes 12345). A success continues into parseManifest with the row
   * position so that row can be redrawn. A failure is only logged.
   */
  private void getManifest(final int position, @NonNull final BundleItem data) {
    HashMap<String, Object> mMap = new HashMap<>();
    mMap.put("bundle_ver", data.getId());
    mMap.put("platform", "Android");
    mMap.put("timestamp", System.currentTimeMillis() / 1000);
    String manifestUrl = ReactSDK.INSTANCE.getReactInterface().getHotUpdateConfig()
        .getManifestUrl();
    HttpUtil.getContentByUrl(manifestUrl + "package/get_by_ver",
        mMap,
        new ContentLisener() {
          @Override
          public void onFail(String msg) {
            ReactLog.d(TAG, "get manifest fail");
          }

          @Override
          public void onSuccess(String response) {
            parseManifest(response, data, position);
          }

          @Override
          public void onStart() {

          }

          @Override
          public void onFinish() {

          }
        });
  }

  /**
   * Posts the list request as JSON to package/list under the configured manifest URL. A failure
   * shows the refresh view so the user can retry, and a success hides it before parsing.
   */
  private void getPackageList() {
    BundleRequestData data = BundleRequestData.build()
        .setBizId(mBusinessId)
        .setAppVer(ReactSDK.INSTANCE.getAppInfo().getAppVersionName())
        .setPlatform("android")
        .setPageSize(PAGE_SIZE)
        .setPageNo(PAGE_NO)
        .setRegion(ReactSDK.INSTANCE.getAppInfo().getRegion());
    String manifestUrl = ReactSDK.INSTANCE.getReactInterface().getHotUpdateConfig()
        .getManifestUrl();
    HttpUtil.getContentByUrl(manifestUrl + "package/list", GsonUtil.GSON.toJson(data),
        new ContentLisener() {
          @Override
          public void onFail(String msg) {
            showToast("get package list fail: " + msg);
            mRefreshView.setVisibility(View.VISIBLE);
            ReactLog.d(TAG, "get package list fail");
          }

          @Override
          public void onSuccess(String response) {
            mRefreshView.setVisibility(View.GONE);
            parseData(response);
          }

          @Override
          public void onStart() {

          }

          @Override
          public void onFinish() {

          }
        });
  }

  /**
   * The callback runs on every bind, so each row's text and button are rebuilt from its
   * BundleItem's current state. Downloaded rows offer Restart & Use. Rows with progress above 0
   * show the percent and drop their listener, so a second tap starts nothing. All others offer
   * Get. Every branch sets or clears the listener because RecyclerView reuses row views.
   */
  private void initRecyclerView(final List<BundleItem> items) {
    ReactDebugBundleListAdapter.OnViewCallback callback = (view, position) -> {
      TextView packageInfo = view.findViewById(R.id.tv_content);
      Button button = view.findViewById(R.id.btn_get);
      final BundleItem item = items.get(position);
      packageInfo.setText(item.toString());
      if (item.isDownload()) {
        button.setText(" Restart & Use ");
        button.setOnClickListener(v -> {
          saveDebugVersion(item);
        });
      } else if (item.getDownloadProgress() > 0) {
        button.setText(" Download: " + item.getDownloadProgress() + "% ");
        button.setOnClickListener(null);
      } else {
        button.setText(" Get ");
        button.setOnClickListener(v -> {
          getManifest(position, item);
        });
      }
    };

    // A new adapter is built on each successful list load, replacing the previous rows.
    adapter = new ReactDebugBundleListAdapter(items, callback);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);
  }

  private void initView() {
    recyclerView = findViewById(R.id.recycler);
    View back = findViewById(R.id.iv_back);
    back.setOnClickListener(v -> {
      onBackPressed();
    });
    mRefreshView = findViewById(R.id.refresh);
    mRefreshView.setOnClickListener(v -> {
      getPackageList();
    });
    setCurrentInfo();
    // Reset only calls resetApp and asks for a restart. It leaves the rows and their download
    // flags as they are.
    findViewById(R.id.tv_reset).setOnClickListener(v -> {
      DebugPackageManagerService.get().resetApp(mBusinessName);
      showToast("please kill the app and restart");
    });
  }

  /**
   * Only a reply with ret 0 and a non-null data list replaces bundleItems and rebuilds the rows.
   * Any exception while parsing shows the refresh view again so the list can be retried.
   */
  private void parseData(final String data) {
    try {
      Gson gson = new Gson();
      BundleResponseData responseData = gson.fromJson(data, BundleResponseData.class);
      if (responseData != null && responseData.getRet() == SUCCESS
          && responseData.getData() != null) {
        bundleItems = responseData.getData();
        checkFile(bundleItems);
        initRecyclerView(bundleItems);
      } else {
        showToast("get package data fail or data empty");
      }
    } catch (Throwable e) {
      e.printStackTrace();
      showToast("parse package list fail");
      mRefreshView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Gets the download URL from the manifest's data through UpdateUtil and downloads the zip into
   * the version's storage path as bundle.zip. A missing data block or empty URL stops here with at
   * most a log entry, leaving the row on Get.
   */
  private void parseManifest(String data, final BundleItem bundleItem, final int position) {
    try {
      Gson gson = new Gson();
      Manifest manifest = gson.fromJson(data, Manifest.class);
      if (manifest != null && manifest.getData() != null) {
        String url = UpdateUtil.getDownlaodUrlByDpi(manifest.getData()).downloadUrl;
        if (TextUtils.isEmpty(url)) {
          ReactLog.d(TAG, "manifest Zip_url is empty");
        } else {
          DownloadManager.get()
              .download(url, PmInstaller.get().getStoragePath(mBusinessName, bundleItem.getId()),
                  BUNDLE_ZIP_NAME,
                  new SimpleDownloadLisener() {
                    @Override
                    public void onFail(String msg) {
                      super.onFail(msg);
                      // Resetting progress to 0 makes the next bind show Get again, so the user
                      // can retry.
                      bundleItem.setDownloadProgress(0);
                      adapter.notifyItemChanged(position);
                      showToast("download bundle fail " + msg);
                    }

                    @Override
                    public void onProgress(long progress, long total) {
                      super.onProgress(progress, total);
                      // Multiplying as long before dividing keeps the percent exact for large
                      // files. For 512 of 2048 bytes, 51200 / 2048 = 25, shown as Download: 25%.
                      bundleItem.setDownloadProgress((int) ((progress * 100) / total));
                      adapter.notifyItemChanged(position);
                    }

                    @Override
                    public void onSuccess(String url, final String filePath) {
                      // Unzipping runs on the heavy thread, and the result is applied back on the
                      // UI thread, where the adapter is notified. The flag is written only after a
                      // successful unzip, and checkFile reads it on the next load.
                      TaskManager.postOnHeavyThread(() -> {
                        final boolean success = FileUtils.unZip(filePath);
                        TaskManager.postOnUIThread(() -> {
                          if (success) {
                            bundleItem.setDownload(true);
                            MMKVHelper.encode(
                                "react_debug_prefence_key" + bundleItem.getId(),
                                true);
                            adapter.notifyItemChanged(position);
                          } else {
                            showToast("unzip fail");
                          }
                        });
                      });
                    }
                  });
        }
      }
    } catch (Throwable e) {
      ReactLog.d(TAG, "parse manifest fail");
      showToast("get bundle fail " + e.getMessage());
    }
  }

  /**
   * Passes the business name and version id to DebugPackageManagerService and asks for a restart.
   * Nothing else on this screen changes.
   */
  private void saveDebugVersion(@NonNull BundleItem item) {
    int version = item.getId();
    DebugPackageManagerService.get().updateApp(mBusinessName, version);
    showToast("please kill the app and restart");
  }

  private void setCurrentInfo() {
    AppRecord app =
        PackageManagerService.getInstance().getApp(mBusinessName);
    // Stays 0 when PackageManagerService has no record for the business.
    int version = 0;
    if (app != null) {
      version = app.getVersion();
    }
    String info = "Bussiness:" + mBusinessName + "\nCurrent version: " + version;
    TextView tvInfo = findViewById(R.id.tv_info);
    tvInfo.setText(info);
  }

  private void showToast(String text) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
  }

  /**
   * Entry point for other screens. businessName must be non-null, or onCreate closes the screen at
   * once.
   */
  public static void startSelf(Context context, String businessName, String businessId) {
    Intent intent = new Intent(context, ReactDebugBundleListActivity.class);
    intent.putExtra(BUSINESS_NAME, businessName);
    intent.putExtra(BUSINESS_ID, businessId);
    context.startActivity(intent);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    ActivityLifecycleManager.createBegin(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_react_debug_bundle_list);
    mBusinessName = getIntent().getStringExtra(BUSINESS_NAME);
    mBusinessId = getIntent().getStringExtra(BUSINESS_ID);
    // A missing business name finishes the activity before any view or request is set up.
    // createEnd is still called, so every createBegin has its matching end.
    if (mBusinessName == null) {
      showToast("business name cannot be null!");
      finish();
      ActivityLifecycleManager.createEnd(this);
      return;
    }
    initView();
    getPackageList();
    ActivityLifecycleManager.createEnd(this);
  }

  /**
   * Each lifecycle override wraps the super call in matching begin and end calls to
   * ActivityLifecycleManager.
   */
  @Override
  public void onStart() {
    ActivityLifecycleManager.startBegin(this);
    super.onStart();
    ActivityLifecycleManager.startEnd(this);
  }

  @Override
  public void onRestart() {
    ActivityLifecycleManager.restartBegin(this);
    super.onRestart();
    ActivityLifecycleManager.restartEnd(this);
  }

  @Override
  public void onResume() {
    ActivityLifecycleManager.resumeBegin(this);
    super.onResume();
    ActivityLifecycleManager.resumeEnd(this);
  }
}
