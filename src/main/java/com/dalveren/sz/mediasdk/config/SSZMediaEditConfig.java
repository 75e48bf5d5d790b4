/*
 * Holds the edit screen settings: the post button text, two sticker URLs, and the video and image
 * menu type arrays. checkParams zeroes menu type 1 when type 7 is also among the video menus, then
 * passes the changed array on to the edit config that HashUtils returns for the business id.
 * getMenuArrays joins both menu arrays into one new array. Parceling copies the five fields in a
 * fixed order.
 */
package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

import app.media4.HashUtils;

import app.delivery.core.util.ResourceUtils;

import stringres.StringIds;

/**
 * 编辑页相关配置相关
 */
public class SSZMediaEditConfig implements Parcelable {

    /**
     * 发表按钮文案
     */
    public String postButtonTxt = ResourceUtils.getString(StringIds.media_sdk_btn_name_upload);

    /**
     * 贴纸配置地址
     */
    public String stickerConfigUrl;

    /**
     * 贴纸图标地址
     */
    public String stickerIconUrl;

    /**
     * 视频类型工具(可多个)
     */
    public int[] videoMenus;

    /**
     * 图片类型工具(可多个)
     */
    public int[] imageMenus;

    public SSZMediaEditConfig() {
    }

    /**
     * 校验参数，并修正
     */
    public void checkParams(String businessId) {
        // 菜单类型7和1同时存在时，去掉类型1
        int trimIndex = -1;
        // Each index keeps the last position where its value was seen, and -1 means the value is
        // absent.
        int segmentIndex = -1;
        if (null != videoMenus && videoMenus.length > 0) {
            int i = 0;
            for (int item : videoMenus) {
                if (item == 7) {
                    trimIndex = i;
                }
                if (item == 1) {
                    segmentIndex = i;
                }
                i++;
            }
            // Only the last 1 is set to 0 and the array keeps its length, so {1, 7, 2} becomes {0,
            // 7, 2} while {1, 1, 7} becomes {1, 0, 7}; a null or empty array is left alone.
            if (trimIndex >= 0 && segmentIndex >= 0) {
                // 直接置0
                videoMenus[segmentIndex] = 0;
                // The array was changed in place, and the same array is then passed to
                // setVideoMenus on the config that HashUtils.getEditConfig returns for businessId.
                HashUtils.getEditConfig(businessId).setVideoMenus(videoMenus);
            }
        }
    }

    public int[] getImageMenus() {
        return imageMenus;
    }

    /**
     * 获取当前传进来的所有菜单类型
     */
    public int[] getMenuArrays() {
        // Builds a new array with the video menus first and the image menus after, so {7, 2} and
        // {3} give {7, 2, 3}; a null part counts as empty.
        int len = 0;
        if (videoMenus != null) {
            len += videoMenus.length;
        }
        if (imageMenus != null) {
            len += imageMenus.length;
        }
        // Returns null, not an empty array, when both parts are null or empty.
        if (len == 0) {
            return null;
        }
        int[] menuArrays = new int[len];
        int index = 0;
        if (videoMenus != null) {
            System.arraycopy(videoMenus, 0, menuArrays, index, videoMenus.length);
            index += videoMenus.length;
        }
        if (imageMenus != null) {
            System.arraycopy(imageMenus, 0, menuArrays, index, imageMenus.length);
        }
        return menuArrays;
    }

    public String getPostButtonTxt() {
        return postButtonTxt;
    }

    public String getStickerConfigUrl() {
        return stickerConfigUrl;
    }

    public String getStickerIconUrl() {
        return stickerIconUrl;
    }

    public int[] getVideoMenus() {
        return videoMenus;
    }

    public void setImageMenus(int[] imageMenus) {
        this.imageMenus = imageMenus;
    }

    public void setPostButtonTxt(String postButtonTxt) {
        this.postButtonTxt = postButtonTxt;
    }

    public void setStickerConfigUrl(String stickerConfigUrl) {
        this.stickerConfigUrl = stickerConfigUrl;
    }

    public void setStickerIconUrl(String stickerIconUrl) {
        this.stickerIconUrl = stickerIconUrl;
    }

    public void setVideoMenus(int[] videoMenus) {
        this.videoMenus = videoMenus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The button text, both sticker URLs and the menus are parceled. The order must match the
        // reads in the Parcel constructor.
        dest.writeString(this.postButtonTxt);
        dest.writeString(this.stickerConfigUrl);
        dest.writeString(this.stickerIconUrl);
        dest.writeIntArray(this.videoMenus);
        dest.writeIntArray(this.imageMenus);
    }

    /**
     * Field initializers run here too, so the button text is first loaded from resources and then
     * replaced by the parceled value; checkParams is not called.
     */
    public SSZMediaEditConfig(Parcel in) {
        this.postButtonTxt = in.readString();
        this.stickerConfigUrl = in.readString();
        this.stickerIconUrl = in.readString();
        this.videoMenus = in.createIntArray();
        this.imageMenus = in.createIntArray();
    }

    /**
     * Android rebuilds instances from a Parcel through this creator.
     */
    public static final Creator<SSZMediaEditConfig> CREATOR = new Creator<SSZMediaEditConfig>() {
        @Override
        public SSZMediaEditConfig createFromParcel(Parcel source) {
            return new SSZMediaEditConfig(source);
        }

        @Override
        public SSZMediaEditConfig[] newArray(int size) {
            return new SSZMediaEditConfig[size];
        }
    };
}
