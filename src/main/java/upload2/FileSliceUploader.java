/*
 * Uploads a local file in slices. startUpload checks the path, readability and authorization,
 * splits the file with FileSlicer and queues one SliceUploadTask per slice on a single-thread
 * executor; each task takes a semaphore permit before handing its request to UploadManager. The
 * slice callbacks count successes in sliceSuccessCount, and once every slice of a multi-slice file
 * is accepted, mergeFiles queues a MergeTask that asks the server to join the fids. Tasks and
 * callbacks read and write this object's public fields directly, so startUpload must set them
 * before any task runs.
 */
package upload2;

import android.text.TextUtils;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

import config.RequestConfig;

import listener.UploadListener;

import result.UploadResult;

import slice.FileSlice;
import slice.FileSlicer;
import slice.ProgressTracker;

public class FileSliceUploader {


    //分片线程池
    public ExecutorService executor;
    //合并需要等分片完成同时会占用一个坑
    public Semaphore semaphore;
    //当前上传的唯一ID
    public String uploadId;
    //服务器地址
    public String baseUrl;
    //鉴权
    public String authorization;
    //回调
    public UploadListener listener;
    //当前分片文件
    public FileSlicer fileSlicer;
    //上传信息
    public UploadManager manager;
    /**
     * Shared with UploadManager, which reads its thread and retry counts only in its own
     * constructor, so the manager's pool size and retry count are fixed once this object is built.
     */
    public RequestConfig config;
    /**
     * Created per upload in startUpload from the file length; SliceProgressCallback feeds it.
     */
    public ProgressTracker progressTracker;
    /**
     * A one-element array, so SliceUploadCallback can increment the count in place. It is reset to
     * 0 at each startUpload and compared against the slice count to decide when to finish or
     * merge.
     */
    public final int[] sliceSuccessCount = {0};
    //合并文件 对账次数统计
    public int mergeRetry = 0;
    /**
     * The tasks use vid as the trace id when it is non-empty, otherwise mid unless mid is -1; with
     * neither, they send no trace headers.
     */
    public String vid;
    public long mid;

    /**
     * Writes straight into the shared config; UploadManager has already taken its own values from
     * it.
     */
    public void configureSlices(int maxSliceSize, int sliceRetry) {
        config.setMaxSliceSize(maxSliceSize);
        config.setSliceRetry(sliceRetry);
    }


    /**
     * The config must exist before UploadManager is built, because the manager reads its thread
     * and retry counts from it.
     */
    public FileSliceUploader() {
        config = new RequestConfig();
        executor = Executors.newSingleThreadExecutor();
        manager = new UploadManager(config);
    }

    /**
     * Setting mid to -1 leaves vid as the only trace id.
     */
    public void startUploadByVid(String svid, String baseUrl, String authorization, String uploadId, String filePath, String srcType, final UploadListener listener) {
        this.vid = svid;
        this.mid = -1;
        startUpload(baseUrl, authorization, uploadId, filePath, srcType, listener);
    }

    /**
     * Clearing vid makes the tasks fall back to mid for their trace headers.
     */
    public void startUploadByMid(long smid, String baseUrl, String authorization, String uploadId, String filePath, String srcType, final UploadListener listener) {
        this.mid = smid;
        this.vid = "";
        startUpload(baseUrl, authorization, uploadId, filePath, srcType, listener);
    }

    public void startUploadByVidAndMid(String vid, long mid, String baseUrl, String authorization, String uploadId, String filePath, String srcType, final UploadListener listener) {
        this.vid = vid;
        this.mid = mid;
        startUpload(baseUrl, authorization, uploadId, filePath, srcType, listener);
    }

    public final void startUpload(String baseUrl, String authorization, String uploadId, String filePath, String srcType, final UploadListener listener) {
        this.baseUrl = baseUrl;
        this.authorization = authorization;
        this.uploadId = uploadId;
        this.listener = listener;
        // 视频分片上传地址，当前未使用
        if ("video".equalsIgnoreCase(srcType)) {
            String uploadUrl = this.baseUrl + "/api/v2/upload/" + uploadId;
        }

        // Each validation failure notifies the listener, if any, and returns before slicing. The
        // message is a one-element set rendered by toString, e.g. [[1014] file no exists].
        if (filePath == null || filePath.length() == 0) {
            if (listener != null) {
                listener.onFailure(new UploadResult(1014, (new HashSet<String>() {
                    {
                        add(String.format("[%s] %s", 1014, "file no exists"));
                    }
                }).toString()));
            }
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            if (listener != null) {
                listener.onFailure(new UploadResult(1014, (new HashSet<String>() {
                    {
                        add(String.format("[%s] %s", 1014, "file no exists"));
                    }
                }).toString()));
            }
            return;
        }
        if (!file.canRead()) {
            if (listener != null) {
                listener.onFailure(new UploadResult(1014, (new HashSet<String>() {
                    {
                        add(String.format("[%s] %s", 1014, "access file denied."));
                    }
                }).toString()));
            }
            return;
        }


        // A null or empty authorization gives code 1012.
        if (TextUtils.isEmpty(authorization)) {
            if (listener != null) {
                listener.onFailure(new UploadResult(1012, (new HashSet<String>() {
                    {
                        add(String.format("[%s] %s", 1012, "param invalidate"));
                    }
                }).toString()));
            }
            return;
        }
        //  文件分片
        fileSlicer = new FileSlicer(file, config.getSliceSize(), 2);
        this.progressTracker = new ProgressTracker(fileSlicer.getFileLength(), listener);
        int SliceSize = config == null ? 1 : config.getThreadCount();
        // One permit more than the manager's thread count; e.g. 5 threads give 6 permits. Each
        // task takes a permit and only its callback gives it back, so this bounds the requests in
        // flight.
        semaphore = new Semaphore((SliceSize) + 1);

        // Counters are reset so a reused uploader starts from zero.
        sliceSuccessCount[0] = 0;
        mergeRetry = 0;
        List<FileSlice> slices = fileSlicer.getSlices();
        if (slices != null && slices.size() > 0) {
            for (int i = 0; i < slices.size(); i++) {
                // cancel shuts the executor down, so a new one is made before submitting.
                if (executor == null || executor.isShutdown()) {
                    executor = Executors.newSingleThreadExecutor();
                }
                //提交分片
                submitSlice(slices.get(i), i, slices.size(), srcType);
            }
        }
    }

    /**
     * The content type is chosen on every call, so a resubmitted slice gets it by the same rule.
     */
    public final void submitSlice(final FileSlice slice, final int sliceIndex, final int sliceCount, String mediaType) {
        String contentType = getContentType(sliceCount, mediaType);
        executor.submit(new SliceUploadTask(this, sliceIndex, mediaType, slice, sliceCount, contentType));
    }


    /**
     * shutdownNow drops queued slice and merge tasks and interrupts one blocked on
     * semaphore.acquire; cancelAll then cancels every request the manager still tracks. The
     * listener is left in place, and callers clear it themselves.
     */
    public void cancel() {
        executor.shutdown();
        executor.shutdownNow();
        manager.cancelAll();
    }

    /**
     * Used for the merge request; any other type gives an empty string.
     */
    public final String getMimeType(String scrType) {
        if (TextUtils.equals("video", scrType)) {
            return "video/mp4";
        } else if (TextUtils.equals("image", scrType)) {
            return "image/jpeg";
        } else if (TextUtils.equals("voice", scrType)) {
            return "audio/aac";
        }
        return "";
    }

    /**
     * Single-slice uploads send the media's own type, while multi-slice ones send raw bytes. E.g.
     * an image in 3 slices gets application/octet-stream and in 1 slice gets image/jpeg; any other
     * type gets an empty string.
     */
    public final String getContentType(int sliceCount, String scrType) {
        String contentType = "";
        if (TextUtils.equals("video", scrType)) {
            if (sliceCount > 1) {
                contentType = "application/octet-stream";
            } else {
                contentType = "video/mp4";
            }
        } else if (TextUtils.equals("image", scrType)) {
            if (sliceCount > 1) {
                contentType = "application/octet-stream";
            } else {
                contentType = "image/jpeg";
            }
        } else if (TextUtils.equals("voice", scrType)) {
            if (sliceCount > 1) {
                contentType = "application/octet-stream";
            } else {
                contentType = "audio/aac";
            }
        }
        return contentType;
    }

    /**
     * Runs on the same single-thread executor as the slice tasks, behind any that are still
     * queued.
     */
    public final void mergeFiles(String mediaType) {
        executor.submit(new MergeTask(this, mediaType));
    }

    /**
     * The index is the list position; e.g. fids a and b give {
     * "fids":[{"index":0,"fid":"a"},{"index":1,"fid":"b"}]}.
     */
    public final String buildFidsJson(List<FileSlice> fids) {
        String context = "[";
        for (int i = 0; i < fids.size(); i++) {
            String unitFid = "{\"index\":" + i + "," + "\"fid\":\"" + fids.get(i).getFid() + "\"}";
            context += i != fids.size() - 1 ? unitFid + "," : unitFid + "]";
        }
        return "{ \"fids\":" + context + "}";
    }


}
