package app.upload6;

/**
 * 上传进度回调接口
 */
public interface UploadCallback {

    /**
     * 上传进度
     *
     * @param progress 进度
     * @param total 总量
     */
    void onProgress(long progress, long total);

    /**
     * 上传结束
     *
     * @param result 上传结果
     */
    void onFinished(UploadResult result);
}
