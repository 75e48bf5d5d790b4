package endpoint;

import android.text.TextUtils;

import app.domain.SdkAppInfo;
import app.endpoint.MmsConfigManager;
import com.dalveren.sz.endpoint.endpointservice.model.EndRetriverCache;
import com.dalveren.sz.endpoint.endpointservice.model.MMSImgData;

import org.json.JSONObject;

/**
 * Asks the server for the endpoint strategy. A request only refreshes the stored strategy; a fetch
 * also puts the result into memory (EndRetriverCache), which tells the service's callback.
 */
public class EndPointGetter {
    /** Report values of where a call came from (EndPointNetClient's fromType). */
    public static final int FROM_REQUEST = 0;
    public static final int FROM_FETCH = 1;

    /** Recording profile 1's video size (RecordConfig's default size at its default profile). */
    public static final int PROFILE_HD = 1;

    public EndPointNetClient netClient = new EndPointNetClient();
    public EndPointNetClient.EndPointCallback callback;

    public void setEndPointCallback(EndPointNetClient.EndPointCallback callback) {
        this.callback = callback;
    }

    public void requestEndPoints(int state) {
        netClient.requestEndPoints(buildParams(), callback, state, FROM_REQUEST);
    }

    public void fetchEndPoints(int state) {
        netClient.requestEndPoints(buildParams(), new EndPointNetClient.EndPointCallback() {
            @Override
            public void onSuccess(int code, MMSImgData imgData) {
                EndRetriverCache.getInstance().updateMemoryData(code, imgData);
                if (callback != null) {
                    callback.onSuccess(code, imgData);
                }
            }

            @Override
            public void onFailure(int code) {
                EndPointNetClient.EndPointCallback serviceCall =
                        EndRetriverCache.getInstance().getiGetEndPointCall();
                if (serviceCall != null) {
                    serviceCall.onFailure(code);
                }
                if (callback != null) {
                    callback.onFailure(code);
                }
            }
        }, state, FROM_FETCH);
    }

    /**
     * The app and the md5s of the config sections it holds, so the server can tell what changed.
     */
    public String buildParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("app_id", SdkAppInfo.getAppId());
            params.put("app_version", SdkAppInfo.getAppVersion());
            params.put("platform", "android");
            String md5s = MmsConfigManager.getInstance().getMd5Config();
            if (!TextUtils.isEmpty(md5s)) {
                params.put("md5s", new JSONObject(md5s));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params.toString();
    }

    /** The video width of a recording profile: 1280 for profile 1, else the video config's 640. */
    public static int getWidth(int profile) {
        return profile == PROFILE_HD ? 1280 : 640;
    }

    /** The video height of a recording profile: 720 for profile 1, else the video config's 360. */
    public static int getHeight(int profile) {
        return profile == PROFILE_HD ? 720 : 360;
    }
}
