/*
 * Shows a plain error screen naming a React page. start launches it with the page name as an
 * extra. onCreate, onStart, onResume and onRestart wrap the framework callbacks between
 * ActivityLifecycleManager begin and end calls.
 */
package com.dalveren.react.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.dalveren.apm.core.activity.ActivityLifecycleManager;
import com.dalveren.react.sdk.R;

public class ErrorActivity extends FragmentActivity {
    public static void start(Activity context, String pageName) {
        // A null activity or an empty page name launches nothing.
        if (context == null || TextUtils.isEmpty(pageName)) {
            return;
        }
        Intent intent = new Intent(context, ErrorActivity.class);
        intent.putExtra("react_page_name", pageName);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityLifecycleManager.createBegin(this);
        super.onCreate(savedInstanceState);
        // The layout must contain tv_page_name; it shows the extra passed by start, and is blank
        // if the extra is missing.
        setContentView(R.layout.activity_error);
        TextView tvPageName = findViewById(R.id.tv_page_name);
        tvPageName.setText(getIntent().getStringExtra("react_page_name"));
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
