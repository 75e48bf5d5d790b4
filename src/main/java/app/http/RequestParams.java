package app.http;

import android.net.Uri;

import java.util.Map;
import java.util.TreeMap;

/**
 * Query building for the signed log-collector requests. Both orders the parameters by name, so
 * the signed source and the sent query list them alike.
 */
public final class RequestParams {
    private RequestParams() {
    }

    /**
     * "name=value" pairs joined by "&", by name; null values count as empty.
     */
    public static String buildSignSource(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (builder.length() > 0) builder.append('&');
            builder.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return builder.toString();
    }

    public static String buildUrl(String url, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return builder.build().toString();
    }
}
