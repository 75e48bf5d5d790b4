/*
 * Uploads a file in slices and then asks the server to merge them. startUpload checks its inputs,
 * splits the file with FileSlicer and queues one task per slice on a single-thread executor. Each
 * task waits for a semaphore permit and sends its slice through SliceRequest, and sliceCallback
 * releases the permit after checking the returned etag. When every slice has succeeded, a file of
 * several slices is committed by MergeTask, while a one-slice file reports success directly. A
 * slice failure cancels the executor and all registered requests, and the listener hears one
 * error.
 */
package file.upload;

import android.text.TextUtils;
import android.util.Log;

import app.callback4.ProgressCallback;
import app.callback4.ResultCallback;
import app.upload7.ProgressHttpRequest;

import filesplit.FileSlice;
import filesplit.FileSlicer;
import filesplit.ProgressTracker;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

import app.config.ClientConfig;

import app.result.UploadError;

/**
 * Upload a slice, merge slices for big file
 */

public class SliceUploader {
  /**
   * Limits requests in flight to maxThreadCount + 1; slice tasks and merge tasks each acquire a
   * permit, and the matching callback releases it.
   */
  public Semaphore uploadSemaphore;

  public ClientConfig sliceConfig = new ClientConfig();//网络请求配置类
  /**
   * Built from a fresh ClientConfig at construction; updateConfig later pushes changes to it
   * through reconfigure.
   */
  public SliceRequest requestManager = new SliceRequest(sliceConfig);//分片请求管理类(多线程请求)
  public String sliceUrl;//分片请求url

  //---线程池
  public ExecutorService executor = Executors.newSingleThreadExecutor();

  // 文件分片管理对象
  public FileSlicer sliceManager;

  // 分片发送成功的计数
  public final int[] successCount = {0};

  public int mergeRetryCount = 0;//合并重试次数
  /**
   * Reset in startUpload and set once the merge is queued, so later success callbacks do not queue
   * a second merge.
   */
  public volatile boolean merging = false; //已经启动合并的线程

  //-----上传结果回调
  public UploadCallback listener;

  //-----进度管理(多线程管理)
  public ProgressTracker progressHelper;

  /**
   * Created anew by each startUpload call and shared by every slice request of that upload.
   */
  public ResultCallback<ProgressHttpRequest, UploadError> sliceCallback = null;
  public String authorization;
  public String host;
  public String objectKey;
  public String uploadId;

  /**
   * 合并文件，此时文件已经上传完，
   */
  public final void mergeFile(String requestId) {
    // The merge runs on the same single-thread executor as the slice tasks, after any task already
    // queued there.
    executor.submit(new MergeTask(this, requestId));
  }

  /**
   * The values are stored in sliceConfig at once, but the thread count and the retry limit reach
   * SliceRequest only through reconfigure.
   */
  public void updateConfig(int concurrency, int taskRetryCount, int maxThreadCount) {
    this.sliceConfig.setConcurrency(concurrency);//并发数量
    this.sliceConfig.setTaskRetryCount(taskRetryCount);// 任务重试次数
    this.sliceConfig.setMaxThreadCount(maxThreadCount);//线程池数量
    if (requestManager != null) {
      requestManager.reconfigure(sliceConfig);
    }
  }

  public void startUpload(String theHost, String theAuthorization, String objectKey, String filePath,
      String requestId, UploadCallback callback, String uploadId) {
    // Each check below reports through the callback and returns before anything is sliced or sent.
    listener = callback;
    host = theHost;
    authorization = theAuthorization;
    this.objectKey = objectKey;
    this.requestId = requestId;
    this.uploadId = uploadId;
    // Cleared so that a new upload on the same instance can merge again.
    merging = false;

    if (filePath == null || filePath.length() == 0) {
      if (listener != null) {
        Set<String> tempLogs = new HashSet<String>();
        tempLogs.add(String.format("[%s] %s", 1014, "file no exists"));
        // The message is the set's string form, e.g. "[[1014] file no exists]".
        listener.onError(new UploadError(1014, tempLogs.toString()));
      }
      return;
    }

    File file = new File(filePath);
    if (!file.exists()) {
      if (listener != null) {
        Set<String> tempLogs = new HashSet<String>();
        tempLogs.add(String.format("[%s] %s", 1014, "file no exists"));
        listener.onError(new UploadError(1014, tempLogs.toString()));
      }
      return;
    }
    if (!file.canRead()) {
      if (listener != null) {
        Set<String> tempLogs = new HashSet<String>();
        tempLogs.add(String.format("[%s] %s", 1014, "access file denied."));
        listener.onError(new UploadError(1014, tempLogs.toString()));
      }
      return;
    }

    // An empty authorization is rejected with 1012, and only after the file checks have passed.
    if (TextUtils.isEmpty(theAuthorization)) {
      if (listener != null) {
        Set<String> tempLogs = new HashSet<String>();
        tempLogs.add(String.format("[%s] %s", 1012, "param invalidate"));
        listener.onError(new UploadError(1012, tempLogs.toString()));
      }
      return;
    }

    //--处理分片（生成分片）
    sliceManager = new FileSlicer(file, sliceConfig.getSliceSize(),
        sliceConfig.getMaxRetryCount());
    // The tracker gets the whole file length, and every slice task reports its progress to it.
    progressHelper = new ProgressTracker(sliceManager.getFileLength(),listener);

    int maxThreadCount = 1;
    if (sliceConfig != null) {
      maxThreadCount = sliceConfig.getMaxThreadCount();
    }
    // One permit more than the thread count; e.g. maxThreadCount 3 allows 4 permits to be held at
    // once.
    uploadSemaphore = new Semaphore(maxThreadCount + 1);
    // The counters are reset for each upload, because the instance may be reused.
    successCount[0] = 0;
    mergeRetryCount = 0;
    final List<FileSlice> slices = sliceManager.getSlices();

    sliceCallback = new ResultCallback<ProgressHttpRequest, UploadError>() {
      // Lets only the first failure of this upload reach the callback; both methods are
      // synchronized, so this flag and successCount change one call at a time.
      private boolean errorReported = false;

      @Override public synchronized void onError(ProgressHttpRequest request, UploadError error) {
        FileSlice slice = slices.get(request.sequence);
        // The slice state also serves as its retry counter, and zero means no retry is pending.
        slice.setState(0);
        if (callback != null && !errorReported) {
          errorReported = true;
          int statusCode = error.getCode();
          if (error.errorCode > 0) {
            statusCode = error.errorCode;
          }
          Log.e("USSFileSliceUpload", "onSliceUploadFailured 10");
          callback.onError(new UploadError(statusCode, error.getMessage(), error.getProtocol()));
        }
        // One failed slice stops the whole upload: the executor and all registered requests are
        // cancelled.
        cancel();
        uploadSemaphore.release();
        Log.w("USSFileSliceUpload", "onFailure " + " " + request.sequence);
      }

      @Override public synchronized void onSuccess(ProgressHttpRequest request, UploadError result) {
        FileSlice slice = slices.get(request.sequence);
        // Counted before the etag check; with getConcurrency() 3, the third mismatched reply for
        // the same slice ends the upload with 2004 instead of sending the slice again.
        slice.setState(slice.getState() + 1);
        //--etag校验，看是否需要重传
        if (result.etag == null || !result.etag.equals(slice.getEtag())) {
          //--etag为空，或者分片etag值不相等，则重传
          Log.w("USSFileSliceUpload", "uploadSlice start sliceIndex "
              + request.sequence
              + "  sliceRetry: "
              + slice.getState()
              + "  SliceRetryCount: "
              + sliceManager.getConcurrency());

          if (slice.getState() >= sliceManager.getConcurrency()) {
            cancel();
            if (callback != null && !errorReported) {
              errorReported = true;
              callback.onError(new UploadError(2004, "slice etag not equal fid:"
                  + result.fid, result.getProtocol()));
            }
          } else {
            Log.w("USSFileSliceUpload", "retry----" + request.sequence + " " + slices.size());
            // The re-upload is queued as a new task that acquires a new permit, so the release at
            // the end still balances.
            uploadSlice(slice, request.sequence, slices.size(), requestId);
          }
        } else {
          //--上传成功
          slice.setState(0);
          successCount[0] += 1;
          // The returned fid goes to resetEtag, and MergeTask later builds its body from each
          // slice's getEtag.
          slice.resetEtag(result.fid);
          Log.w("USSFileSliceUpload",
              "uploadSlice  " + slices.size() + " onSuccess   " + request.sequence + " "
                  + successCount[0] + " " + merging + " " + Thread.currentThread().getName() + "  "
                  + this.toString());
          // Once every slice is done, a single slice needs no merge and its result is final;
          // otherwise the merging flag keeps the merge to one request.
          if (successCount[0] >= slices.size()) {
            // 发送合并请求（单文件暂时不需要做合并动作）
            if (slices.size() == 1) {
              if (callback != null) {
                callback.onSuccess(result);
              }
            } else if (!merging) {
              Log.w("USSFileSliceUpload", "uploadSlice  megerFile start " + request.sequence);
              mergeFile(requestId);
              // Set after mergeFile, but both happen inside this synchronized method, so no other
              // success callback can run between them.
              merging = true;
            } else {
              Log.w("USSFileSliceUpload", "already uploadSlice  megerFile " + request.sequence);
            }
          }
          // Drops the slice bytes and the request body once the slice is confirmed, so neither
          // holds the sent data.
          slice.setData(null);
          request.setBody(null);
        }
        // Reached on every success path, including retries and the final slice.
        uploadSemaphore.release();
      }
    };

    //开启线程池，上传分片
    for (int i = 0; i < slices.size(); i++) {
      // An earlier cancel shuts the executor down, so a fresh one is created before any slice is
      // queued.
      if (executor == null || executor.isShutdown()) {
        executor = Executors.newSingleThreadExecutor();
      }
      uploadSlice(slices.get(i), i, slices.size(), requestId);
    }
  }

  public String requestId;

  /**
   * 上传文件至网络服务器
   */
  public final void uploadSlice(final FileSlice slice, final int index, final int total, final String requestId) {
    // Computed once per slice: application/octet-stream for an upload of several slices,
    // image/jpeg for a single slice.
    final String taskThreadTag = contentTypeFor(total);
    executor.submit(new Runnable() {
      @Override public void run() {
        try {
          Log.w("USSFileSliceUpload", "uploadSlice acquire wite sliceIndex "+index +" "+requestId);
          // The executor has one thread, so while this task waits, later slices and any queued
          // merge wait behind it.
          uploadSemaphore.acquire();
          Log.w("USSFileSliceUpload", "uploadSlice start sliceIndex "+index);
          // request url
          sliceUrl = host + "/api/v3/" + objectKey + "/" + requestId + "?uploadId=" + uploadId;
          ProgressHttpRequest httpRequest = new ProgressHttpRequest();
          httpRequest.sequence = index;
          httpRequest.setMethod("POST");
          httpRequest.setUrl(sliceUrl);
          // The etag is computed just before sending; it becomes the Etag header and is the value
          // sliceCallback compares with the server's reply.
          sliceManager.computeSliceEtag(slice);
          httpRequest.setBody(slice.getData());
          Map<String, String> tags = new HashMap<>();
          tags.put("Etag", slice.getEtag());
          tags.put("Authorization", authorization);
          tags.put("Content-Length", "" + slice.getSize());
          // E.g. requestId "r": a three-slice upload gets ids "r1", "r2" and "r3", while a single
          // slice gets "r0"; X-Slice-Index is 1-based in both cases.
          if (total>1) {
            tags.put("X-Request-Id", requestId+(index+1));
            tags.put("X-Slice-Index", "" + (index+1));
          }else {
            tags.put("X-Request-Id", requestId+"0");
            tags.put("X-Slice-Index", "" + (index+1));
          }
          tags.put("Content-Type", taskThreadTag);
          httpRequest.setHeaders(tags);
          httpRequest.setProgressListener(new ProgressCallback<ProgressHttpRequest>() {
            @Override
            public void onProgress(ProgressHttpRequest token, long currentSize, long totalSize) {
              Log.w("USSFileSliceUpload", "  " + token.sequence + " currentSize  " + currentSize
                  + " totalSize  " + totalSize);
              // Forwards each slice's progress to the shared tracker, which knows the whole file
              // length.
              progressHelper.reportProgress(currentSize);
            }
          });
          requestManager.sendRequestVariant(httpRequest, sliceCallback);
        } catch (InterruptedException e) {
          Log.w("USSFileSliceUpload", " InterruptedException " + " " + slice.getIndex());
          e.printStackTrace();
        } catch (Exception e) {
          // Any other failure before sending cancels the whole upload, and the listener is cleared
          // so it hears only this error.
          cancel();
          if (listener != null) {
            Log.e("USSFileSliceUpload", "onSliceUploadFailured 1");
            listener.onError(new UploadError(2003, Log.getStackTraceString(e)));
            listener = null;
          }
        }
      }
    });
  }

  public void cancel() {
    // shutdown stops new submissions, shutdownNow also drops queued tasks and interrupts the
    // running one, and then every registered request is cancelled.
    executor.shutdown();
    executor.shutdownNow();
    requestManager.releaseAll();
  }


  /**
   * 生成分片Tag字符串
   */
  public final String buildSliceEtagJson(List<FileSlice> slices) {
    // E.g. etags "a" and "b" give {
    // "slice_etags":[{"index":1,"etag":"a"},{"index":2,"etag":"b"}]}; the indexes are 1-based,
    // like X-Slice-Index.
    String tagsJson = "[";
    for (int i = 0; i < slices.size(); i++) {
      FileSlice slice = slices.get(i);
      String tagJson = "{\"index\":" + (i + 1) + ",\"etag\":\"" + slice.getEtag()
          + "\"}";
      if (i != slices.size() - 1) {
        tagJson += ",";
      } else {
        tagJson += "]";
      }

      tagsJson += tagJson;
    }

    return "{ \"slice_etags\":" + tagsJson + "}";
  }

  public final String defaultContentType() {
    return "image/jpeg";
  }
  public final String contentTypeFor(int total){
    if (total>1){
      return "application/octet-stream";
    }else {
      return defaultContentType();
    }
  }

}
