/*
 * Helpers for upload metadata. They find an image id by hashing a local file and using its MD5 as
 * the key into a fingerprint map, sum the file sizes of all fingerprints, and build a playback URL
 * from a signature's play domain.
 */
package app.device;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dalveren.sz.picuploadsdk.bean.FingerPrintInfo;
import com.dalveren.sz.picuploadsdk.bean.SignatureBean;

import java.util.List;
import java.util.Map;

public class UploadInfoUtils {

    public static String getImgIdForPath(@Nullable String path, @Nullable Map<String, FingerPrintInfo> mapData) {
        if (path == null || mapData == null) {
            return null;
        }
        // The whole file is hashed on every call. A missing path, map, hash or entry each give
        // null.
        String fileMD5 = FileUtils2.getMd5FromPath(path);
        if (fileMD5 == null) {
            return null;
        }
        FingerPrintInfo fpInfo = mapData.get(fileMD5);
        if (fpInfo != null) {
            return fpInfo.getImgId();
        }
        return null;
    }

    public static long getTotalFileSize(@Nullable Map<String, FingerPrintInfo> fpInfoMap) {
        if (fpInfoMap == null) {
            return 0;
        }
        long fSize = 0L;
        for (Map.Entry<String, FingerPrintInfo> itemInfo : fpInfoMap.entrySet()) {
            // Each map value is dereferenced, and an empty map gives 0.
            fSize += itemInfo.getValue().getFsize();
        }
        return fSize;
    }

    public static String buildPlayUrl(List<SignatureBean> signatureList, int index, String fileName) {
        if (signatureList == null || signatureList.size() == 0) {
            return "";
        }

        SignatureBean signature;
        // An index at or past the list size falls back to the first signature, so for a
        // two-element list, index 5 uses element 0.
        if (index < signatureList.size()) {
            signature = signatureList.get(index);
        } else {
            signature = signatureList.get(0);
        }
        if (signature == null || TextUtils.isEmpty(signature.getPlaydomain())) {
            return "";
        }

        return signature.getPlaydomain() + "/" + fileName;
    }
}
