/*
 * Groups plain data holders for image and video upload results, a listener interface for upload
 * progress and outcome, and a lookup from return codes to error names. The holders have public
 * mutable fields and toString methods for logging; getErrorMessage fills the shared errorMessages
 * map on its first call and reads from it afterward.
 */
package app.upload;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Protocol;

public final class UploadModels {

    /**
     * Result of one image upload; ImagePublishResult can carry an array of these.
     */
    public static class ImageUploadResult {

        public int retCode;
        public String imageUrl;
        public String imageOriginUrl;
        public String descMsg;
        public String imageId;
        public long fileSize;

        @Override
        public String toString() {
            // Several labels carry an m prefix the field names lack, such as mImageUrl for
            // imageUrl, so logs must be read with that mapping.
            return "ImageUploadResultModel{" +
                    "retCode=" + retCode +
                    ", mImageUrl='" + imageUrl + '\'' +
                    ", mImageOriginUrl='" + imageOriginUrl + '\'' +
                    ", descMsg='" + descMsg + '\'' +
                    ", mImageId='" + imageId + '\'' +
                    ", mFileSize=" + fileSize +
                    '}';
        }
    }

    public static class FileInfo2 {

        /**
         * The empty defaults are overwritten by the only constructor, so a null argument leaves
         * the field null.
         */
        public String fileName = "";

        public String fileId = "";

        public FileInfo2(String fileName, String fileId) {
            this.fileName = fileName;
            this.fileId = fileId;
        }

        @Override
        public String toString() {
            return "FileInfo{" +
                    "file_name='" + fileName + '\'' +
                    ", file_id='" + fileId + '\'' +
                    '}';
        }
    }

    /**
     * Aggregate result of publishing images: URL arrays, file infos and per-image results
     * alongside one return code.
     */
    public static class ImagePublishResult {
        public int retCode;
        public String[] imageUrls;
        public String[] imageOriginUrls;
        public String descMsg;
        public String serverId;
        public List<FileInfo2> fileInfos;
        public ImageUploadResult[] resultModels;

        public ImagePublishResult(int retCode) {
            this.retCode = retCode;
        }

        /**
         * Leaves every field at its default, retCode 0 and references null.
         */
        public ImagePublishResult() {
        }

        @Override
        public String toString() {
            // Arrays.toString prints null for an unset array, so logging a fresh instance does not
            // throw.
            return "ImagePublishResult{" +
                    "retCode=" + retCode +
                    ", mImageUrls=" + Arrays.toString(imageUrls) +
                    ", mImageOriginUrls=" + Arrays.toString(imageOriginUrls)  +
                    ", descMsg='" + descMsg + '\'' +
                    ", serverId='" + serverId + '\'' +
                    ", mFileInfos=" + fileInfos +
                    ", resultModels=" + Arrays.toString(resultModels) +
                    '}';
        }
    }

    /**
     * 发布结果
     */
    public static class PublishResult {

        /**
         * Outcome of a publish with ids, URLs, size, timing and connection details.
         */
        public String imgId;
        public String serverId;
        public int retCode;
        public int sdkCode;
        public String descMsg;
        public String videoId;
        public String videoUrl;
        public String coverUrl;
        public String videoMd5;
        public long videoSize;
        public long uploadTime;
        public Protocol protocol;
        public String connectionIp;
        public long finishTime;

        @Override
        public String toString() {
            // protocol is the one field not written into this string.
            return "PublishResult{" +
                    "imgId='" + imgId + '\'' +
                    ", serverId='" + serverId + '\'' +
                    ", retCode=" + retCode +
                    ", sdkCode=" + sdkCode +
                    ", descMsg='" + descMsg + '\'' +
                    ", videoId='" + videoId + '\'' +
                    ", videoURL='" + videoUrl + '\'' +
                    ", coverURL='" + coverUrl + '\'' +
                    ", videoMd5='" + videoMd5 + '\'' +
                    ", videoSize=" + videoSize +
                    ", uploadTime=" + uploadTime +
                    ", connectionIp='" + connectionIp + '\'' +
                    ", finishTime=" + finishTime +
                    '}';
        }
    }

    /**
     * Public and mutable, so entries put here by other code are also returned; it stays empty
     * until getErrorMessage first runs, unless filled elsewhere.
     */
    public static final HashMap<Integer, String> errorMessages = new HashMap<>();

    public static String getErrorMessage(int retCode) {
        // The map is filled only while empty, so a map already holding any entry is not refilled.
        if (errorMessages.isEmpty()) {
            errorMessages.put(4001, "ERR_UPLOAD_IMAGE_FAILED");
            errorMessages.put(1012, "ERR_UGC_INVALID_SIGNATURE");
            errorMessages.put(1013, "ERR_UGC_INVALID_VIDOPATH");
            errorMessages.put(4002, "ERR_IMAGE_NOT_EXITS");
            errorMessages.put(4004, "ERR_GET_PROLOAD_ID");
            errorMessages.put(4003, "ERR_IMAGE_USER_CANCEL");
        }
        // Unknown codes give an empty string instead of null: 4003 gives ERR_IMAGE_USER_CANCEL and
        // 9999 gives an empty string.
        String msg = errorMessages.get(retCode);
        return msg == null ? "" : msg;
    }

    /**
     * Receives the start, byte progress, per-step progress, failure and finish callbacks of an
     * upload; onSuccess carries a PublishResult and onFinish an ImagePublishResult.
     */
    public interface UploadListener {

        /**
         * 开始发布
         */
        void onStartPublish(String taskId);

        /**
         * 上传进度
         *
         * @param uploadBytes 已上传的字节数
         * @param totalBytes  总的字节数
         */
        void onProgress(@IntRange(from = 0) long uploadBytes, @IntRange(from = 0) long totalBytes);

        /**
         * 业务阶段上传进度
         *
         * @param uploadBytes 已上传的字节数
         * @param totalBytes  总的字节数
         */
        void onStepProgress(@NonNull String step, @IntRange(from = 0) long uploadBytes, @IntRange(from = 0) long totalBytes);

        /**
         * 上传失败的回调
         */
        @Deprecated
        void onFail(int code, int httpCode, long cost, long fileSize);

        /**
         * ImagePublishResult结果
         */
        void onFinish(ImagePublishResult publishResult);

        /**
         * 业务阶段完成
         */
        void onSuccess(PublishResult publishResult);
    }
}
