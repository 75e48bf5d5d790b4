/*
 * Groups the constant codes used by tracking: numeric event type codes, string error codes, and
 * tag/event name pairs for the bundle-loading and hot-reload steps.
 */
package com.dalveren.react.sdk.tracker;

public class TrackEventEnum {
    public enum Type {
        /**
         * These codes become TrackEventData.type and are passed to the event tracker as its first
         * argument.
         */
        TIME_SPEND(3901),
        SUCCESS_RATE(3902);

        public final int code;

        Type(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum ErrorCode {
        /**
         * The empty code marks an unset error and is left out by TrackEventData.toJsonString.
         */
        UNKNOW(""),
        SUCCESS("0"),
        FAIL("1");

        public final String code;

        ErrorCode(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    public enum LoadBundle {
        COMMON_LOAD("Common"),
        PLUGIN_LOAD("Plugin");

        /**
         * TAG is an instance field rather than a static one, so every constant carries the same
         * tag "LoadBundle" while only the event varies.
         */
        public final String TAG = "LoadBundle";
        public final String event;

        LoadBundle(String event) {
            this.event = event;
        }

        public String getTag() {
            return this.TAG;
        }

        public String getEvent() {
            return event;
        }
    }

    /**
     * Each constant names one hot-reload step under the shared tag "HotReload".
     */
    public enum HotReload {
        HTTP_REQUEST("HTTPRequest"),
        DOWNLOAD_RESOURCE("DownloadResource"),
        DIFF_PATH_FILE("DiffPatchFile"),
        VERIFY_FILE_MD5("VerifyFileMd5"),
        DECOMPRESSION_ZIP("DecompressionZip"),
        COMPLETION("HotLoadCompletion");

        public final String TAG = "HotReload";
        public final String event;

        HotReload(String event) {
            this.event = event;
        }

        public String getTag() {
            return this.TAG;
        }

        public String getEvent() {
            return event;
        }
    }
}
