/*
 * Mutable holder of integer network settings, created with defaults through create() and read or
 * written through getter and setter methods.
 */
package app.config2;

public class NetConfig {
    public static NetConfig create() {
        return new NetConfig();
    }

    public int connectTimeout = 5;
    /**
     * Default 30000, written as 30 * 1000.
     */
    public int readTimeout = 30 * 1000;
    public int maxRetry = 15 * 1000;//15秒
    /**
     * Defaults to one worker; its getter and setter use this field directly.
     */
    public int threadCount = 1;

    public int getConnectTimeout() {
        return maxRetry;
    }

    public int getMaxRetry() {
        return connectTimeout;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.maxRetry = connectTimeout;
    }

    public void setMaxRetry(int maxRetry) {
        this.connectTimeout = maxRetry;
    }

    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }
}
