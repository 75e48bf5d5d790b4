/*
 * Holds the list of notification codes that React Native sends as JSON, kept by @Keep for
 * reflective parsing.
 */
package com.dalveren.foody.driver.react.module.protocol;

import androidx.annotation.Keep;

import java.util.List;

/**
 * NotiCodes
 * <p>
 * 该类是Android获取RN侧传回来的noti_codes信息属性对象
 */
@Keep
public class NotiCodes {
    /**
     * noti_codes信息属性
     */
    public final List<Integer> notiCodes;

    public NotiCodes(List<Integer> notiCodes) {
        this.notiCodes = notiCodes;
    }
}
