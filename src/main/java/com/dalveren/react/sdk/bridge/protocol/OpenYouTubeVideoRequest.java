package com.dalveren.react.sdk.bridge.protocol;

import app.navigation2.JsonModel;

/**
 * What JS sends to play a YouTube video (GAVideoPlayer.openYoutubeVideo); the player helper reads it.
 */
public class OpenYouTubeVideoRequest extends JsonModel {
}
