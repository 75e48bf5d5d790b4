package com.dalveren.sz.mediasdk.ui.uti;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.math.BigDecimal;

public class PictureFileUtils {

    /**
     * Only the width is checked. When it is positive and above largestSize, it becomes largestSize
     * and the height is scaled with integer math, which truncates: 4000x3000 with 1080 gives
     * 1080x810. A tall image narrower than the limit is returned unchanged.
     */
    public static int[] scaleDimensions(int originalWidth, int originalHeight, int largestSize) {
        int[] newDimensions = {originalWidth, originalHeight};

        if (originalWidth > 0 && originalHeight > 0 && originalWidth > largestSize) {
            newDimensions[0] = largestSize;
            newDimensions[1] = originalHeight * newDimensions[0] / originalWidth;
        }
        return newDimensions;
    }

    public static String toFileUri(String filename) {
        String uri = filename;

        if (!uri.startsWith("http://") &&
                !uri.startsWith("https://") &&
                !uri.startsWith("file://")) {
            uri = "file://" + uri;
        }
        return uri;
    }

    public static String getAspectRatioString(String mimeType, int origWidth, int origHeight, int orientation) {
        String uri = "0";
        // "0" is returned when mimeType is empty, when either side is not positive, or when
        // formatting throws.
        if (!TextUtils.isEmpty(mimeType) && origWidth > 0 && origHeight > 0) {
            int W = origWidth;
            int H = origHeight;
            if (orientation == 90 || orientation == 270) {
                //旋转角度是90、270 宽高对调
                W = origHeight;
                H = origWidth;
            }
            // Example: 1920x1080 at 0 degrees gives 1.777..., rounded half-up to "1.78". At 90
            // degrees the sides swap, and 0.5625 becomes "0.56".
            double ratio = (((double) W) / ((double) H));
            try {
                BigDecimal big = new BigDecimal(ratio);
                BigDecimal decimal = big.setScale(2, BigDecimal.ROUND_HALF_UP);
                return decimal.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return uri;
    }


    public static String stripFileScheme(String uriString) {
        String strippedUriString = "";
        if (!TextUtils.isEmpty(uriString)) {
            strippedUriString = uriString;
            int index = uriString.indexOf("file://");
            if (index == 0) {
                strippedUriString = uriString.substring("file://".length(), uriString.length());
            }
        }
        return strippedUriString;
    }

    /**
     * 图片缩放模式及对应的文件名后缀
     */
    public enum IMG_SCALE_MODE {
        SCALE_ORIGIN("") ,
        SCALE_240("_240"),
        SCALE_480("_480"),
        SCALE_960("_960");
        public final String mSuffix;
        IMG_SCALE_MODE(@NonNull String modeSuffix) {
            mSuffix = modeSuffix;
        }

        /**
         * @return 获取大图对应小图的文件尾缀,
         */
        @NonNull
        public String getSuffix() {
            return mSuffix;
        }
    }
}
