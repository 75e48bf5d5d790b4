package configdispatch;

import com.google.gson.JsonParseException;
import com.dalveren.szconfigurationcenter.network.model.SSZConfigureData;
import com.dalveren.szconfigurationcenter.network.model.SSZConvertSdkExtendModel;
import com.dalveren.szconfigurationcenter.network.model.SSZPlaySdkExtendModel;
import com.dalveren.szconfigurationcenter.network.model.SSZPushSdkExtendModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.videoconfig.ConfigEventListener;
import app.videoconfig.GsonHolder;

/**
 * Parses the SDK config content (each SDK's extend_android text into its extend model) and hands
 * its parts to the registered listeners, with the event codes ModelListener reads: 1 push, 2 convert, 3 play, 12 common, 11 the whole config. Content
 * fetched from the network is also handed on to be saved.
 */
public class ConfigDispatcher {

    /** Path type given to onError for content that does not parse. */
    public static final int PATH_PARSE = 1;

    private final List<ConfigEventListener> listeners = new CopyOnWriteArrayList<>();

    public void registerListener(ConfigEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void onData(String content, boolean fromNet) {
        SSZConfigureData data;
        try {
            data = GsonHolder.gson.fromJson(content, SSZConfigureData.class);
            if (data != null && data.getPushSdk() != null) {
                data.getPushSdk().setPushSdkExtendModel(extend(data.getPushSdk().getExtendAndroid(), SSZPushSdkExtendModel.class));
            }
            if (data != null && data.getConvertSdk() != null) {
                data.getConvertSdk().setConvertSdkExtendModel(extend(data.getConvertSdk().getExtendAndroid(), SSZConvertSdkExtendModel.class));
            }
            if (data != null && data.getPlaySdk() != null) {
                data.getPlaySdk().setPlaySdkExtendModel(extend(data.getPlaySdk().getExtendAndroid(), SSZPlaySdkExtendModel.class));
            }
        } catch (JsonParseException e) {
            for (ConfigEventListener listener : listeners) {
                listener.onError(PATH_PARSE, String.valueOf(e.getMessage()));
            }
            return;
        }
        if (data == null) {
            return;
        }
        for (ConfigEventListener listener : listeners) {
            dispatch(listener, data.getPushSdk(), 1);
            dispatch(listener, data.getConvertSdk(), 2);
            dispatch(listener, data.getPlaySdk(), 3);
            dispatch(listener, data.getCommon(), 12);
            listener.onModelReceived(data, 11);
            if (fromNet) {
                listener.onConfigSaved(content);
            }
        }
    }

    private static <T> T extend(String text, Class<T> type) {
        return text == null || text.isEmpty() ? null : GsonHolder.gson.fromJson(text, type);
    }

    private static void dispatch(ConfigEventListener listener, Object model, int event) {
        if (model != null) {
            listener.onModelReceived(model, event);
        }
    }
}
