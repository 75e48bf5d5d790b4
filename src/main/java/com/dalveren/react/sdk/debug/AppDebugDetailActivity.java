/*
 * Debug screen that shows one app record's name, version and pages, and hands a tapped page to the
 * host's debug navigation hook. startSelf puts the record into the launching intent as a
 * parcelable extra, and onCreate reads it back and closes the screen when it is missing. Each
 * lifecycle callback is wrapped in begin and end calls to ActivityLifecycleManager.
 */
package com.dalveren.react.sdk.debug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.apm.core.activity.ActivityLifecycleManager;
import com.dalveren.react.sdk.R;
import com.dalveren.react.sdk.ReactSDK;
import com.dalveren.react.sdk.packagemanager.app.AppRecord;

public class AppDebugDetailActivity extends AppCompatActivity {

    public static final String KEY_APPRECORD = "key_apprecord";

    /**
     * Does nothing when either argument is null, so callers need not check before launching.
     */
    public static void startSelf(Activity from, AppRecord appRecord) {
        if (from == null || appRecord == null) {
            return;
        }
        Intent intent = new Intent(from, AppDebugDetailActivity.class);
        intent.putExtra(KEY_APPRECORD, appRecord);
        from.startActivity(intent);
    }

    public AppRecord appRecord;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityLifecycleManager.createBegin(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_debug_detail);
        this.appRecord = getIntent().getParcelableExtra(KEY_APPRECORD);
        // Without a record there is nothing to show; createEnd is still called before returning so
        // the begin and end calls stay paired.
        if (appRecord == null) {
            finish();
            ActivityLifecycleManager.createEnd(this);
            return;
        }
        TextView tvAppname = findViewById(ViewIds.tv_appname);
        tvAppname.setText(appRecord.getName());
        TextView tvVersion = findViewById(ViewIds.tv_appversion);
        tvVersion.setText("version: " + appRecord.getVersion());

        RecyclerView recyclerView = findViewById(ViewIds.recycler);
        // No view callback is passed, so the adapter only fills in each row's page text.
        AppDebugDetailAdapter debugDetailAdapter = new AppDebugDetailAdapter(appRecord, null);
        // The lambda's appRecord parameter shadows the field; it carries the record the adapter
        // was built with.
        debugDetailAdapter.setOnItemClickListener((j, appRecord, pageName) -> ReactSDK.INSTANCE.getDebugConfig().handleDebugNavigate(this, appRecord, pageName));
        recyclerView.setAdapter(debugDetailAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ActivityLifecycleManager.createEnd(this);
    }

    @Override
    public void onStart() {
        ActivityLifecycleManager.startBegin(this);
        super.onStart();
        ActivityLifecycleManager.startEnd(this);
    }

    @Override
    public void onResume() {
        ActivityLifecycleManager.resumeBegin(this);
        super.onResume();
        ActivityLifecycleManager.resumeEnd(this);
    }

    @Override
    public void onRestart() {
        ActivityLifecycleManager.restartBegin(this);
        super.onRestart();
        ActivityLifecycleManager.restartEnd(this);
    }
}
