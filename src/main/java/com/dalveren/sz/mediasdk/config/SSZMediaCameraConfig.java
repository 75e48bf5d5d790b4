/*
 * Holds the camera settings a caller passes in, and checkParams repairs them in place. The
 * durations are scaled from seconds to milliseconds and range-checked, and the video mode,
 * shooting type and facing fall back to defaults. The tool arrays are made consistent. The tool
 * check pairs toolArrays with toolsSupportModes by index and strips from each entry that matches
 * the left tool the modes given to that left tool. checkParams rescales the durations on every
 * run, so it belongs once per object. Parceling writes and reads eleven fields in one fixed order.
 */
package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

import media.MediaTypeUtils;
import app.media4.MediaLog;

/**
 * 相机相关配置,用户入参
 */
public class SSZMediaCameraConfig implements Parcelable {

    /**
     * 当前支持拍摄的媒体类型
     */
    public int cameraType = MediaTypeUtils.getDefaultMediaType();

    /**
     * 是否支持分段拍摄,默认 0=不支持 1=支持
     */
    public int videoMode = 0;

    /**
     * 相机选中的模式
     */
    public int cameraSelectedMode = 0;

    /**
     * 当前支持选择的视频最小时长，单位为秒
     */
    public int minDuration = 3;

    /**
     * 当前支持选择的视频最大时长，单位为秒
     */
    public int maxDuration = 60;

    /**
     * 相机对应的路径名称
     */
    public String albumFolderName = "";

    /**
     * 相机工具类型
     */
    public int[] toolArrays;

    /**
     * 相机工具支持的模式
     */
    public int[] toolsSupportModes;

    /**
     * 相机左侧工具类型
     */
    public int leftToolType;

    /**
     * 相机左侧工具支持的模式
     */
    public int leftToolSupportMode;

    /**
     * 相机朝向，取值为0或1，默认为0
     */
    public int cameraFacing = 0;

    public SSZMediaCameraConfig() {

    }

    /**
     * 校验参数，并给赋予默认值
     */
    public void checkParams() {
        // Only the tool step reads fields it does not repair, leftToolType and
        // leftToolSupportMode, and no check changes those, so the order is free apart from running
        // the whole method once.
        checkAndAdjustDuration();
        checkVideoMode();
        checkCameraType();
        checkToolType();
        checkCameraFacingMode();
    }

    /**
     * 校验相机朝向参数
     */
    private void checkCameraFacingMode() {
        // Only 0 and 1 are kept; 2 or -1 becomes 0, without a log line.
        if (cameraFacing < 0 || cameraFacing > 1) {
            setCameraFacing(0);
        }
    }

    /**
     * 校验可支持拍摄的类型
     */
    private void checkCameraType() {
        // Whatever MediaTypeUtils.isValidMediaType rejects is replaced by the same default the
        // field starts with.
        if (!MediaTypeUtils.isValidMediaType(cameraType)) {
            // 如果不传就给默认值
            cameraType = MediaTypeUtils.getDefaultMediaType();
        }
    }

    /**
     * 校验ToolType参数
     */
    private void checkToolType() {
        // The two arrays are read as pairs by index. A null array, or a length mismatch such as 3
        // tools with 2 masks, discards both and leaves empty arrays, so after this step both
        // getters return non-null arrays of equal length.
        if (toolArrays == null || toolsSupportModes == null || toolArrays.length != toolsSupportModes.length) {
            toolArrays = new int[0];
            toolsSupportModes = new int[0];
        }

        // For each tool equal to leftToolType, every bit set in leftToolSupportMode is cleared
        // from that tool's mask. With leftToolType 5, leftToolSupportMode 0b0110, tools {5, 3} and
        // masks {0b0111, 0b0011}, the result is {0b0001, 0b0011}. A tool value of 0 is never
        // touched, even when leftToolType is 0.
        for (int i = 0, size = toolArrays.length; i < size; i++) {
            if (toolArrays[i] == 0
                    || toolArrays[i] != leftToolType) {
                continue;
            }
            int temp = leftToolSupportMode;
            // Each pass removes the lowest set bit of the copy until it is empty. For 0b0110 the
            // first pass clears bit 1 and the second clears bit 2, the same result as masking with
            // ~leftToolSupportMode in one step.
            while (temp != 0) {
                // 找到最右侧1的index位数
                int lowest = Integer.numberOfTrailingZeros(temp);
                // 按位取反的结果 & temp
                temp = temp & ~(1 << lowest);
                // 从工具支持的模式中去掉这一位
                toolsSupportModes[i] = toolsSupportModes[i] & ~(1 << lowest);
            }
        }
    }

    /**
     * 校验是否支持分段拍摄参数
     */
    private void checkVideoMode() {
        // Only 0 and 1 are kept, and isSegmentMode is true only for 1.
        if (videoMode < 0 || videoMode > 1) {
            // 如果不传就给默认值
            setVideoMode(0);
        }
    }

    /**
     * 校验最大和最小的选择时长参数
     */
    private void checkAndAdjustDuration() {
        // 由秒转为毫秒
        setMinDuration(getMinDuration() * 1000);
        // After these calls the fields hold milliseconds, 3 and 60 seconds becoming 3000 and
        // 60000; a second run of checkParams would scale them again and then fail the range test
        // below.
        setMaxDuration(getMaxDuration() * 1000);

        // 最大时长必须大于最小时长,且在限定的范围内
        if (minDuration < 1000 || minDuration >= 600000 || maxDuration > 600000 || maxDuration <= minDuration) {
            // For example, 2 and 30 seconds pass, while 0 and 30 or 30 and 30 reset both values
            // together.
            setMinDuration(3000);
            setMaxDuration(60000);
            // The message is built after the reset, so it shows 3000 and 60000.
            MediaLog.log("media_sdk", "相机录制视频最小时长、最大时长参数有误，已调整为[" + minDuration + "," + maxDuration + "]");
        }
    }

    public String getAlbumFolderName() {
        return albumFolderName;
    }

    public int getCameraFacing() {
        return cameraFacing;
    }

    public int getCameraSelectedMode() {
        return cameraSelectedMode;
    }

    public int getCameraType() {
        return cameraType;
    }

    public int getLeftToolSupportMode() {
        return leftToolSupportMode;
    }

    public int getLeftToolType() {
        return leftToolType;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public int getMinDuration() {
        return minDuration;
    }

    /**
     * Returns the stored array itself, so writes into it change this config.
     */
    public int[] getToolArrays() {
        return toolArrays;
    }

    public int[] getToolsSupportModes() {
        return toolsSupportModes;
    }

    public int getVideoMode() {
        return videoMode;
    }

    public boolean isSegmentMode() {
        return videoMode == 1;
    }

    public void setAlbumFolderName(String albumFolderName) {
        this.albumFolderName = albumFolderName;
    }

    public void setCameraFacing(int cameraFacing) {
        this.cameraFacing = cameraFacing;
    }

    public void setCameraSelectedMode(int cameraSelectedMode) {
        this.cameraSelectedMode = cameraSelectedMode;
    }

    public void setCameraType(int cameraType) {
        this.cameraType = cameraType;
    }

    public void setLeftToolSupportMode(int leftToolSupportMode) {
        this.leftToolSupportMode = leftToolSupportMode;
    }

    public void setLeftToolType(int leftToolType) {
        this.leftToolType = leftToolType;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    public void setToolArrays(int[] toolArrays) {
        this.toolArrays = toolArrays;
    }

    public void setToolsSupportModes(int[] toolsSupportModes) {
        this.toolsSupportModes = toolsSupportModes;
    }

    public void setVideoMode(int videoMode) {
        this.videoMode = videoMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format and must match the Parcel constructor read for read;
        // writeIntArray also records a null array, which createIntArray turns back into null.
        dest.writeInt(this.cameraType);
        dest.writeInt(this.videoMode);
        dest.writeInt(this.minDuration);
        dest.writeInt(this.maxDuration);
        dest.writeString(this.albumFolderName);
        dest.writeInt(this.cameraSelectedMode);
        dest.writeIntArray(this.toolArrays);
        dest.writeIntArray(this.toolsSupportModes);
        dest.writeInt(this.leftToolType);
        dest.writeInt(this.leftToolSupportMode);
        dest.writeInt(this.cameraFacing);
    }

    /**
     * Restores the fields as written without calling checkParams, so the tool arrays may arrive
     * null or with different lengths.
     */
    public SSZMediaCameraConfig(Parcel in) {
        this.cameraType = in.readInt();
        this.videoMode = in.readInt();
        this.minDuration = in.readInt();
        this.maxDuration = in.readInt();
        this.albumFolderName = in.readString();
        this.cameraSelectedMode = in.readInt();
        this.toolArrays = in.createIntArray();
        this.toolsSupportModes = in.createIntArray();
        this.leftToolType = in.readInt();
        this.leftToolSupportMode = in.readInt();
        this.cameraFacing = in.readInt();
    }

    /**
     * Android rebuilds instances from a Parcel through this creator; newArray only allocates an
     * array of nulls.
     */
    public static final Creator<SSZMediaCameraConfig> CREATOR = new Creator<SSZMediaCameraConfig>() {
        @Override
        public SSZMediaCameraConfig createFromParcel(Parcel source) {
            return new SSZMediaCameraConfig(source);
        }

        @Override
        public SSZMediaCameraConfig[] newArray(int size) {
            return new SSZMediaCameraConfig[size];
        }
    };
}
