/*
 * Gson model for a music list response: a code and message, then data holding a tab id, a list of
 * MusicInfo and paging details.
 */
package com.dalveren.sz.mediasdk.data;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class SSZMusicResponse {

    public static class Page {
        /**
         * SerializedName maps snake_case JSON keys to these fields; fields without it, such as
         * limit and total, use their own names.
         */
        @SerializedName("has_more")
        public boolean hasMore;

        @SerializedName("page_context")
        public String pageContext;

        public int limit;

        public int total;
    }

    public static class MusicItem {
        @SerializedName("tab_id")
        public String tabId;

        public ArrayList<MusicInfo> list;

        public Page page;
    }

    public int code;

    public String msg;

    public MusicItem data;
}
