/*
 * Builds the preupload and report-upload endpoint URLs by appending fixed paths to the base from
 * ServerDomain.buildUrl for "api.mms", tracing each value; every call builds the base again rather
 * than caching it.
 */
package app.upload5;

import app.domain.ServerDomain;
import app.logging4.LogFacade;

public class UploadApi {

    public static String baseUrl() {
        final String baseUrl = ServerDomain.buildUrl("api.mms");
        LogFacade.trace("UploadApi", "baseUrl3: " + baseUrl);
        return baseUrl;
    }

    public static String preuploadUrl() {
        String url = baseUrl() + "uploadapi/api/v1/vod/preupload";
        LogFacade.trace("UploadApi", "url: " + url);
        return url;
    }

    public static String reportUploadUrl() {
        String url = baseUrl() + "uploadapi/api/v1/vod/reportupload";
        LogFacade.trace("UploadApi", "url: " + url);
        return url;
    }
}
