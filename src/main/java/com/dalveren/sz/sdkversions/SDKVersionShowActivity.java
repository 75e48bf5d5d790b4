/*
 * Shows a searchable list of SDK version entries. onCreate wires a RecyclerView to an
 * SdkInfoAdapter, starts an asynchronous load whose results are added on the main thread, and
 * passes each edit of the search box to the adapter's filter. The load's subscription is kept so
 * onDestroy can dispose it. Each lifecycle callback is bracketed by ActivityLifecycleManager begin
 * and end calls around the super call.
 */
package com.dalveren.sz.sdkversions;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.Disposable;

import com.dalveren.apm.core.activity.ActivityLifecycleManager;

import app.sdkinfo.LayoutIds;
import app.sdkinfo.SdkInfoAdapter;
import app.sdkinfo.SdkVersionHelper;
import app.sdkinfo.ViewIds;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** 版本查看页面 */
public class SDKVersionShowActivity extends Activity {
  public final SdkVersionHelper versionLoader = new SdkVersionHelper();
  /**
   * Held only to be disposed in onDestroy; null before onCreate runs and after onDestroy.
   */
  public Disposable subscription = null;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    // createBegin runs before super.onCreate and createEnd after all wiring, so the span between
    // them covers the whole setup.
    ActivityLifecycleManager.createBegin(this);
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.sdkversions_activity_sdk_version_show);

    RecyclerView recyclerView = findViewById(ViewIds.recycler_view);
    SdkInfoAdapter adapter = new SdkInfoAdapter();
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));

    // Results are delivered on the main thread because they modify the adapter; load errors are
    // only printed.
    subscription =
        versionLoader
            .loadSdkInfos(getApplicationContext())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(adapter::addItems, Throwable::printStackTrace);

    EditText searchBox = findViewById(ViewIds.search_box);
    searchBox.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {}

          @Override
          public void afterTextChanged(Editable s) {
            // Filtering runs after every edit, deletions included, with the full current text.
            adapter.filter(s.toString());
          }
        });
    ActivityLifecycleManager.createEnd(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Disposing stops delivery to the adapter once the activity is gone; clearing the field makes
    // a repeated call do nothing.
    if (subscription != null) {
      subscription.dispose();
      subscription = null;
    }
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
