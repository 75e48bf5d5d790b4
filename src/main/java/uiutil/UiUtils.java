/*
 * Static UI helpers: hiding the soft keyboard from an activity's focused view or from a given
 * view, opening a URL with ACTION_VIEW, and showing a short centered toast for a string resource.
 * The keyboard helpers log and swallow any exception, and openUrl shows an error dialog when
 * launching fails.
 */
package uiutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.MainThread;
import androidx.annotation.StringRes;

import com.dalveren.foody.driver.login.ui.Utils;
import com.dalveren.foody.driver.widgets.ToastUtil;

import app.debug.AppContextHolder;
import app.log3.LogManager;
import vn.foody.delivery.R;

public class UiUtils {
    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;

        try {
            InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Without a focused view there is no window token to use, so nothing is hidden.
            if (imm != null && activity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getApplicationWindowToken(), 0);
            }
        } catch (Exception e) {
            LogManager.logInfo("FdUiUtil", () -> "hideKeyboard: " + e.getMessage());
        }
    }

    public static void hideKeyboardFromView(View view) {
        if (view == null) return;
        Context context = view.getContext();
        if (context == null) return;
        IBinder token = view.getWindowToken();
        // A view not attached to a window has no token, so the method returns before touching the
        // input method service.
        if (token == null) return;

        try {
            InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(token, 0);
            }
        } catch (Exception e) {
            LogManager.logInfo("FdUiUtil", () -> "hideKeyboard: " + e.getMessage());
        }
    }

    @MainThread
    public static void openUrl(Activity activity, String url) {
        try {
            // ACTION_VIEW lets the system choose the app that handles the URI.
            Intent internet = new Intent(Intent.ACTION_VIEW);
            internet.setData(Uri.parse(url));
            activity.startActivity(internet);
        } catch (Exception e) {
            // A failed launch, for example when no app can handle the URI, shows a generic error
            // dialog instead of throwing.
            DialogUtils.showError(activity, Utils.getResString(R.string.fd_error));
        }
    }

    public static void showToast(@StringRes int message) {
        String msg = Utils.getResString(message);
        // The resource is resolved only to skip empty text; the toast itself is given the resource
        // id.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.INSTANCE
                .showTextResToast(
                    AppContextHolder.getContext(), message, Toast.LENGTH_SHORT, null,
                    Gravity.CENTER, 0, 0);
        }
    }
}
