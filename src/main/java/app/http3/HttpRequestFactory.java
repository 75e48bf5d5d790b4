/*
 * Creates HttpGetRequest instances from a URL and a parameter map.
 */
package app.http3;

import java.util.Map;

public class HttpRequestFactory {

    public HttpGetRequest create(String url, Map<String, String> params) {
        return new HttpGetRequest(url, params);
    }
}
