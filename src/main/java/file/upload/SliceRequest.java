/*
 * Runs upload HTTP requests on a fixed thread pool and wraps each one in an UploadTask with a
 * retry limit and a CancelState. Merge requests go through sendRequest with a
 * MergeRequestExecutor, and slice requests through sendRequestVariant with a SliceRequestExecutor.
 * Both use enqueue, which registers the cancel state so that releaseAll can cancel every live
 * request. reconfigure swaps the pool, the retry limit and the client when the settings change.
 */
package file.upload;

import android.util.Log;

import app.callback4.ResultCallback;
import app.upload7.CancelState;
import app.upload7.HttpClientProvider;
import app.upload7.ProgressHttpRequest;
import app.upload7.UploadTask;
import app.upload7.UploadTaskParams;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

import app.config.ClientConfig;

import app.result.MergeRequestExecutor;
import app.result.SliceRequestExecutor;
import app.result.UploadError;

/**
 * Http请求代理类，真正的网络请求在独立的线程池中执行
 */

public class SliceRequest {
  /**
   * A copy-on-write list, so releaseAll can iterate while other threads enqueue; entries that
   * report aborted are pruned on each enqueue.
   */
  public List<CancelState> tasks;
  public OkHttpClient client;
  public ExecutorService executor;

  /**
   * Passed to every UploadTask created afterwards; a non-null config replaces it with its own
   * retry count.
   */
  public int maxRetryCount = 2;//默认2次

  public SliceRequest(ClientConfig config) {
    int maxThreadCount;
    if (config != null) {
      maxThreadCount = config.getMaxThreadCount();
      this.maxRetryCount = config.getMaxRetryCount();
    } else {
      // Without a config, the pool has 5 threads and the retry limit stays at 2.
      maxThreadCount = 5;
    }
    Log.e("USSFileSliceRequest", "maxRetryCount: "+maxRetryCount +" "+maxThreadCount);
    executor = Executors.newFixedThreadPool(maxThreadCount);
    tasks = new CopyOnWriteArrayList<>();
    // getOrCreateClient receives the config as given, including null.
    client = HttpClientProvider.getOrCreateClient(config);
  }
  public void releaseAll() {
    if (tasks != null) {
      // Cancels every registered request; the entries stay in the list until a later enqueue
      // prunes those reporting aborted.
      for (CancelState state : tasks) {
        state.cancel();
      }
    }
    // clear heap memory
  System.gc();
  }

  public void sendRequest(ProgressHttpRequest httpRequest, ResultCallback<ProgressHttpRequest, UploadError> resultCallback) {
    UploadTaskParams<ProgressHttpRequest> taskParams = new UploadTaskParams<ProgressHttpRequest>(client, httpRequest);
    // A null callback is simply left unset on the task parameters.
    if (resultCallback != null) {
      taskParams.setResultCallback(resultCallback);
    }
    if (httpRequest.getProgressListener() != null) {
      taskParams.setProgressCallback(httpRequest.getProgressListener());
    }

    // Merge requests and slice requests differ only in this executor type; the parameters, the
    // retry limit and the queuing are the same.
    MergeRequestExecutor requestExecutor = new MergeRequestExecutor();
    UploadTask<ProgressHttpRequest> requestTask = new UploadTask<ProgressHttpRequest>(httpRequest, requestExecutor, taskParams,
        maxRetryCount);
    enqueue(taskParams, requestTask);
  }

  public void sendRequestVariant(ProgressHttpRequest httpRequest, ResultCallback<ProgressHttpRequest, UploadError> resultCallback) {
    UploadTaskParams<ProgressHttpRequest> taskParams = new UploadTaskParams<ProgressHttpRequest>(client, httpRequest);
    if (resultCallback != null) {
      taskParams.setResultCallback(resultCallback);
    }
    if (httpRequest.getProgressListener() != null) {
      taskParams.setProgressCallback(httpRequest.getProgressListener());
    }

    SliceRequestExecutor requestExecutor = new SliceRequestExecutor();
    UploadTask<ProgressHttpRequest> requestTask = new UploadTask<ProgressHttpRequest>(httpRequest, requestExecutor, taskParams,
        maxRetryCount);
    enqueue(taskParams, requestTask);
  }

  public final void enqueue(UploadTaskParams taskParams, Callable requestTask) {
    // make cancel
    CancelState cancelState = new CancelState();
    // Attached before submission, so the state registered in tasks is the same object the task
    // parameters carry.
    taskParams.setCancelState(cancelState);
    if (tasks == null) {
      tasks = new CopyOnWriteArrayList<>();
    }
    tasks.add(cancelState);
    // Walks backwards, so removing an index never shifts an entry that has not been checked yet.
    for (int i = tasks.size() - 1;i>=0;i--){
      if (tasks.get(i).isAborted()) {
        tasks.remove(i);
      }
    }
    executor.submit(requestTask);
  }
  public void reconfigure(ClientConfig config){
    // Reset first, so a null config restores the default of 2 instead of keeping the previous
    // value.
    this.maxRetryCount = 2;//默认2次
    int maxThreadCount;
    if (config != null) {
      maxThreadCount = config.getMaxThreadCount();
      this.maxRetryCount = config.getMaxRetryCount();
    } else {
      maxThreadCount = 5;
    }
    Log.e("USSFileSliceRequest", "maxRetryCount: "+maxRetryCount +" "+maxThreadCount);
    if (executor != null) {
      // shutdown lets tasks already submitted finish on the old pool, while new requests go to the
      // pool created next.
      executor.shutdown();
    }
    executor = Executors.newFixedThreadPool(maxThreadCount);
    if (tasks == null) {
      tasks = new CopyOnWriteArrayList<>();
    }
    client = HttpClientProvider.getOrCreateClient(config);
  }

}
