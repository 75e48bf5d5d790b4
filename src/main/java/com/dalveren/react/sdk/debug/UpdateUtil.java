package com.dalveren.react.sdk.debug;

import android.util.DisplayMetrics;

import com.dalveren.react.sdk.ReactSDK;
import com.dalveren.react.sdk.net.download.DownloadRequest;

/**
 * Picks a debug bundle's zip for the screen's density, as the hot update does
 * (ResponseParseHelper.transformToBusiness).
 */
public class UpdateUtil {
    public static DownloadRequest getDownlaodUrlByDpi(Manifest.DataBean data) {
        DisplayMetrics dm = ReactSDK.INSTANCE.getContext().getResources().getDisplayMetrics();
        String url;
        if (dm.densityDpi <= 160) {
            url = data.getBundle_zip().url;
        } else if (dm.densityDpi <= 240) {
            url = data.getBundle_zip_1_5x().url;
        } else if (dm.densityDpi <= 320) {
            url = data.getBundle_zip_2x().url;
        } else {
            url = data.getBundle_zip_3x().url;
        }
        return new DownloadRequest(url, null, null);
    }
}
