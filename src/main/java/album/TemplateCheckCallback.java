/*
 * Handles the outcome of checking a template's cached file. Success hands the model to the
 * fragment. Failure resets the model and deletes the file at path when its total is 0, then, in a
 * runnable posted to the fragment, shows a network error when offline; otherwise it warns when not
 * on Wi-Fi and restarts the download for the same path and model.
 */
package album;

import com.dalveren.sz.mediasdk.data.TemplateResponse;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.ISSZMediaCheckerCallback;
import com.dalveren.sz.mediasdk.ui.fragment.SSZTemplatesFragment;
import com.dalveren.sz.mediasdk.util.NetworkUtils;

import java.io.File;

import values.StringIds;

import app.media3.Toasts;

import com.dalveren.sz.mediasdk.mediautils.cache.io.FileCacheHelper;

public class TemplateCheckCallback implements ISSZMediaCheckerCallback {
    public final SSZTemplatesFragment fragment;
    public final TemplateResponse.TemplatesModel model;
    public final String path;

    public TemplateCheckCallback(SSZTemplatesFragment fragment, TemplateResponse.TemplatesModel model, String path) {
        this.fragment = fragment;
        this.model = model;
        this.path = path;
    }

    @Override
    public void onCheckedSuccess(String md5) {
        fragment.onTemplateChecked(model);
    }

    @Override
    public void onCheckedFailed() {
        if (model.getTotal() == 0) {
            model.setProgress(0);
            model.setTotal(0);
            //Delete the file directly when the total is 0
            FileCacheHelper.deleteFile(new File(path));
        }
        // Downloading starts on Wi-Fi and cellular alike, but not when no network is connected.
        fragment.postRunnable(() -> {
            if (!NetworkUtils.isNetworkConnected()) {
                Toasts.showShortRes(fragment.getActivity(), StringIds.media_sdk_toast_network_error);
            } else {
                if (!NetworkUtils.isWifiConnected()) {
                    //Hint user with cellular data
                    Toasts.showLongRes(fragment.getActivity(), StringIds.media_sdk_toast_nowifi);
                }
                fragment.startDownload(path, model);
            }
        });
    }
}
