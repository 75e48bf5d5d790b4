package com.dalveren.react.sdk.bridge.protocol.feed;

import app.navigation2.JsonModel;

/**
 * One post of the feed models; nothing in the tree reads a field of it.
 */
public class FeedsPostData extends JsonModel {
}
