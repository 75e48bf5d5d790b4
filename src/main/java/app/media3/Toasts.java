/*
 * Shows centered toasts with a custom layout and keeps at most one on screen through the shared
 * static toast field. Each call cancels and drops the previous toast before it inflates a new one.
 * Every helper, whether it takes a resource id or a string, ends in showCustom. The no-Wi-Fi
 * helper checks a static flag so its warning appears only once per process.
 */
package app.media3;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import res.LayoutIds;
import res.StringIds;
import res.ViewIds;
import app.delivery.core.util.ResourceUtils;

public class Toasts {

  /**
   * Holds the last toast shown. Only showCustom reads and replaces it, so the next call can cancel
   * it.
   */
  public static Toast toast;

  /**
   * Set after the first no-Wi-Fi warning; nothing here resets it.
   */
  public static boolean wifiWarningShown;

  public static void showShortRes(Context context, int resId) {
    showShort(context, ResourceUtils.getString(resId));
  }

  public static void showShort(Context context, String message) {
    showCustom(context, message, Toast.LENGTH_SHORT, false);
  }

  public static void showLongRes(Context context, int resId) {
    showLong(context, ResourceUtils.getString(resId));
  }

  public static void showLong(Context context, String message) {
    showCustom(context, message, Toast.LENGTH_LONG, true);
  }

  public static void showCustom(
      final Context context, final String message, final int duration, final boolean showIcon) {
    // A null context shows nothing and leaves any current toast on screen.
    if (context == null) {
      return;
    }
    Context applicationContext = context.getApplicationContext();
    Toast toast = Toasts.toast;
    if (toast != null) {
      toast.cancel();
      Toasts.toast = null;
    }
    Toasts.toast = new Toast(applicationContext);
    Toasts.toast.setView(
        LayoutInflater.from(applicationContext)
            .inflate(LayoutIds.media_sdk_layout_toast, null));
    Toasts.toast.setGravity(Gravity.CENTER, 0, 0);
    // The short helper passes Toast.LENGTH_SHORT and the long helper Toast.LENGTH_LONG. The long
    // helper also shows the icon.
    Toasts.toast.setDuration(duration);
    TextView textView =
        (TextView)
            Toasts.toast.getView().findViewById(ViewIds.toast_message);
    // If the inflated layout lacks a view, that view is skipped and nothing fails.
    if (textView != null) {
      textView.setText(message);
    }
    ImageView imageView =
        (ImageView) Toasts.toast.getView().findViewById(ViewIds.toast_icon);
    if (imageView != null) {
      if (showIcon) {
        imageView.setVisibility(View.VISIBLE);
      } else {
        imageView.setVisibility(View.GONE);
      }
    }
    Toasts.toast.show();
  }

  public static void showNoWifiToast(Context context) {
    if (!wifiWarningShown) {
      showLongRes(context, StringIds.media_sdk_toast_nowifi);
      // The flag is set after the toast is requested, so a null context still uses up the one
      // warning.
      wifiWarningShown = true;
    }
  }
}
