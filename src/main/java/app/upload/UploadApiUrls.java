/*
 * Builds upload endpoint URLs by string concatenation and traces each result through LogFacade.
 */
package app.upload;

import app.domain.ServerDomain;

import app.logging4.LogFacade;

public class UploadApiUrls {
    private static final String tag = "UploadApi";

    public static String getBaseUrl(){
        final String baseUrl3 = ServerDomain.buildUrl("api.mms");
        LogFacade.trace(tag, "baseUrl3: "+ baseUrl3);
        return baseUrl3;
    }

    public static String getSmallFileUploadUrl(String cloudProvider, String bucket, String baseUrl) {
        // The caller's base gets a slash before the path: base B, provider p and bucket b give
        // B/api/v3/p/b.
        final String smallFileUploadUrl = baseUrl + "/api/v3/" + cloudProvider + "/" + bucket;
        LogFacade.trace(tag, "getSmallFileUploadUrl: "+smallFileUploadUrl);
        return smallFileUploadUrl;
    }

    public static String getUploadNotifyUrl() {
        // The path is appended to getBaseUrl with no separator, so the result depends on how
        // ServerDomain.buildUrl ends its string.
        final String uploadNotifyUrl = getBaseUrl() + "uploadapi/api/v1/image/notify";
        LogFacade.trace(tag, "getUploadNotifySdkUrl: "+uploadNotifyUrl);
        return uploadNotifyUrl;
    }

    public static String getUploadPreuploadIdUrl(String cloudProvider, String bucket, String baseUrl){
        // Same shape as the small-file URL with prepare inserted: B/api/v3/prepare/p/b.
        final String uploadPreuploadIdUrl = baseUrl + "/api/v3/prepare/" + cloudProvider + "/" + bucket;
        LogFacade.trace(tag, "getUploadSPreUploadIdUrl: "+uploadPreuploadIdUrl);
        return uploadPreuploadIdUrl;
    }

    public static String getUploadPreuploadUrl() {
        final String uploadPreuploadUrl = getBaseUrl() + "uploadapi/api/v1/image/preupload";
        LogFacade.trace(tag, "getUploadPreuploadUrl: "+uploadPreuploadUrl);
        return uploadPreuploadUrl;
    }
}
