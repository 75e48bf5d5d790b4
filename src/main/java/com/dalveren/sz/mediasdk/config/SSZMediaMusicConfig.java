/*
 * Holds options for the music picker and audio editing: which tabs to show, whether audio trimming
 * is allowed, a hint duration, the allowed length range for uploaded audio, an
 * authorization-protocol URL string and an optional preset track in SSZSameMusicConfig. The
 * defaults are a single tab of type 0 and a length range of 3 to 3600. The Parcel constructor
 * replaces all of them with the parcelled values. Writing and reading share one field order, which
 * differs from the declaration order.
 */
package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

public class SSZMediaMusicConfig implements Parcelable {

    /**
     * 默认展示tab
     */
    public int[] tabTypes = {0};
    /**
     * 是否支持音频裁剪
     */
    public boolean supportSpliteAudio;
    /**
     * 编辑时的提示时长
     */
    public int tipDuration;

    /**
     * 上传音频支持的最小时长
     */
    public int localMusicMinDuration = 3;

    /**
     * 上传音频支持的最大时长
     */
    public int localMusicMaxDuration = 3600;

    /**
     * 授权协议地址
     */
    public String authorizationProtocolUrl;
    /**
     * 使用相同音频
     */
    public SSZSameMusicConfig sameMusicConfig;

    public SSZMediaMusicConfig() {

    }

    /**
     * The boolean travels as a byte, and any non-zero value reads as true. sameMusicConfig is read
     * before authorizationProtocolUrl to mirror writeToParcel, not the declaration order.
     */
    public SSZMediaMusicConfig(Parcel in) {
        tabTypes = in.createIntArray();
        supportSpliteAudio = in.readByte() != 0;
        tipDuration = in.readInt();
        localMusicMinDuration = in.readInt();
        localMusicMaxDuration = in.readInt();
        sameMusicConfig = in.readParcelable(SSZSameMusicConfig.class.getClassLoader());
        authorizationProtocolUrl = in.readString();
    }

    public static final Creator<SSZMediaMusicConfig> CREATOR = new Creator<SSZMediaMusicConfig>() {
        @Override
        public SSZMediaMusicConfig createFromParcel(Parcel in) {
            return new SSZMediaMusicConfig(in);
        }

        @Override
        public SSZMediaMusicConfig[] newArray(int size) {
            return new SSZMediaMusicConfig[size];
        }
    };


    public boolean isSupportSpliteAudio() {
        return supportSpliteAudio;
    }

    public void setSupportSpliteAudio(boolean supportSpliteAudio) {
        this.supportSpliteAudio = supportSpliteAudio;
    }

    public int getTipDuration() {
        return tipDuration;
    }

    public void setTipDuration(int tipDuration) {
        this.tipDuration = tipDuration;
    }

    public SSZSameMusicConfig getSameMusicConfig() {
        return sameMusicConfig;
    }

    public void setSameMusicConfig(SSZSameMusicConfig sameMusicConfig) {
        this.sameMusicConfig = sameMusicConfig;
    }

    /**
     * Returns the stored array itself, so changes the caller makes to it change this config.
     */
    public int[] getTabTypes() {
        return tabTypes;
    }

    public void setTabTypes(int[] tabTypes) {
        this.tabTypes = tabTypes;
    }

    public String getAuthorizationProtocolUrl() {
        return authorizationProtocolUrl;
    }

    public void setAuthorizationProtocolUrl(String authorizationProtocolUrl) {
        this.authorizationProtocolUrl = authorizationProtocolUrl;
    }

    public int getLocalMusicMinDuration() {
        return localMusicMinDuration;
    }

    /**
     * There is no check against the maximum, so a minimum above localMusicMaxDuration is stored as
     * given.
     */
    public void setLocalMusicMinDuration(int localMusicMinDuration) {
        this.localMusicMinDuration = localMusicMinDuration;
    }

    public int getLocalMusicMaxDuration() {
        return localMusicMaxDuration;
    }

    public void setLocalMusicMaxDuration(int localMusicMaxDuration) {
        this.localMusicMaxDuration = localMusicMaxDuration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null tabTypes is written as a null array, and createIntArray then reads it back as
        // null rather than the default {0}.
        dest.writeIntArray(tabTypes);
        dest.writeByte((byte) (supportSpliteAudio ? 1 : 0));
        dest.writeInt(tipDuration);
        dest.writeInt(localMusicMinDuration);
        dest.writeInt(localMusicMaxDuration);
        dest.writeParcelable(sameMusicConfig, flags);
        dest.writeString(authorizationProtocolUrl);
    }
}
