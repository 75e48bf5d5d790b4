/*
 * Singleton front end for endpoint data. Lookups read the model kept by the EndpointModelParser
 * singleton, and listener registration is handed to the EndpointDispatcher singleton.
 */
package app.endpoint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.sz.endpoint.endpointservice.model.MMSImgData;

import com.google.gson.JsonElement;

import app.logging5.Logger2;

public class EndpointManager {
    public static volatile EndpointManager INSTANCE = null;

    public static EndpointManager getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the lock lets only one be created.
        if (INSTANCE == null) {
            synchronized (EndpointManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new EndpointManager();
                }
            }
        }
        return INSTANCE;
    }

    @Nullable
    public synchronized String getEndpointModel(String key) {
        String endpointData = null;
        // Reads the parser's accumulated data map, so results reflect every earlier parse; a
        // missing key gives null.
        JsonElement item = EndpointModelParser.getInstance().getEndpointData().data.get(key);
        if (item != null) {
            endpointData = item.toString();
        }
        Logger2.info("EndpointModelManager", "getEndpointModel, key = " + key + ", ret = " + endpointData);
        return endpointData;
    }

    @NonNull
    public MMSImgData getImgData() {
        // Returns the image data the parser built last; a later parse replaces this object rather
        // than changing it.
        return EndpointModelParser.getInstance().getImgData();
    }

    @Deprecated
    public void unregisterListener(listener.EndPointUpdateListener listener) {
        dispatch.EndpointDispatcher.getInstance().unregisterListener(listener);
    }

    public void registerListener(@NonNull final String key, callback.EndpointKeyListener listener) {
        dispatch.EndpointDispatcher.getInstance().registerListener(key, listener);
    }
}
