/*
 * Lets plugin code act like an Activity without extending one. Each instance is paired with a
 * ProxyActivity through setProxyActivity. Every lifecycle, input, menu, permission and window
 * callback here passes its arguments straight to the proxy's matching super-prefixed method and
 * returns that result unchanged. A subclass overrides a callback and calls super to reach the
 * proxy's handling, so the proxy must be set before the first callback runs.
 */
package com.dalveren.react.sdk.activity;

import android.app.Activity;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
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

public abstract class AbsPluginActivity {
    /**
     * Null until setProxyActivity is called. It is public, so it can also be assigned directly,
     * and every forwarding method reads it through getProxyActivity.
     */
    public ProxyActivity proxyActivity;

    @NonNull
    public ProxyActivity getProxyActivity() {
        // The NonNull annotation is not enforced here: before a proxy is set this returns null,
        // and the caller's next call on it throws a NullPointerException.
        return proxyActivity;
    }

    public void setProxyActivity(ProxyActivity proxyActivity) {
        this.proxyActivity = proxyActivity;
    }

    /**
     * Takes the same path as every other callback in this class: straight to the proxy with the
     * argument untouched.
     */
    public void attachBaseContext(Context newBase) {
        getProxyActivity().superAttachBaseContext(newBase);
    }

    public void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
        getProxyActivity().superOnApplyThemeResource(theme, resid, first);
    }

    public void onChildTitleChanged(Activity childActivity, CharSequence title) {
        getProxyActivity().superOnChildTitleChanged(childActivity, title);
    }

    /**
     * Finishing is handed to the proxy; this object keeps no state of its own that it would need
     * to close.
     */
    public void finish() {
        getProxyActivity().superFinish();
    }

    public int checkPermission(String permission, int pid, int uid) {
        return getProxyActivity().superCheckPermission(permission, pid, uid);
    }

    /**
     * Callers must guard by SDK level, because this method and
     * shouldShowRequestPermissionRationale are marked for API 23 (Marshmallow) and up.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public int checkSelfPermission(String permission) {
        return getProxyActivity().superCheckSelfPermission(permission);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean shouldShowRequestPermissionRationale(String permission) {
        return getProxyActivity().superShouldShowRequestPermissionRationale(permission);
    }

    /**
     * The three setContentView overloads map one to one onto the proxy's overloads, so a subclass
     * can pass a layout resource or a ready view, with or without layout params.
     */
    public void setContentView(int layoutResID) {
        getProxyActivity().superSetContentView(layoutResID);
    }

    public void setContentView(View view) {
        getProxyActivity().superSetContentView(view);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getProxyActivity().superSetContentView(view, params);
    }

    public void onContentChanged() {
        getProxyActivity().superOnContentChanged();
    }

    public void onTitleChanged(CharSequence title, int color) {
        getProxyActivity().superOnTitleChanged(title, color);
    }

    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        getProxyActivity().superOnPostCreate(savedInstanceState);
    }

    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        getProxyActivity().superOnConfigurationChanged(newConfig);
    }

    /**
     * Key and motion callbacks return the proxy's boolean, where true means the event was
     * consumed.
     */
    public boolean onKeyShortcut(int keyCode, KeyEvent event) {
        return getProxyActivity().superOnKeyShortcut(keyCode, event);
    }

    public boolean onNavigateUpFromChild(Activity child) {
        return getProxyActivity().superOnNavigateUpFromChild(child);
    }

    public void onCreateNavigateUpTaskStack(TaskStackBuilder builder) {
        getProxyActivity().superOnCreateNavigateUpTaskStack(builder);
    }

    public boolean onNavigateUp() {
        return getProxyActivity().superOnNavigateUp();
    }

    public void onActivityReenter(int resultCode, Intent data) {
        getProxyActivity().superOnActivityReenter(resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        getProxyActivity().superOnNewIntent(intent);
    }

    /**
     * BaseReactActivity calls this before its own setup, so the proxy's creation step runs before
     * any React work begins.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        getProxyActivity().superOnCreate(savedInstanceState);
    }

    @Nullable
    public View onCreatePanelView(int featureId) {
        return getProxyActivity().superOnCreatePanelView(featureId);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return getProxyActivity().superOnKeyDown(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return getProxyActivity().superOnKeyUp(keyCode, event);
    }

    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return getProxyActivity().superOnKeyLongPress(keyCode, event);
    }

    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return getProxyActivity().superOnKeyMultiple(keyCode, repeatCount, event);
    }

    /**
     * BaseReactActivity reaches this default back handling through invokeDefaultOnBackPressed,
     * which skips its own React routing.
     */
    public void onBackPressed() {
        getProxyActivity().superOnBackPressed();
    }

    public boolean onTouchEvent(MotionEvent event) {
        return getProxyActivity().superOnTouchEvent(event);
    }

    public boolean onTrackballEvent(MotionEvent event) {
        return getProxyActivity().superOnTrackballEvent(event);
    }

    public boolean onGenericMotionEvent(MotionEvent event) {
        return getProxyActivity().superOnGenericMotionEvent(event);
    }

    public boolean onMenuOpened(int featureId, Menu menu) {
        return getProxyActivity().superOnMenuOpened(featureId, menu);
    }

    /**
     * Pause, stop and destroy only forward here; BaseReactActivity's overrides add the React host
     * notifications for pause and destroy.
     */
    public void onPause() {
        getProxyActivity().superOnPause();
    }

    public void onStop() {
        getProxyActivity().superOnStop();
    }

    public void onDestroy() {
        getProxyActivity().superOnDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getProxyActivity().superOnActivityResult(requestCode, resultCode, data);
    }

    /**
     * The C-style array parameter is the same String[] type; both arrays are passed on untouched,
     * so their lengths and order are whatever the caller supplied.
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        getProxyActivity().superOnRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public boolean onSearchRequested() {
        return getProxyActivity().superOnSearchRequested();
    }

    public boolean onSearchRequested(@Nullable SearchEvent searchEvent) {
        return getProxyActivity().superOnSearchRequested(searchEvent);
    }

    public void onUserLeaveHint() {
        getProxyActivity().superOnUserLeaveHint();
    }

    public void onStart() {
        getProxyActivity().superOnStart();
    }

    public void onRestart() {
        getProxyActivity().superOnRestart();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return getProxyActivity().superOnCreateOptionsMenu(menu);
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        return getProxyActivity().superOnPrepareOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return getProxyActivity().superOnOptionsItemSelected(item);
    }

    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        getProxyActivity().superOnCreateContextMenu(menu, v, menuInfo);
    }

    public boolean onContextItemSelected(MenuItem item) {
        return getProxyActivity().superOnContextItemSelected(item);
    }

    public void onContextMenuClosed(Menu menu) {
        getProxyActivity().superOnContextMenuClosed(menu);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        getProxyActivity().superOnRestoreInstanceState(savedInstanceState);
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        getProxyActivity().superOnSaveInstanceState(savedInstanceState);
    }

    public void onResume() {
        getProxyActivity().superOnResume();
    }

    @Nullable
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return getProxyActivity().superOnWindowStartingActionMode(callback);
    }

    public void onActionModeStarted(ActionMode mode) {
        getProxyActivity().superOnActionModeStarted(mode);
    }

    public void onActionModeFinished(ActionMode mode) {
        getProxyActivity().superOnActionModeFinished(mode);
    }

    public void onAttachedToWindow() {
        getProxyActivity().superOnAttachedToWindow();
    }

    public void onDetachedFromWindow() {
        getProxyActivity().superOnDetachedFromWindow();
    }

    /**
     * The proxy's referrer and description are returned exactly as given, including null.
     */
    public Uri onProvideReferrer() {
        return getProxyActivity().superOnProvideReferrer();
    }

    @Nullable
    public CharSequence onCreateDescription() {
        return getProxyActivity().superOnCreateDescription();
    }

}
