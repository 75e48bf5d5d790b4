package com.dalveren.sz.mediasdk.data;

import java.util.ArrayList;

import o9.c;

public class SSZMusicResponse {

    public static class Page {
        @c("has_more")
        public boolean hasMore;

        @c("page_context")
        public String pageContext;

        public int limit;

        public int total;
    }

    /**
     * One tab of music with its list and paging state; list and page may be null.
     */
    public static class MusicItem {
        @c("tab_id")
        public String tabId;

        public ArrayList<MusicInfo> list;

        public Page page;
    }

    public int code;

    public String msg;

    public MusicItem data;
}
