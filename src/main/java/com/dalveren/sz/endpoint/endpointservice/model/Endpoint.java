/*
 * Endpoint settings for a media config (suffixes, a disable flag and host domains), serializable
 * and filled by Gson under the domains name.
 */
package com.dalveren.sz.endpoint.endpointservice.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import app.domain.SdkAppInfo;

import java.io.Serializable;
import java.util.Locale;

import com.google.gson.annotations.SerializedName;

@Keep
public class Endpoint implements Serializable {
    public String default_suffix = "";
    public String extend_suffix = "";
    public boolean disable = false;
    @SerializedName("domains")
    public String[] domains = new String[]{
            "mms.img.media.example"
    };

    /**
     * When an app id is set, the default domain is replaced by one built from the lowercased id;
     * Locale.ROOT keeps lowercasing independent of the device language.
     */
    public Endpoint() {
        String appId = SdkAppInfo.getAppId();
        if(!TextUtils.isEmpty(appId)) {
            domains = new String[]{"down-" + appId.toLowerCase(Locale.ROOT) + ".img.media.example"};
        }
    }

}
