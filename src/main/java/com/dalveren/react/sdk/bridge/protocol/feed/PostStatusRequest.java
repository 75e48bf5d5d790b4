/*
 * Request body naming, by its string id, the one post whose status is asked for.
 */
package com.dalveren.react.sdk.bridge.protocol.feed;

import app.navigation2.JsonModel;

public class PostStatusRequest extends JsonModel {
    public String postId;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }
}
