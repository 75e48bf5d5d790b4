/*
 * Shows an error message and its stack trace on their own screen. showErrorInfo packs both into
 * the intent as extras, and onCreate reads them back under the same keys into two TextViews; a
 * close button finishes the activity. Each lifecycle override wraps its super call between
 * matching ActivityLifecycleManager begin and end calls.
 */
package com.dalveren.sz.log;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalveren.apm.core.activity.ActivityLifecycleManager;

import vn.foody.delivery.R;

public class ErrorInfoActivity extends Activity {

  public static void showErrorInfo(Context context, String msg, String stacktrace) {
    Intent intent = new Intent();
    intent.setClass(context, ErrorInfoActivity.class);
    intent.putExtra("extra_msg", msg);
    intent.putExtra("extra_stack_trace", stacktrace);
    // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity, such as the
    // application context.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    // createBegin comes before super.onCreate and createEnd after the view setup, so the span
    // between them covers both.
    ActivityLifecycleManager.createBegin(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.szlog_activity_err_info);
    String msg = getIntent().getStringExtra("extra_msg");
    String stacktrace = getIntent().getStringExtra("extra_stack_trace");
    TextView textView = findViewById(R.id.msg_id);
    textView.setText(msg);
    textView = findViewById(R.id.stacktrace_id);
    textView.setText(stacktrace);
    findViewById(R.id.close_id)
        .setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
          finish();
      }
    });
    ActivityLifecycleManager.createEnd(this);
  }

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
