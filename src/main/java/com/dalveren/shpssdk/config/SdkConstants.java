package com.dalveren.shpssdk.config;

import android.content.Context;

import com.dalveren.shpssdk.util.StringDecoder;

/**
 * Every constant is decoded once in static initialization, so a failure inside StringDecoder shows
 * up the first time this class is touched.
 */
public class SdkConstants {
    public static final String dataDirPrefix = StringDecoder.decode("151A18031018014C5A59", "vuvwuvuvu");
    public static final String pathSeparator = StringDecoder.decode("5A", "uwvwvuwww");
    public static final String cacheDirName = StringDecoder.decode("0603051F18122A051001", "uwwvvuuvu");

    public static final String fileExtension = StringDecoder.decode("0603051E1911", "uwwwwvuvu");
    public static final String tempSuffix = StringDecoder.decode("1C1902", "uwvwvwvuu");
    public static final String logDirName = StringDecoder.decode("1A1A1B12", "vuuuuvwvw");

    public static final String keyPrefix = StringDecoder.decode("131A191703", "uvvvwuwuw");
    public static final String keySeparator = StringDecoder.decode("17181A1B101719", "uwuwuvwvw");
    public static final String idKey = StringDecoder.decode("01161A0010", "wwvuuuvwv");
    public static final String versionKey = StringDecoder.decode("18021A1B", "vwvwuvuuu");
    public static final String platformKey = StringDecoder.decode("16191903171C18", "uvwwvuvvv");
    public static final String localeKey = StringDecoder.decode("141A121618", "wvwwvwvuw");
    public static final String tokenKey = StringDecoder.decode("1213022816191A", "uvvwwuvvw");
    public static final String timestampKey = StringDecoder.decode("1500050618042818141B10", "vuwuwvwvu");
    public static final String signatureKey = StringDecoder.decode("140005051A0728020E0710", "wuwvuuwvw");
    public static final String nonceKey = StringDecoder.decode("1400040419042903141B0013", "wuvwvvvuu");

    public SdkConstants() {
    }

    /**
     * No separator is inserted, so the prefix and the decoded suffix must carry their own. The
     * context must not be null, because getPackageName is called on it.
     */
    public static String buildDataDir(Context context) {
        return dataDirPrefix + context.getPackageName() + StringDecoder.decode("581B1F15580404", "vwvwvwwww");
    }
}
