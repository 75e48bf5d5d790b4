/*
 * Debug page that lists React business packages and lets each one be pointed at a debug host. On
 * create it builds the views, then posts app version, platform, region and project name to the
 * manifest endpoint. A parsed server list fills the RecyclerView; on a network failure or a thrown
 * parse error, a list built from local app records does instead. Each row shows the locally held
 * and listed versions, opens the bundle-list and detail pages, and toggles a saved host through
 * DebugManager. Host changes and resets take effect only after restart, as the toasts say.
 */
package com.dalveren.react.sdk.debug.business;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dalveren.apm.core.activity.ActivityLifecycleManager;
import com.dalveren.react.sdk.R;
import com.dalveren.react.sdk.ReactSDK;
import com.dalveren.react.sdk.debug.AppDebugDetailActivity;
import com.dalveren.react.sdk.debug.DebugManager;
import com.dalveren.react.sdk.debug.DebugPackageManagerService;
import com.dalveren.react.sdk.debug.bundle.ReactDebugBundleListActivity;
import com.dalveren.react.sdk.log.ReactLog;
import com.dalveren.react.sdk.net.http.ContentLisener;
import com.dalveren.react.sdk.net.http.HttpUtil;
import com.dalveren.react.sdk.packagemanager.PackageManagerService;
import com.dalveren.react.sdk.packagemanager.app.AppRecord;
import com.dalveren.react.sdk.packagemanager.update.RequestData;
import com.dalveren.react.sdk.util.GsonUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A page that debug react business.
 */
public class ReactDebugActivity extends AppCompatActivity {

    public static final String TAG = "ReactDebugActivity";

    /**
     * Value of ret that counts as a successful response; any other ret is treated as a failed
     * fetch.
     */
    public static final int SUCCESS = 0;

    public RecyclerView recyclerView;
    /**
     * Replaced as a whole on each load, by either the server list or the local fallback; row
     * binding reads the list passed to initRecyclerView, not this field.
     */
    public List<BusinessItem> mBusinessItems;
    public ReactDebugAdapter adapter;

    /**
     * Shown after a failed request or a thrown parse error and hidden on success; clicking it
     * re-runs getBusinessList.
     */
    public View mRefreshView;

    /**
     * Get business list from server.
     */
    private void getBusinessList() {
        // Request body fields come from the SDK's app info, with platform fixed to android.
        RequestData requestData = RequestData.build()
                .setAppVer(ReactSDK.INSTANCE.getAppInfo().getAppVersionName())
                .setPlatform("android")
                .setRegion(ReactSDK.INSTANCE.getAppInfo().getRegion())
                .setProjectName(ReactSDK.INSTANCE.getAppInfo().getAppName());

        // 请求服务端获取最新的 react pkg 数据
        HttpUtil.getContentByUrl(
                ReactSDK.INSTANCE.getReactInterface().getHotUpdateConfig().getManifestUrl() + "package/get_all_by_project",
                GsonUtil.GSON.toJson(requestData),
                new ContentLisener() {
                    @Override
                    public void onFail(String msg) {
                        // Fallback rows carry only name and version, so they have no biz id and no
                        // detail.
                        mRefreshView.setVisibility(View.VISIBLE);
                        showToast("get business list fail: " + msg);
                        ReactLog.d(TAG, "get business list fail");
                        initDataWhenRequestFail();
                        initRecyclerView(mBusinessItems);
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        // A successful transport only hides retry; parseData may still reject the
                        // body, leaving the current list as it was.
                        mRefreshView.setVisibility(View.GONE);
                        parseData(result);
                    }
                });
    }

    /**
     * Builds items from local app records, skipping null records; bizId is never set here.
     */
    private void initDataWhenRequestFail() {
        List<AppRecord> appRecords = PackageManagerService.getInstance().getAppRecords();

        mBusinessItems = new ArrayList<>();
        for (AppRecord appRecord : appRecords) {
            if (appRecord != null) {
                BusinessItem businessItem = new BusinessItem();
                businessItem.setVersion(String.valueOf(appRecord.getVersion()));
                businessItem.setName(appRecord.getName());
                mBusinessItems.add(businessItem);
            }
        }
    }

    /**
     * Init recycle view.
     *
     * @param businessItems businesses
     */
    private void initRecyclerView(List<BusinessItem> businessItems) {
        // Runs for each bound row; pos indexes the businessItems list captured here, so the
        // adapter and this callback must share the same list.
        ReactDebugAdapter.OnViewCallback callback = (view, pos) -> {
            TextView tvContent = view.findViewById(R.id.tv_content);
            TextView tvVersion = view.findViewById(R.id.tv_version);
            BusinessItem businessItem = businessItems.get(pos);

            tvContent.setText(businessItem.getName());

            AppRecord app = PackageManagerService.getInstance().getApp(businessItem.getName());
            // Falls back to 0 when no local record has this name; the row then shows 0 beside the
            // listed version.
            final int version = (app != null ? app.getVersion() : 0);
            tvVersion.setText(String.format(getString(R.string.pre_current_version), version, businessItem.getVersion()));

            // The entry named common hides the detail button as INVISIBLE, which keeps row
            // spacing, and removes the debug button as GONE.
            boolean isCommon = "common".equals(businessItem.getName());
            view.findViewById(R.id.btn_bundle_list).setOnClickListener(v -> {
                if (businessItem.getBizId() == null) {
                    showToast("can not open this page");
                } else {
                    ReactDebugBundleListActivity.startSelf(ReactDebugActivity.this, businessItem.getName(), businessItem.getBizId());
                }
            });
            View btnDetail = view.findViewById(R.id.btn_detail);
            btnDetail.setOnClickListener(v -> AppDebugDetailActivity.startSelf(this, app));
            btnDetail.setVisibility(isCommon ? View.INVISIBLE : View.VISIBLE);

            Button button = view.findViewById(R.id.btn_debug);
            button.setVisibility(isCommon ? View.GONE : View.VISIBLE);
            setDebugButton(button, businessItem);
        };
        adapter = new ReactDebugAdapter(businessItems, callback);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void initView() {
        recyclerView = findViewById(R.id.recycler);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tv_reset).setOnClickListener(v -> resetAll());
        setBaseInfo();
        // Must be assigned before getBusinessList runs, because both its fail and success
        // callbacks touch it.
        mRefreshView = findViewById(R.id.refresh);
        mRefreshView.setOnClickListener(v -> getBusinessList());
    }

    /**
     * Looks up a field named mShowing on the superclass of the dialog's runtime class and sets it
     * to false; any reflection error is caught and only printed, so the click handler always
     * continues.
     */
    private void notCloseDialog(DialogInterface dialog) {
        try {
            Field field = dialog.getClass().getSuperclass()
                    .getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parse business list json.
     *
     * @param result json
     */
    private void parseData(String result) {
        try {
            Gson gson = new Gson();
            BusinessResponseData responseData = gson.fromJson(result,
                    BusinessResponseData.class);
            // A null body, a ret other than SUCCESS or missing data only shows a toast; unlike a
            // thrown error, this case neither falls back to local records nor shows retry.
            if (responseData == null || responseData.getRet() != SUCCESS
                    || responseData.getData() == null) {
                showToast("get package data fail or data empty");
                return;
            }

            mBusinessItems = responseData.getData();
            initRecyclerView(mBusinessItems);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            mRefreshView.setVisibility(View.VISIBLE);
            showToast("parse business list fail");
            initDataWhenRequestFail();
            initRecyclerView(mBusinessItems);
        }
    }

    private void removeCommonItem() {
        BusinessItem item = null;
        for (BusinessItem businessItem : mBusinessItems) {
            if ("common".equals(businessItem.getName())) {
                item = businessItem;
                break;
            }
        }
        mBusinessItems.remove(item);
    }

    /**
     * The list on screen is not reloaded afterwards, so it keeps showing the pre-reset state.
     */
    private void resetAll() {
        DebugPackageManagerService.get().resetAllApp();
        showToast("please kill the app and restart");
    }

    private void setBaseInfo() {
        String s = "Android-Version: " + ReactSDK.INSTANCE.getAppInfo().getOsVersion() +
                "\nApp-Version: " + ReactSDK.INSTANCE.getAppInfo().getAppVersionName();
        TextView tvInfo = findViewById(R.id.tv_info);
        tvInfo.setText(s);
    }

    private void setDebugButton(Button button, BusinessItem item) {
        // Debug counts as open whenever a non-empty host is stored for this name. isOpen is read
        // once at bind time, so the label and click action stay as they were until the row is
        // rebound, even after a remove or save.
        boolean isOpen = !TextUtils.isEmpty(DebugManager.INSTANCE.getIP(item.getName()));
        button.setText("Debug:" + (isOpen ? "open" : "close"));
        button.setOnClickListener(v -> {
            if (isOpen) {
                DebugManager.INSTANCE.removeIp(item.getName());
                showToast("restart to apply close");
            } else {
                showDebugDialog(item.getName());
            }
        });
    }

    private void showDebugDialog(String name) {
        EditText et = new EditText(ReactDebugActivity.this);
        et.setText("10.");
        new AlertDialog.Builder(ReactDebugActivity.this).setTitle("Debug Host IP&Port").setView(et)
                .setPositiveButton("OK", (dialog, which) -> {
                    // Dots are counted by removing them and comparing lengths: for a.b.c.d:p the
                    // length 9 minus 6 gives 3, and a colon is present, so the input is accepted.
                    // Only the dot count and a colon are checked, not digits or the port value.
                    String input = et.getText().toString();
                    int length = input.length();
                    String replace = input.replaceAll("[.]", "");
                    int point = length - replace.length();
                    if (!input.contains(":") || point != 3) {
                        showToast("host&port is illegality");
                        notCloseDialog(dialog);
                    } else {
                        // The whole input, port included, is stored under this business name.
                        DebugManager.INSTANCE.saveIP(name, input);
                        showToast("restart to apply open");
                    }
                }).setNegativeButton("Cancel", null).show();
    }

    private void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Order matters here: the content view must be set before initView looks up views, and
     * initView must wire mRefreshView before getBusinessList starts the request.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Begin and end hooks of ActivityLifecycleManager bracket the lifecycle work; onRestart,
        // onResume and onStart below only wrap the super call the same way.
        ActivityLifecycleManager.createBegin(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_react_debug);
        initView();
        getBusinessList();
        ActivityLifecycleManager.createEnd(this);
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

    @Override
    public void onStart() {
        ActivityLifecycleManager.startBegin(this);
        super.onStart();
        ActivityLifecycleManager.startEnd(this);
    }
}
