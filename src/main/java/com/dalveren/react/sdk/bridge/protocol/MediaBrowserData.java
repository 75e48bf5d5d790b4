package com.dalveren.react.sdk.bridge.protocol;

import app.navigation2.JsonModel;

/**
 * What JS sends to open the media browser (GAMediaBrowser.startBrowsing); the browser helper reads it.
 */
public class MediaBrowserData extends JsonModel {
}
