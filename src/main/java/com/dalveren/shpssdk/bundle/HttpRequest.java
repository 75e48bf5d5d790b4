/*
 * Holds the settings for one HTTP call, built through HttpRequestBuilder, whose chained setters
 * fill public fields that the private constructor copies through static read helpers. The builder
 * supplies defaults for the method, base URL, timeout and an empty parameter builder. build()
 * picks a body type from the bundle when none was set, then creates the request. Most fields are
 * final once built, while url, params and enabled can still change afterwards.
 */
package com.dalveren.shpssdk.bundle;

import com.dalveren.shpssdk.util.StringDecoder;
import com.dalveren.shpssdk.network.transport.HttpConnection;
import com.dalveren.shpssdk.body.UrlEncodedBody;
import com.dalveren.shpssdk.body.MultipartBody2;
import com.dalveren.shpssdk.body.RequestBody2;

public final class HttpRequest {
    public final String name;
    public final String baseUrl;
    public final HttpConnection.HttpMethod method;
    public final RequestBody2 bodyType;
    public final int timeout;
    public final int retries;
    /**
     * The builder does not set this, so each new request starts disabled until setEnabled(true) is
     * called.
     */
    public boolean enabled;
    public ParamMap params;
    public final Bundle2 bundle;
    public String url;

    private HttpRequest(HttpRequest.HttpRequestBuilder builder) {
        this.url = HttpRequest.HttpRequestBuilder.readUrl(builder);
        // The builder's params are non-null unless setParams(null) was called, in which case
        // params stays null here.
        if(HttpRequest.HttpRequestBuilder.readParams(builder) != null) {
            this.params = HttpRequest.HttpRequestBuilder.readParams(builder).build();
        }
        this.method = HttpRequest.HttpRequestBuilder.readMethod(builder);
        this.bundle = HttpRequest.HttpRequestBuilder.readBundle(builder);
        this.bodyType = HttpRequest.HttpRequestBuilder.readBodyType(builder);
        this.baseUrl = HttpRequest.HttpRequestBuilder.readBaseUrl(builder);
        this.timeout = HttpRequest.HttpRequestBuilder.readTimeout(builder);
        // name and retries come from the key and value passed together to setEntry; without that
        // call they are null and 0.
        this.name = HttpRequest.HttpRequestBuilder.readKey(builder);
        this.retries = HttpRequest.HttpRequestBuilder.readValue(builder);
    }

    public String getUrl() {
        return url;
    }

    public HttpConnection.HttpMethod getMethod() {
        return method;
    }

    public String getBaseUrl() {
        return baseUrl;
    }


    public RequestBody2 getBodyType() {
        return this.bodyType;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getRetries() {
        return retries;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * url is not final, so code holding the request can change the target after build.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public ParamMap getParams() {
        return this.params;
    }

    public Bundle2 getBundle() {
        return bundle;
    }

    public String getName() {
        return name;
    }


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public static final class HttpRequestBuilder {
        /**
         * 13 * 1000 = 13000 milliseconds, used as the starting timeout and whenever setTimeout
         * gets zero or less.
         */
        private static final int DEFAULT_TIMEOUT = 13*1000;

        public HttpConnection.HttpMethod method = HttpConnection.HttpMethod.DEFAULT;
        /**
         * The default base URL is produced by StringDecoder.decode each time a builder is created;
         * setBaseUrl replaces it.
         */
        public String baseUrl = StringDecoder.decode("222331584F", "wwwuwvvwu");
        public int timeout = DEFAULT_TIMEOUT;
        public int value;

        public RequestBody2 bodyType;
        public ParamMap.ParamMapBuilder params = new ParamMap.ParamMapBuilder();
        public Bundle2 bundle;
        public String key;
        public String url;

        public static String readUrl(HttpRequestBuilder builder) {
            return builder.url;
        }

        public static ParamMap.ParamMapBuilder readParams(HttpRequestBuilder builder) {
            return builder.params;
        }

        public static Bundle2 readBundle(HttpRequestBuilder builder) {
            return builder.bundle;
        }

        public static int readTimeout(HttpRequestBuilder builder) {
            return builder.timeout;
        }

        public static HttpConnection.HttpMethod readMethod(HttpRequestBuilder builder) {
            return builder.method;
        }

        public static String readBaseUrl(HttpRequestBuilder builder) {
            return builder.baseUrl;
        }

        public static RequestBody2 readBodyType(HttpRequestBuilder builder) {
            return builder.bodyType;
        }

        public static int readValue(HttpRequestBuilder builder) {
            return builder.value;
        }

        public static String readKey(HttpRequestBuilder builder) {
            return builder.key;
        }



        /**
         * build() writes its chosen body type back into the builder, so a later build on the same
         * builder reuses that body; with neither a body nor a bundle set, bodyType stays null.
         */
        public HttpRequest build() {
            // Without an explicit body, the bundle decides: multipart when it holds files
            if(bodyType == null && bundle != null) {
                {
                    // Multipart is chosen whenever putFile was called at all, even for a file that
                    // did not exist, because that call creates the file map; a bundle holding only
                    // strings gives a URL-encoded body.
                    if (bundle.getFileValues() != null) {
                        bodyType = new MultipartBody2(bundle, null);
                    } else {
                        bodyType = new UrlEncodedBody(bundle, null);
                    }
                }
            }
            return new HttpRequest(this);
        }


        public HttpRequestBuilder setBaseUrl(String baseUrl) {
            // Like the other object setters except setParams, a null argument throws
            // NullPointerException and the current value is kept.
            if(baseUrl == null) {
                throw new NullPointerException(StringDecoder.decode("1018151A13125714141B56181A03571512551B031A19", "uvvuwwwwu"));
            }
            this.baseUrl = baseUrl;
            return this;
        }
        public HttpRequestBuilder setMethod(HttpConnection.HttpMethod method) {
            if(method == null) {
                throw new NullPointerException(StringDecoder.decode("1A13021F1A1156161719561818015514105619031A1B", "wvvwuuvuv"));
            }
            this.method = method;
            return this;
        }
        public HttpRequestBuilder setUrl(String url) {
            if(url == null) {
                throw new NullPointerException(StringDecoder.decode("1820071B56161618571B1A015714105718021919", "uuuwvuwvw"));
            }
            this.url = url;
            return this;
        }
        public HttpRequestBuilder setTimeout(int timeout) {
            this.timeout = timeout;
            // For example, setTimeout(-5) and setTimeout(0) both store 13000, while any positive
            // value is kept as given.
            if (timeout<=0) this.timeout = DEFAULT_TIMEOUT;
            return this;
        }
        /**
         * Unlike the other setters, this accepts null, which leaves the built request without
         * params.
         */
        public HttpRequestBuilder setParams(ParamMap.ParamMapBuilder params) {
            this.params = params;
            return this;
        }
        public HttpRequestBuilder setBundle(Bundle2 bundle) {
            if(bundle == null) {
                throw new NullPointerException(StringDecoder.decode("071405171B0655161719551919025517105619001B1A", "wuwvvuuuv"));
            }
            this.bundle = bundle;
            return this;
        }
        public HttpRequestBuilder setBodyType(RequestBody2 bodyType) {
            if(bodyType == null) {
                throw new NullPointerException(StringDecoder.decode("16181901101B0155141419571B1A015517125519021919", "uwwuuuuuw"));
            }
            this.bodyType = bodyType;
            return this;
        }


        /**
         * Sets the pair that becomes name and retries; the int has no range check, so a negative
         * value passes through unchanged.
         */
        public HttpRequestBuilder setEntry(String key,int value) {
            if(key== null) {
                throw new NullPointerException(StringDecoder.decode("1E1A04015515171957181A035517135619021A19", "vuwuuvvww"));
            }
            this.key = key;
            this.value = value;
            return this;
        }
    }
}
