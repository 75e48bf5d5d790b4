/*
 * Shared string constants: main bundle file names for Hermes and plain JS, a name prefix, and keys
 * for passing app records, page names and process records.
 */
package com.dalveren.react.sdk.constant;

public class ReactSDKConstant {
    public static String HERMES_MAIN_BUNDLE = "common.android.hermes";
    public static String COMMON_MAIN_BUNDLE = "common.android.js";
    public static final String RN_PREFIX = "@shopee-rn/";
    public static final String PARAM_APP_RECORD = "value_param_app_record";
    public static final String PAGE_NAME = "react_page_name";
    public static final String PARAM_PROCESS_RECORD = "value_param_process_record";
}
