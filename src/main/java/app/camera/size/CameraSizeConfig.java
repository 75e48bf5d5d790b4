/*
 * Turns the camera view's styled attributes into two size-filter chains, one for pictures and one
 * for videos. Each attribute that is present appends one filter in a fixed order: the width,
 * height and area bounds, then an exact aspect ratio, then the smallest or biggest sort.
 * SizeSelectors.sequence joins them, so each filter receives the previous filter's output. With no
 * attributes set, a chain falls back to biggest.
 */
package app.camera.size;

import android.content.res.TypedArray;

import androidx.annotation.NonNull;

import app.camera.res.CameraResIds;

import java.util.ArrayList;
import java.util.List;

/**
 * 摄像机尺寸配置
 */
public class CameraSizeConfig {

    /**
     * Assigned in the constructor and non-null afterwards. It can still be reassigned, because the
     * field is public.
     */
    public SizeFilter pictureSizeSelector;

    public SizeFilter videoSizeSelector;

    public CameraSizeConfig(@NonNull TypedArray a) {
        // 照片尺寸选择器
        List<SizeFilter> picture = new ArrayList<>(3);
        // 最小宽度
        if (a.hasValue(CameraResIds.CameraView_cameraPictureSizeMinWidth)) {
            // The hasValue guard means the default of 0 is only a placeholder and never becomes a
            // bound.
            picture.add(SizeSelectors.minWidth(a.getInteger(CameraResIds.CameraView_cameraPictureSizeMinWidth, 0)));
        }
        // 最大宽度
        if (a.hasValue(CameraResIds.CameraView_cameraPictureSizeMaxWidth)) {
            picture.add(SizeSelectors.maxWidth(a.getInteger(CameraResIds.CameraView_cameraPictureSizeMaxWidth, 0)));
        }
        // 最小高度
        if (a.hasValue(CameraResIds.CameraView_cameraPictureSizeMinHeight)) {
            picture.add(SizeSelectors.minHeight(a.getInteger(CameraResIds.CameraView_cameraPictureSizeMinHeight, 0)));
        }
        // 最大高度
        if (a.hasValue(CameraResIds.CameraView_cameraPictureSizeMaxHeight)) {
            picture.add(SizeSelectors.maxHeight(a.getInteger(CameraResIds.CameraView_cameraPictureSizeMaxHeight, 0)));
        }
        // 最小面积
        if (a.hasValue(CameraResIds.CameraView_cameraPictureSizeMinArea)) {
            picture.add(SizeSelectors.minArea(a.getInteger(CameraResIds.CameraView_cameraPictureSizeMinArea, 0)));
        }
        // 最大面积
        if (a.hasValue(CameraResIds.CameraView_cameraPictureSizeMaxArea)) {
            picture.add(SizeSelectors.maxArea(a.getInteger(CameraResIds.CameraView_cameraPictureSizeMaxArea, 0)));
        }
        // 宽高比
        if (a.hasValue(CameraResIds.CameraView_cameraPictureSizeAspectRatio)) {
            // A tolerance of 0 keeps only sizes whose reduced float ratio equals the parsed one
            // exactly. A malformed string such as "4-3" makes parse throw NumberFormatException
            // during construction.
            picture.add(SizeSelectors.aspectRatio(AspectRatio.parse(a.getString(CameraResIds.CameraView_cameraPictureSizeAspectRatio)), 0));
        }
        // 选择最小
        if (a.getBoolean(CameraResIds.CameraView_cameraPictureSizeSmallest, false)) {
            // The sort filters come after every range filter, so they only order the sizes that
            // survived. If both flags are set, smallest sorts ascending and biggest then sorts and
            // reverses, so the final order is descending by area.
            picture.add(SizeSelectors.smallest());
        }
        // 选择最大
        if (a.getBoolean(CameraResIds.CameraView_cameraPictureSizeBiggest, false)) {
            picture.add(SizeSelectors.biggest());
        }
        // 照片尺寸选择器
        if (!picture.isEmpty()) {
            // The order of the array is the order in which filters were appended above, and
            // sequence applies them in that order.
            pictureSizeSelector = SizeSelectors.sequence(picture.toArray(new SizeFilter[0]));
        } else {
            // Without any constraints, every size is kept and ordered largest area first.
            pictureSizeSelector = SizeSelectors.biggest();
        }

        // 视频尺寸选择器
        List<SizeFilter> video = new ArrayList<>(3);
        // 最小宽度
        if (a.hasValue(CameraResIds.CameraView_cameraVideoSizeMinWidth)) {
            // The video chain follows the same rules and order as the picture chain, reading its
            // own video attributes.
            video.add(SizeSelectors.minWidth(a.getInteger(CameraResIds.CameraView_cameraVideoSizeMinWidth, 0)));
        }
        // 最大宽度
        if (a.hasValue(CameraResIds.CameraView_cameraVideoSizeMaxWidth)) {
            video.add(SizeSelectors.maxWidth(a.getInteger(CameraResIds.CameraView_cameraVideoSizeMaxWidth, 0)));
        }
        // 最小高度
        if (a.hasValue(CameraResIds.CameraView_cameraVideoSizeMinHeight)) {
            video.add(SizeSelectors.minHeight(a.getInteger(CameraResIds.CameraView_cameraVideoSizeMinHeight, 0)));
        }
        // 最大高度
        if (a.hasValue(CameraResIds.CameraView_cameraVideoSizeMaxHeight)) {
            video.add(SizeSelectors.maxHeight(a.getInteger(CameraResIds.CameraView_cameraVideoSizeMaxHeight, 0)));
        }
        // 最小面积
        if (a.hasValue(CameraResIds.CameraView_cameraVideoSizeMinArea)) {
            video.add(SizeSelectors.minArea(a.getInteger(CameraResIds.CameraView_cameraVideoSizeMinArea, 0)));
        }
        // 最大面积
        if (a.hasValue(CameraResIds.CameraView_cameraVideoSizeMaxArea)) {
            video.add(SizeSelectors.maxArea(a.getInteger(CameraResIds.CameraView_cameraVideoSizeMaxArea, 0)));
        }
        // 宽高比
        if (a.hasValue(CameraResIds.CameraView_cameraVideoSizeAspectRatio)) {
            video.add(SizeSelectors.aspectRatio(AspectRatio.parse(a.getString(CameraResIds.CameraView_cameraVideoSizeAspectRatio)), 0));
        }
        // 选择最小
        if (a.getBoolean(CameraResIds.CameraView_cameraVideoSizeSmallest, false)) {
            video.add(SizeSelectors.smallest());
        }
        // 选择最大
        if (a.getBoolean(CameraResIds.CameraView_cameraVideoSizeBiggest, false)) {
            video.add(SizeSelectors.biggest());
        }
        if (!video.isEmpty()) {
            videoSizeSelector = SizeSelectors.sequence(video.toArray(new SizeFilter[0]));
        } else {
            // The fallback matches the picture chain: all sizes are kept, sorted by descending
            // area.
            videoSizeSelector = SizeSelectors.biggest();
        }
    }

    /**
     * 获取照片尺寸选择器
     *
     * @return 过滤器
     */
    @NonNull
    public SizeFilter getPictureSizeSelector() {
        // Returns the chain built in the constructor. Callers receive the shared filter object,
        // not a copy.
        return pictureSizeSelector;
    }

    /**
     * 获取视频尺寸选择器
     *
     * @return 过滤器
     */
    @NonNull
    public SizeFilter getVideoSizeSelector() {
        return videoSizeSelector;
    }
}
