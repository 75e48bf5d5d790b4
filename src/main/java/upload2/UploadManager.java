/*
 * Runs HTTP upload requests on a fixed thread pool with one OkHttp client. upload and uploadRaw
 * each wrap a request in an UploadTask with its callbacks, pick a response parser, and wrap both
 * in an UploadCall with the retry count. enqueue attaches a CallCanceller, records it in tasks and
 * submits the call. cancelAll cancels every recorded handle, which is how FileSliceUploader stops
 * requests already handed over.
 */
package upload2;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.upload4.CallCanceller;
import app.upload4.HttpClientFactory;
import app.upload4.ProgressRequestData;
import app.upload4.UploadCall;
import app.upload4.UploadTask;

import callback.UploadCallback;
import config.RequestConfig;

import okhttp3.OkHttpClient;

import result.RawResponseParser;
import result.ResponseParser;
import result.UploadResult;

public class UploadManager {
    public ExecutorService executor;
    public List<CallCanceller> tasks;
    public OkHttpClient client;
    //重试  默认2
    public int retryCount = 2;

    public UploadManager(RequestConfig requestConfig) {
        // The defaults of 5 threads and 2 retries apply only without a config; a config replaces
        // both.
        int threadCount = 5;
        //外部按需配置
        if (requestConfig != null) {
            threadCount = requestConfig.getThreadCount();
            retryCount = requestConfig.getRetryCount();
        }
        // The pool size is fixed here; later config changes do not resize it.
        executor = Executors.newFixedThreadPool(threadCount);
        tasks = new CopyOnWriteArrayList<>();
        //OKhttp client
        client = HttpClientFactory.createClient(requestConfig);
    }

    /**
     * Cancels through the handles only; the pool keeps running and accepts new work.
     */
    public void cancelAll() {
        if (tasks != null) {
            for (CallCanceller task : tasks) {
                task.cancel();
            }
        }
        //主动触发一次GC
        System.gc();
    }


    /**
     * Parses the reply with ResponseParser; this path carries the merge request.
     */
    public void upload(ProgressRequestData task, UploadCallback<ProgressRequestData, UploadResult> callback) {
        UploadTask uploadTask = new UploadTask(client, task);
        if (callback != null) {
            uploadTask.setCallback(callback);
        }
        if (task.getCallback() != null) {
            uploadTask.setProgressCallback(task.getCallback());
        }

        ResponseParser responseResultParser = new ResponseParser();

        //封装执行线程
        UploadCall uploadCall = new UploadCall<>(task, responseResultParser, uploadTask, retryCount);
        enqueue(uploadTask, uploadCall);
    }


    /**
     * Each call gets its own CallCanceller before it is submitted, so cancelAll reaches it even
     * while it is still queued.
     */
    public final void enqueue(UploadTask uploadTask, Callable uploadCall) {
        CallCanceller canceller = new CallCanceller();
        uploadTask.setCancelHandle(canceller);
        if (tasks == null) {
            tasks = new CopyOnWriteArrayList<>();
        }
        tasks.add(canceller);
        // Prunes aborted handles on each enqueue; m-- keeps the index on the element that slid
        // into the removed slot. CopyOnWriteArrayList lets cancelAll iterate a snapshot while this
        // list changes.
        for (int m = 0; m < tasks.size(); m++) {
            if (tasks.get(m).isAborted()) {
                tasks.remove(m--);
            }
        }
        executor.submit(uploadCall);
    }


    /**
     * Same as upload but with RawResponseParser; this path carries the slice bodies.
     */
    public void uploadRaw(ProgressRequestData task, UploadCallback<ProgressRequestData, UploadResult> callback) {
        UploadTask uploadTask = new UploadTask(client, task);
        if (callback != null) {
            uploadTask.setCallback(callback);
        }
        if (task.getCallback() != null) {
            uploadTask.setProgressCallback(task.getCallback());
        }
        RawResponseParser responseResultParser = new RawResponseParser();

        UploadCall uploadCall = new UploadCall<>(task, responseResultParser, uploadTask, retryCount);//封装执行线程
        enqueue(uploadTask, uploadCall);
    }

}
