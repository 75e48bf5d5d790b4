/*
 * Wraps a list of feed post records for a post-status query, readable directly or through its
 * getter and setter.
 */
package com.dalveren.react.sdk.bridge.protocol.feed;

import java.util.ArrayList;

import app.navigation2.JsonModel;

public class FeedPostStatusQueryData extends JsonModel {
    public ArrayList<FeedsPostData> post_list;

    public ArrayList<FeedsPostData> getPost_list() {
        return post_list;
    }

    public void setPost_list(ArrayList<FeedsPostData> post_list) {
        this.post_list = post_list;
    }
}
