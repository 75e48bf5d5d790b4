/*
 * Carries the upload settings. Builder collects the values, and build creates an empty instance
 * and copies each value into it through static apply helpers that call the private setters.
 * LiveLogManager.prepare reads the env, user id, name prefix and log path from it. UrlConfig reads
 * the two hosts, and the OkHttpClient is used for the config request.
 */
package logupload;

import okhttp3.OkHttpClient;

/**
 * Settings passed to LiveLogManager.prepare. Fields are written only through the private setters
 * that Builder.build calls.
 */
public class UploaderParameter {


    public String getUploadLogHost() {
        return uploadLogHost;
    }

    private String uploadLogHost;


    public String getLogConfigHost() {
        return logConfigHost;
    }

    private String logConfigHost;


    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    private OkHttpClient okHttpClient;

    public String getLogPath() {
        return logPath;
    }

    private String logPath;


    public String getLogNamePrefix() {
        return logNamePrefix;
    }

    private String logNamePrefix;

    public int getEnv() {
        return env;
    }

    private int env;

    public String getUserId() {
        return userId;
    }

    private String userId;

    /**
     * Public, so new UploaderParameter() gives null strings and env 0. prepare accepts such an
     * instance, and LiveLogManager's setters replace the null prefix and path with DEFAULT_NAME.
     */
    public UploaderParameter() {

    }

    /**
     * The name prefix is private with no setter, so every built instance carries DEFAULT_NAME as
     * its prefix. logPath and both hosts are public fields, so they can also be assigned directly
     * instead of through a with method.
     */
    public static class Builder {
        /**
         * Stays 0 when withEnv is not called. UrlConfig then treats that as a level other than 1
         * and looks up a stored one.
         */
        private int env;


        private String userId;

        private String logNamePrefix = LiveLogManager.DEFAULT_NAME;

        public String uploadLogHost;

        public String logConfigHost;

        public String logPath = LiveLogManager.DEFAULT_NAME;

        private OkHttpClient okHttpClient;


        public Builder withEnv(int value) {
            this.env = value;
            return this;
        }

        public Builder withLogConfigHost(String value){
            this.logConfigHost = value;
            return this;
        }

        public Builder withOkHttpClient(OkHttpClient value) {
            this.okHttpClient = value;
            return this;
        }

        public Builder withUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder withUploadLogHost(String uploadLogHost){
            this.uploadLogHost = uploadLogHost;
            return this;
        }


        /**
         * Each call makes a new instance, so one builder can produce several. Values that were
         * never set stay null or 0, apart from the two DEFAULT_NAME defaults.
         */
        public UploaderParameter build() {

            UploaderParameter uploaderParameter = new UploaderParameter();
            applyEnv(uploaderParameter, env);
            applyUserId(uploaderParameter, userId);
            applyLogNamePrefix(uploaderParameter, logNamePrefix);
            applyLogPath(uploaderParameter, logPath);
            applyOkHttpClient(uploaderParameter, okHttpClient);
            applyUploadLogHost(uploaderParameter, uploadLogHost);
            applyLogConfigHost(uploaderParameter, logConfigHost);

            return uploaderParameter;
        }
    }

    /**
     * Each apply helper calls the matching private setter, the only route by which values reach a
     * built instance.
     */
    private static void applyEnv(UploaderParameter uploaderParameter, int env) {

        uploaderParameter.setEnv(env);
    }

    private static void applyUserId(UploaderParameter uploaderParameter, String userId) {

        uploaderParameter.setUserId(userId);
    }

    private static void applyLogNamePrefix(UploaderParameter uploaderParameter, String logNamePrefix) {

        uploaderParameter.setLogNamePrefix(logNamePrefix);
    }

    private static void applyLogPath(UploaderParameter uploaderParameter, String logPath) {

        uploaderParameter.setLogPath(logPath);
    }

    private static void applyOkHttpClient(UploaderParameter uploaderParameter, OkHttpClient value) {

        uploaderParameter.setOkHttpClient(value);
    }

    private static void applyUploadLogHost(UploaderParameter uploaderParameter, String value) {

        uploaderParameter.setUploadLogHost(value);
    }

    private static void applyLogConfigHost(UploaderParameter uploaderParameter, String value) {

        uploaderParameter.setLogConfigHost(value);
    }

    private void setEnv(int env) {

        this.env = env;
    }

    private void setLogConfigHost(String logConfigHost) {

        this.logConfigHost = logConfigHost;
    }

    private void setLogNamePrefix(String logNamePrefix) {

        this.logNamePrefix = logNamePrefix;
    }

    private void setLogPath(String logPath) {

        this.logPath = logPath;
    }

    private void setOkHttpClient(OkHttpClient okHttpClient) {

        this.okHttpClient = okHttpClient;
    }

    private void setUploadLogHost(String uploadLogHost) {

        this.uploadLogHost = uploadLogHost;
    }

    private void setUserId(String userId) {

        this.userId = userId;
    }


    /**
     * Includes the user id and both hosts, and prepare logs it through Log.d. The labels use the
     * m prefix even though the fields do not.
     */
    @Override
    public String toString() {
        return "UploaderParameter{" +
                "mUserId='" + userId + '\'' +
                ", mEnv=" + env +
                ", mLogNamePrefix='" + logNamePrefix + '\'' +
                ", mLogPath='" + logPath + '\'' +
                ", mOkHttpClient=" + okHttpClient +
                ", mLogConfigHost='" + logConfigHost + '\'' +
                ", mUploadLogHost='" + uploadLogHost + '\'' +
                '}';
    }

}
