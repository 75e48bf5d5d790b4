/*
 * Describes one outgoing HTTP call: URL, method, query parameters, headers, body, timeout, cache
 * key, callback and interceptor type. Instances come only from Builder, whose build requires a URL
 * and an interceptor type. The copy Builder copies an existing request's three maps into its own
 * and shares the remaining references. After building, URL, body, timeout and query parameters can
 * still change; the other fields are fixed.
 */
package net.jalvovia;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixbevo.network.gateway.api.RequestInterceptorType;

import net.config.AppInfo;
import aldebex.util.Preconditions;
import aldebex.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {
    
    /**
     * These four fields stay changeable through the setters below; the final ones are fixed at
     * construction.
     */
    private String url;
    private Map<String, String> queryParams;
    private RequestBody2 body;
    private long timeoutMillis;
    private final String name;
    private final String method;
    private final Object tag;
    private final Map<String, String> headers;
    private final Map<String, String> extraHeaders;
    private final int retryCount;
    private final Class<?> responseType;
    private final String cacheKey;
    private final AppInfo callback;
    private final RequestInterceptorType interceptorType;
    
    /**
     * Keeps the builder's map instances rather than copying them, so adding query parameters
     * through the same builder after build changes this request too.
     */
    private HttpRequest(Builder builder) {
        this.url = builder.url;
        this.queryParams = builder.queryParams;
        this.body = builder.body;
        this.timeoutMillis = builder.timeoutMillis;
        this.name = builder.name;
        this.method = builder.method;
        this.headers = builder.headers;
        this.extraHeaders = builder.extraHeaders;
        this.tag = builder.tag;
        this.retryCount = builder.retryCount;
        this.responseType = builder.responseType;
        this.cacheKey = builder.cacheKey;
        this.callback = builder.callback;
        this.interceptorType = builder.interceptorType;
    }
    
    public void setBody(RequestBody2 body) {
        this.body = body;
    }
    
    public void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }
    
    public void setUrl(String url) {
        this.url = url;
    }
    
    /**
     * The map is created before the emptiness check, so a rejected pair still leaves an empty map
     * rather than null. Pairs that StringUtils.isEmpty rejects are dropped, and a repeated key
     * replaces the earlier value.
     */
    public void addQueryParam(String key, String value) {
        if (queryParams == null) {
            queryParams = new HashMap<>();
        }
        
        if (StringUtils.isEmpty(key) || StringUtils.isEmpty(value)) {
            return;
        }
        
        queryParams.put(key, value);
    }
    
    /**
     * Null or empty input returns before the map is touched. Each entry goes through
     * addQueryParam, so the same filtering applies.
     */
    public void addQueryParams(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return;
        }
        
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry == null) {
                continue;
            }
            addQueryParam(entry.getKey(), entry.getValue());
        }
    }
    
    /**
     * Returns the callback fixed by the Builder constructor.
     */
    @NonNull
    public AppInfo getCallback() {
        return this.callback;
    }
    
    /**
     * 不区分大小写的查找参数
     *
     * @param key key
     * @return 查找到的键值对
     */
    @Nullable
    public String getHeaderIgnoreCase(String key) {
        // Searches the headers. When keys differ only by case, HashMap
        // order decides which one matches.
        if (headers == null || headers.isEmpty() || StringUtils.isEmpty(key)) {
            return null;
        }
        
        // Null entries are skipped; the first case-insensitive key match ends the scan.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (entry == null) {
                continue;
            }
            
            if (key.equalsIgnoreCase(entry.getKey())) {
                return entry.getValue();
            }
        }
        
        return null;
    }
    
    public Map<String, String> getQueryParams() {
        return queryParams;
    }
    
    public String getMethod() {
        return method;
    }
    
    public String getName() {
        return name;
    }
    
    public Map<String, String> getHeaders() {
        return headers;
    }
    
    public RequestBody2 getBody() {
        return body;
    }
    
    public long getTimeoutMillis() {
        return timeoutMillis;
    }
    
    public String getCacheKey() {
        return cacheKey;
    }
    
    public String getUrl() {
        return this.url;
    }
    
    /**
     * 如果需要修改request, 先通过构建新的request.
     */
    public static class Builder {
        private String url;
        private final Map<String, String> queryParams = new HashMap<>();
        private String method = "POST";
        private final Map<String, String> headers = new HashMap<>();
        private final Map<String, String> extraHeaders = new HashMap<>();
        private RequestBody2 body;
        private long timeoutMillis;
        private String name;
        private Object tag;
        private Class<?> responseType;
        private int retryCount = 1;
        @NonNull
        private final AppInfo callback;
        private String cacheKey = "";
        private RequestInterceptorType interceptorType;
        
        /**
         * Copies the query, header and extra-header maps into this builder's own maps. Body, tag,
         * callback and response type are shared with the source request.
         */
        public Builder(HttpRequest request) {
            this.url = request.url;
            this.queryParams.putAll(request.queryParams);
            this.body = request.body;
            this.timeoutMillis = request.timeoutMillis;
            this.name = request.name;
            this.method = request.method;
            this.headers.putAll(request.headers);
            this.extraHeaders.putAll(request.extraHeaders);
            this.tag = request.tag;
            this.retryCount = request.retryCount;
            this.responseType = request.responseType;
            this.cacheKey = request.cacheKey;
            this.callback = request.callback;
            this.interceptorType = request.interceptorType;
        }
        
        public Builder(AppInfo callback) {
            this.callback = callback;
        }
        
        /**
         * Same filtering as the request's addQueryParam; returns this builder for chaining.
         */
        public Builder addQueryParam(String name, String value) {
            if (StringUtils.isEmpty(name) || StringUtils.isEmpty(value)) {
                return this;
            }
            queryParams.put(name, value);
            return this;
        }
        
        public Builder setMethod(String httpMethod) {
            this.method = httpMethod;
            return this;
        }
        
        public Builder setName(String name) {
            this.name = name;
            return this;
        }
        
        public Builder setBody(RequestBody2 body) {
            this.body = body;
            return this;
        }
        
        /**
         * Fails through Preconditions when url or interceptor type is unset. Method keeps its POST
         * default, and name and body may stay null.
         */
        public HttpRequest build() {
            Preconditions.requireNonNull(this.url, "url can't be null");
            Preconditions.requireNonNull(this.interceptorType, "interceptor type can't be null.");
            return new HttpRequest(this);
        }
        
        public Builder setInterceptorType(RequestInterceptorType interceptorType) {
            this.interceptorType = interceptorType;
            return this;
        }
        
        public Builder setCacheKey(String cacheKey) {
            this.cacheKey = cacheKey;
            return this;
        }
        
        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }
    }
}
