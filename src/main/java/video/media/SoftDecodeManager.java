/*
 * Holds the decode configuration fetched by preLoadData in one shared SoftDecodeManager and checks
 * whether this device's manufacturer and model appear in its soft-decode list. The fetch callback
 * and the lookup both lock the manager, so a lookup sees either no data or a fully assigned
 * object. Until a fetch succeeds, the lookup returns false.
 */
package video.media;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.dalveren.sz.mediasdk.trim.data.SSZDeviceModel;
import com.dalveren.sz.mediasdk.trim.data.SSZVideoDecodeData;

import app.decode.DecodeCallback;
import app.decode.DecodeConfigFetcher;

import java.util.List;

/**
 * 软解预加载管理类
 */
public class SoftDecodeManager {
    public String tag = "SSZVideoDecodeMgr";
    public SSZVideoDecodeData decodeData;

    public static volatile SoftDecodeManager instance;

    /**
     * Double-checked locking: the volatile field keeps another thread from seeing a partly built
     * instance, and the second null check stops two threads from each creating one.
     */
    public static SoftDecodeManager getInstance() {
        if (instance == null) {
            synchronized (SoftDecodeManager.class) {
                if (instance == null) {
                    instance = new SoftDecodeManager();
                }
            }
        }
        return instance;
    }

    /**
     * 检查是否在灰度白名单
     */
    public synchronized boolean isInSoftDecodeWhiteList() {
        boolean isClosed = false;
        if (decodeData != null && decodeData.getSszVideoDecodeAndroidData() != null && decodeData.getSszVideoDecodeAndroidData().getSoftList() != null) {
            List<SSZDeviceModel> lst = decodeData.getSszVideoDecodeAndroidData().getSoftList();
            String deviceMan = Build.MANUFACTURER;
            String deviceModel = Build.MODEL;
            Log.i(tag, "man=" + deviceMan + ",model=" + deviceModel);
            for (SSZDeviceModel model : lst) {
                // Manufacturer and model are matched ignoring case; null entries are skipped and
                // an empty Build value never matches.
                if (!TextUtils.isEmpty(deviceMan) && !TextUtils.isEmpty(deviceModel) && model != null
                        && deviceMan.equalsIgnoreCase(model.getMan()) && deviceModel.equalsIgnoreCase(model.getModel())) {
                    isClosed = true;
                    break;
                }
            }
        }
        if (isClosed) {
            Log.i(tag, "isInSoftDecodeWhiteList true");
        } else {
            Log.i(tag, "isInSoftDecodeWhiteList false");
        }

        return isClosed;
    }

    /**
     * 进来直接预加载数据
     */
    public void preLoadData(Context context) {
        Log.i(tag, "preLoadData begin");
        DecodeConfigFetcher dataFetcher = new DecodeConfigFetcher(context);
        dataFetcher.fetch(new DecodeCallback() {
            @Override
            public void onResult(Object message, String desc) {
                Log.i(tag, "preLoadData onSuccess");
                synchronized (SoftDecodeManager.this) {
                    // Only an SSZVideoDecodeData message replaces decodeData; anything else,
                    // including null, keeps the previous value, and desc is ignored.
                    if (message != null && message instanceof SSZVideoDecodeData) {
                        decodeData = (SSZVideoDecodeData) message;
                    }
                }
            }
        });

    }
}
