/*
 * Carries the outcome of an HTTP call: status, message, a separate error code, server name,
 * timing, headers, body and converter, built through Builder. Success is judged in two layers:
 * isHttpSuccess checks the status range, and isSuccess also requires errorCode to be 0. errorCode
 * starts at -100, which hasError treats as unset rather than as an error.
 */
package net.jalvovia;

import app.log.Response2;
import aldebex.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class HttpResponse {
    
    public String url;
    public int httpCode;
    public String message;
    /**
     * -100 means no code was set; hasError ignores it and isSuccess fails on it.
     */
    public int errorCode = -100;
    public String reason;
    public String serverName;
    public long elapsedTime;
    public Map<String, String> responseHeaders;
    public ContentBody responseBody;
    public Response2<?> converter;
    
    /**
     * The headers map is taken by reference, so later addResponseHeader calls on the same builder
     * show up in this response.
     */
    private HttpResponse(Builder builder) {
        this.url = builder.url;
        this.httpCode = builder.httpCode;
        this.message = builder.message;
        this.errorCode = builder.errorCode;
        this.reason = builder.reason;
        this.serverName = builder.serverName;
        setStartTime(builder.startTime);
        this.elapsedTime = builder.elapsedTime;
        this.responseHeaders = builder.responseHeaders;
        this.responseBody = builder.responseBody;
        this.converter = builder.converter;
        setRequest(builder.request);
    }
    
    public int getErrorCode() {
        return errorCode;
    }
    
    public String getServerName() {
        return serverName;
    }
    
    public String getReason() {
        return reason;
    }
    
    /**
     * 不区分大小写的查找响应头
     *
     * @param key key
     * @return 查找到的键值对
     */
    public String getHeaderIgnoreCase(String key) {
        // With keys that differ only by case, HashMap iteration order decides which value is
        // returned.
        if (responseHeaders == null || responseHeaders.isEmpty() || StringUtils.isEmpty(key)) {
            return null;
        }
        
        for (Map.Entry<String, String> entry : responseHeaders.entrySet()) {
            if (entry == null) {
                continue;
            }
            
            if (key.equalsIgnoreCase(entry.getKey())) {
                return entry.getValue();
            }
        }
        
        return null;
    }
    
    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }
    
    public int getHttpCode() {
        return httpCode;
    }
    
    public String getMessage() {
        return message;
    }
    
    public String getUrl() {
        return url;
    }
    
    public Response2<?> getConverter() {
        return converter;
    }
    
    public ContentBody getResponseBody() {
        return responseBody;
    }
    
    public long getElapsedTime() {
        return elapsedTime;
    }
    
    /**
     * Both 0 and -100 count as no error. For example, errorCode 5 gives true, while a builder that
     * never set a code leaves -100 and gives false.
     */
    public boolean hasError() {
        return errorCode != 0 && errorCode != -100;
    }
    
    /**
     * 业务层是否成功
     *
     * @return true or false
     */
    public boolean isSuccess() {
        // Needs both a 2xx status and errorCode exactly 0. Status 200 with the default -100 is
        // neither a success nor an error.
        return isHttpSuccess() && errorCode == 0;
    }
    
    /**
     * http层是否成功
     *
     * @return true or false
     */
    public boolean isHttpSuccess() {
        // Half-open range: 200 through 299 pass, and 300 does not.
        return httpCode >= 200 && httpCode < 300;
    }
    
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
    
    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
    
    public void setReason(String reason) {
        this.reason = reason;
    }
    
    public void setResponseBody(ContentBody responseBody) {
        this.responseBody = responseBody;
    }
    
    public void setStartTime(long currentTimeMillis) {
    }
    
    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }
    
    public void setRequest(HttpRequest request) {
    }
    
    public static class Builder {
        private String url;
        private int httpCode;
        private String message;
        private int errorCode = -100;
        private String reason;
        private String serverName;
        private long startTime;
        private long elapsedTime;
        /**
         * Stays null until addResponseHeader is called; getHeaderIgnoreCase returns null in that
         * case.
         */
        private Map<String, String> responseHeaders;
        private ContentBody responseBody;
        private Response2<?> converter;
        private HttpRequest request;
        
        /**
         * The map is created on the first call even if that header is then dropped for an empty
         * name or value. A repeated name overwrites the earlier value.
         */
        public Builder addResponseHeader(String name, String value) {
            if (responseHeaders == null) {
                responseHeaders = new HashMap<>();
            }
            if (StringUtils.isEmpty(name) || StringUtils.isEmpty(value)) {
                return this;
            }
            
            responseHeaders.put(name, value);
            return this;
        }
        
        /**
         * No validation, so any field may be left at its default.
         */
        public HttpResponse build() {
            return new HttpResponse(this);
        }
        
        public Builder setErrorCode(int errorCode) {
            this.errorCode = errorCode;
            return this;
        }
        
        public Builder setServerName(String serverName) {
            this.serverName = serverName;
            return this;
        }
        
        public Builder setReason(String reason) {
            this.reason = reason;
            return this;
        }
        
        public Builder setHttpCode(int httpCode) {
            this.httpCode = httpCode;
            return this;
        }
        
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }
        
        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }
        
        public Builder setConverter(Response2<?> converter) {
            this.converter = converter;
            return this;
        }
        
        public Builder setResponseBody(ContentBody responseBody) {
            this.responseBody = responseBody;
            return this;
        }
        
        public Builder setRequest(HttpRequest request) {
            this.request = request;
            return this;
        }
    }
}
