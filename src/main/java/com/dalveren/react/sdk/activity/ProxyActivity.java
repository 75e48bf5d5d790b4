/*
 * Runs a plugin object inside a real framework activity. The proxy creates the plugin in
 * attachBaseContext, and after that each overridden Activity callback and setContentView call
 * passes its arguments to the plugin and returns the plugin's result unchanged. The parallel
 * super* methods call the FragmentActivity implementations directly, so they are the plugin's only
 * route to framework behaviour; calling an overridden name leads back into the plugin. The plugin
 * class comes from ReactSDK's react interface, with BaseReactActivity as the fallback. onCreate,
 * onStart, onRestart and onResume are wrapped in ActivityLifecycleManager begin and end markers,
 * and onCreate and onDestroy adjust the SingleProcessCounter page number.
 */
package com.dalveren.react.sdk.activity;

import android.app.Activity;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.dalveren.apm.core.activity.ActivityLifecycleManager;
import com.dalveren.react.sdk.ReactSDK;
import com.dalveren.react.sdk.processmanager.SingleProcessCounter;

/**
 * Host activity that forwards its callbacks to a plugin activity; the plugin
 * reaches the framework implementations through the super* methods.
 */
public class ProxyActivity extends FragmentActivity implements IReactHostActivity {

    /**
     * Assigned only in initPluginActivity, during attachBaseContext, and read by every forwarding
     * override. It stays null if no instance could be created.
     */
    public AbsPluginActivity mPluginActivity;

    /**
     * Calls the framework attachBaseContext without running initPluginActivity again, unlike the
     * override below.
     */
    public void superAttachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    public int superCheckPermission(String permission, int pid, int uid) {
        return super.checkPermission(permission, pid, uid);
    }

    /**
     * Context.checkSelfPermission exists only from API 23, so callers on older releases have to
     * guard this call.
     */
    @RequiresApi(api = 23)
    public int superCheckSelfPermission(String permission) {
        return super.checkSelfPermission(permission);
    }

    /**
     * This is the only path that actually finishes the activity, because the finish override hands
     * the call to the plugin.
     */
    public void superFinish() {
        super.finish();
    }

    public void superOnActionModeFinished(ActionMode mode) {
        super.onActionModeFinished(mode);
    }

    public void superOnActionModeStarted(ActionMode mode) {
        super.onActionModeStarted(mode);
    }

    public void superOnActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
    }

    /**
     * Gives the plugin the framework's default result handling, which the onActivityResult
     * override skips.
     */
    public void superOnActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void superOnApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
        super.onApplyThemeResource(theme, resid, first);
    }

    public void superOnAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void superOnBackPressed() {
        super.onBackPressed();
    }

    public void superOnChildTitleChanged(Activity childActivity, CharSequence title) {
        super.onChildTitleChanged(childActivity, title);
    }

    public void superOnConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void superOnContentChanged() {
        super.onContentChanged();
    }

    public boolean superOnContextItemSelected(MenuItem item) {
        return super.onContextItemSelected(item);
    }

    public void superOnContextMenuClosed(Menu menu) {
        super.onContextMenuClosed(menu);
    }

    /**
     * FragmentActivity.onCreate runs only through here, because the onCreate override never calls
     * super. The framework throws SuperNotCalledException if the plugin's onCreate does not reach
     * this. The same holds for the other lifecycle super* methods.
     */
    public void superOnCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void superOnCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Nullable
    public CharSequence superOnCreateDescription() {
        return super.onCreateDescription();
    }

    public void superOnCreateNavigateUpTaskStack(TaskStackBuilder builder) {
        super.onCreateNavigateUpTaskStack(builder);
    }

    public boolean superOnCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Nullable
    public View superOnCreatePanelView(int featureId) {
        return super.onCreatePanelView(featureId);
    }

    public void superOnDestroy() {
        super.onDestroy();
    }

    public void superOnDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public boolean superOnGenericMotionEvent(MotionEvent event) {
        return super.onGenericMotionEvent(event);
    }

    public boolean superOnKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public boolean superOnKeyLongPress(int keyCode, KeyEvent event) {
        return super.onKeyLongPress(keyCode, event);
    }

    public boolean superOnKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return super.onKeyMultiple(keyCode, repeatCount, event);
    }

    public boolean superOnKeyShortcut(int keyCode, KeyEvent event) {
        return super.onKeyShortcut(keyCode, event);
    }

    public boolean superOnKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    public boolean superOnMenuOpened(int featureId, Menu menu) {
        return super.onMenuOpened(featureId, menu);
    }

    public boolean superOnNavigateUp() {
        return super.onNavigateUp();
    }

    public boolean superOnNavigateUpFromChild(Activity child) {
        return super.onNavigateUpFromChild(child);
    }

    public void superOnNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    public boolean superOnOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public void superOnPause() {
        super.onPause();
    }

    public void superOnPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    public boolean superOnPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    public Uri superOnProvideReferrer() {
        return super.onProvideReferrer();
    }

    public void superOnRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void superOnRestart() {
        super.onRestart();
    }

    public void superOnRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    public void superOnResume() {
        super.onResume();
    }

    /**
     * Saves the framework's own view hierarchy state, which the onSaveInstanceState override
     * leaves out.
     */
    public void superOnSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public boolean superOnSearchRequested() {
        return super.onSearchRequested();
    }

    /**
     * Mirrors the SearchEvent overload separately, so each of the two framework entry points has
     * its own super route.
     */
    public boolean superOnSearchRequested(@Nullable SearchEvent event) {
        return super.onSearchRequested(event);
    }

    public void superOnStart() {
        super.onStart();
    }

    public void superOnStop() {
        super.onStop();
    }

    public void superOnTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
    }

    public boolean superOnTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public boolean superOnTrackballEvent(MotionEvent event) {
        return super.onTrackballEvent(event);
    }

    public void superOnUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Nullable
    public ActionMode superOnWindowStartingActionMode(ActionMode.Callback callback) {
        return super.onWindowStartingActionMode(callback);
    }

    /**
     * This and the two overloads below are the only ways to put content into the real window.
     * Calling setContentView on the proxy returns to the plugin instead.
     */
    public void superSetContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    public void superSetContentView(View view) {
        super.setContentView(view);
    }

    public void superSetContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }

    /**
     * Requires API 23 for the same reason as superCheckSelfPermission.
     */
    @RequiresApi(api = 23)
    public boolean superShouldShowRequestPermissionRationale(@NonNull String permission) {
        return super.shouldShowRequestPermissionRationale(permission);
    }

    // Uses the configured react activity class, falling back to BaseReactActivity.
    private void initPluginActivity() {
        // A null class from getReactActivity selects the fallback branch. A non-null class needs
        // an accessible no-argument constructor and must extend AbsPluginActivity, otherwise
        // newInstance or the cast throws.
        Class<?> pluginActivityClass = ReactSDK.INSTANCE.getReactInterface().getReactActivity();
        if (pluginActivityClass != null) {
            // setProxyActivity runs only after the cast succeeds, so the plugin is linked back to
            // this proxy before any lifecycle callback is forwarded to it.
            try {
                mPluginActivity = (AbsPluginActivity) pluginActivityClass.newInstance();
                mPluginActivity.setProxyActivity(this);
            } catch (Throwable e) {
                // Any Throwable is only printed, including a ClassCastException or an error from
                // setProxyActivity, so attachBaseContext continues. If newInstance or the cast
                // failed, mPluginActivity keeps its earlier value.
                e.printStackTrace();
            }
        } else {
            try {
                // This is the same sequence with the fixed BaseReactActivity class, used when no
                // react activity is configured.
                mPluginActivity = (AbsPluginActivity) BaseReactActivity.class.newInstance();
                mPluginActivity.setProxyActivity(this);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the same instance stored in mPluginActivity, or null when initPluginActivity could
     * not create one.
     */
    @Override
    public AbsPluginActivity getPluginActivity() {
        return mPluginActivity;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Runs before super.attachBaseContext, and so before onCreate and every other callback
        // below. attachBaseContext is the first of these that the framework delivers, and each
        // override that dereferences mPluginActivity depends on that order. The base context
        // itself is attached here, not by the plugin.
        initPluginActivity();
        super.attachBaseContext(newBase);
    }

    @Override
    public int checkPermission(String permission, int pid, int uid) {
        // The plugin answers permission queries. The framework check is reachable through
        // superCheckPermission.
        return mPluginActivity.checkPermission(permission, pid, uid);
    }

    @Override
    public int checkSelfPermission(String permission) {
        return mPluginActivity.checkSelfPermission(permission);
    }

    @Override
    public void finish() {
        // Does not close the activity by itself. The activity finishes only when the plugin calls
        // superFinish.
        mPluginActivity.finish();
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        mPluginActivity.onActionModeFinished(mode);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        mPluginActivity.onActionModeStarted(mode);
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        mPluginActivity.onActivityReenter(resultCode, data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The request code, result code and data reach the plugin unchanged. Framework handling
        // happens only if the plugin calls superOnActivityResult.
        mPluginActivity.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
        mPluginActivity.onApplyThemeResource(theme, resid, first);
    }

    @Override
    public void onAttachedToWindow() {
        mPluginActivity.onAttachedToWindow();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is decided by the plugin. The default behaviour of finishing or popping
        // the back stack runs only through superOnBackPressed.
        mPluginActivity.onBackPressed();
    }

    @Override
    public void onChildTitleChanged(Activity childActivity, CharSequence title) {
        mPluginActivity.onChildTitleChanged(childActivity, title);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        mPluginActivity.onConfigurationChanged(newConfig);
    }

    @Override
    public void onContentChanged() {
        mPluginActivity.onContentChanged();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return mPluginActivity.onContextItemSelected(item);
    }

    @Override
    public void onContextMenuClosed(Menu menu) {
        mPluginActivity.onContextMenuClosed(menu);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The field is read once into a local before the begin marker, so the plugin that receives
        // onCreate is the instance held when creation started.
        AbsPluginActivity pluginActivity = this.mPluginActivity;
        ActivityLifecycleManager.createBegin(this);
        // super.onCreate is not called here. Framework creation depends on the plugin reaching
        // superOnCreate from inside this call.
        pluginActivity.onCreate(savedInstanceState);
        // Counted only after the plugin's onCreate returns normally. If the plugin throws, neither
        // the increment nor createEnd happens.
        SingleProcessCounter.get().increasePageNumber();
        ActivityLifecycleManager.createEnd(this);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        mPluginActivity.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    @Nullable
    public CharSequence onCreateDescription() {
        return mPluginActivity.onCreateDescription();
    }

    @Override
    public void onCreateNavigateUpTaskStack(TaskStackBuilder builder) {
        mPluginActivity.onCreateNavigateUpTaskStack(builder);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The plugin's boolean decides whether the options menu is shown. The framework's default
        // answer is available through superOnCreateOptionsMenu.
        return mPluginActivity.onCreateOptionsMenu(menu);
    }

    @Override
    @Nullable
    public View onCreatePanelView(int featureId) {
        return mPluginActivity.onCreatePanelView(featureId);
    }

    @Override
    public void onDestroy() {
        mPluginActivity.onDestroy();
        // Pairs with the increment in onCreate, so each proxy that was created and destroyed
        // leaves the page number where it started. An exception from the plugin's onDestroy skips
        // the decrement.
        SingleProcessCounter.get().decreasePageNumber();
    }

    @Override
    public void onDetachedFromWindow() {
        mPluginActivity.onDetachedFromWindow();
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mPluginActivity.onGenericMotionEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The plugin's result is returned unchanged. True tells the framework the key event was
        // consumed and stops further default handling. The other key overrides follow the same
        // rule.
        return mPluginActivity.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return mPluginActivity.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return mPluginActivity.onKeyMultiple(keyCode, repeatCount, event);
    }

    @Override
    public boolean onKeyShortcut(int keyCode, KeyEvent event) {
        return mPluginActivity.onKeyShortcut(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mPluginActivity.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return mPluginActivity.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onNavigateUp() {
        return mPluginActivity.onNavigateUp();
    }

    @Override
    public boolean onNavigateUpFromChild(Activity child) {
        return mPluginActivity.onNavigateUpFromChild(child);
    }

    @Override
    public void onNewIntent(Intent intent) {
        mPluginActivity.onNewIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return mPluginActivity.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Pause, stop and destroy are forwarded without ActivityLifecycleManager markers, unlike
        // create, start, restart and resume.
        mPluginActivity.onPause();
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        // Forwarded without the markers used around onCreate. The framework post-create work runs
        // only through superOnPostCreate.
        mPluginActivity.onPostCreate(savedInstanceState);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return mPluginActivity.onPrepareOptionsMenu(menu);
    }

    @Override
    public Uri onProvideReferrer() {
        return mPluginActivity.onProvideReferrer();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        mPluginActivity.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // A restart is forwarded to the plugin's onRestart.
    @Override
    public void onRestart() {
        AbsPluginActivity pluginActivity = this.mPluginActivity;
        // restartBegin and restartEnd wrap the plugin call. The framework then delivers onStart,
        // which records its own markers after this method returns.
        ActivityLifecycleManager.restartBegin(this);
        pluginActivity.onRestart();
        ActivityLifecycleManager.restartEnd(this);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        mPluginActivity.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        AbsPluginActivity pluginActivity = this.mPluginActivity;
        ActivityLifecycleManager.resumeBegin(this);
        // resumeEnd is reached only if the plugin's onResume returns normally.
        pluginActivity.onResume();
        ActivityLifecycleManager.resumeEnd(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The plugin decides what is written to outState. The framework's view and fragment state
        // is included only if it calls superOnSaveInstanceState.
        mPluginActivity.onSaveInstanceState(outState);
    }

    @Override
    public boolean onSearchRequested() {
        return mPluginActivity.onSearchRequested();
    }

    @Override
    public boolean onSearchRequested(@Nullable SearchEvent event) {
        return mPluginActivity.onSearchRequested(event);
    }

    @Override
    public void onStart() {
        AbsPluginActivity pluginActivity = this.mPluginActivity;
        // Recorded under the start markers so it can be told apart from the restart path.
        ActivityLifecycleManager.startBegin(this);
        pluginActivity.onStart();
        ActivityLifecycleManager.startEnd(this);
    }

    @Override
    public void onStop() {
        // Forwarded like onPause. The framework stop work depends on the plugin calling
        // superOnStop.
        mPluginActivity.onStop();
    }

    @Override
    public void onTitleChanged(CharSequence title, int color) {
        mPluginActivity.onTitleChanged(title, color);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The plugin's result is returned unchanged. Touches that no view consumed arrive here,
        // and framework default handling is reached only through superOnTouchEvent.
        return mPluginActivity.onTouchEvent(event);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        return mPluginActivity.onTrackballEvent(event);
    }

    @Override
    public void onUserLeaveHint() {
        mPluginActivity.onUserLeaveHint();
    }

    @Override
    @Nullable
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return mPluginActivity.onWindowStartingActionMode(callback);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Layout requests made on the proxy go to the plugin. This covers all three overloads.
        mPluginActivity.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        mPluginActivity.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        mPluginActivity.setContentView(view, params);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
        // The plugin answers here. The framework answer is available through
        // superShouldShowRequestPermissionRationale, which needs API 23.
        return mPluginActivity.shouldShowRequestPermissionRationale(permission);
    }
}
