package com.dalveren.sz.endpoint.endpointservice.urlConverter;

import android.util.Pair;

import com.dalveren.sz.endpoint.endpointservice.model.UrlResult;

import endpoint.EndPointServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns media ids into URLs on the endpoint strategy's default spec (100).
 */
public class UrlConverter {
    public static final int DEFAULT_SPEC = 100;
    private static final UrlConverter INSTANCE = new UrlConverter();

    public static UrlConverter getInstance() {
        return INSTANCE;
    }

    /**
     * Answers once: every URL in the ids' order, or an error naming the first id without one.
     */
    public void convert(List<String> ids, Callback callback) {
        List<UrlResult> results = new ArrayList<>();
        for (String id : ids) {
            Pair<Boolean, String> url =
                    EndPointServiceManager.getInstance().getImgUrl(id, DEFAULT_SPEC, null, true);
            if (!url.first) {
                callback.onError("no url for " + id);
                return;
            }
            results.add(new UrlResult(url.second, DEFAULT_SPEC, id));
        }
        callback.onSuccess(results);
    }

    public interface Callback {
        void onSuccess(List<UrlResult> results);

        void onError(String message);
    }
}
