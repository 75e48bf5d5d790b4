/*
 * Bundle-loader listener that holds a React runtime, a dialog and a launch Bundle, and when
 * onRender fires it starts the React app in that dialog with them.
 */
package app.dialog;

import android.os.Bundle;

import com.dalveren.foody.driver.widgets.ReactViewDialog;
import com.dalveren.react.sdk.multi.MultiBundleLoader;
import com.dalveren.react.sdk.reactmanager.ReactRuntime;

public final class ReactBundleLoadListener implements MultiBundleLoader.BundleLoaderListener {

  public final ReactRuntime runtime;
  public final ReactViewDialog dialog;
  public final Bundle bundle;

  public ReactBundleLoadListener(
      ReactRuntime runtime, ReactViewDialog dialog, Bundle bundle) {

    this.runtime = runtime;
    this.dialog = dialog;
    this.bundle = bundle;
  }

  @Override
  public final void onRender() {
    ReactViewDialog.startReactApp(runtime, dialog, bundle);
  }

  /**
   * The loading, first-load and UI-error callbacks are empty, so none of them affects the dialog.
   */
  @Override
  public void onFirstLoad() {}

  @Override
  public void onBeginLoading() {}

  @Override
  public void onEndLoading() {}

  @Override
  public void onUIError() {}
}
