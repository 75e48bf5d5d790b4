/*
 * Schedules downloads with a fixed number of running slots and a list of paused calls waiting to
 * restart. An enqueued call starts at once, taking the slot of an existing running call when all
 * slots are busy. Cancelling a call's OkHttp request makes the worker report a pause, which moves
 * the call to the waiting list, re-prepared at its current byte offset. When a worker finishes,
 * its slot is freed and one waiting call is promoted unless pause-all is active. Worker events
 * become listener calls, looked up by key and posted to the main thread, and file deletions run on
 * one background thread.
 */
package com.dalveren.sz.mediasdk.mediautils.download.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class DownloadClient {

    public static final String TAG = "DownloadClient";

    public OkHttpClient okHttpClient;
    /**
     * The only calls added here are paused ones, re-prepared at their progress and inserted at the
     * front.
     */
    public CopyOnWriteArrayList<DownloadCall> readyCalls;
    public CopyOnWriteArrayList<DownloadCall> runningCalls;
    public DownloadProcessor downloadProcessor;
    /**
     * Keyed by the download key, so a later enqueue of the same download replaces its listener.
     */
    public ConcurrentHashMap<String, DownloadCallback> downloadCallbackMap;
    public Executor clearExecutor;
    public Handler uiHandler;

    public Context context;

    /**
     * Event codes passed from the worker callbacks to handleCallback.
     */
    public final int START = 1;
    public final int PROCESS = 2;
    public final int PAUSE = 3;
    public final int COMPLETED = 4;
    public final int CANCEL = 5;
    public final int ERROR = 6;
    public int maxRequests = 3;
    /**
     * Position in the running list of the call that is displaced when a new call is enqueued with
     * every slot busy.
     */
    public int mDefaultWaitRequestIndex = 0;
    /**
     * While set, finishing calls do not promote waiting ones; resume clears it.
     */
    public boolean mPauseAll = false;

    public DownloadClient() {
        this(null);
    }

    public DownloadClient(OkHttpClient okHttpClient) {
        this(okHttpClient,3);
    }

    public DownloadClient(OkHttpClient okHttpClient, int maxRequests) {
        if (okHttpClient != null) {
            this.okHttpClient = okHttpClient;
        } else {
            this.okHttpClient = new OkHttpClient.Builder().build();
        }
        this.maxRequests = maxRequests;
        readyCalls = new CopyOnWriteArrayList<>();
        runningCalls = new CopyOnWriteArrayList<>();
        // The processor's thread pool matches maxRequests, so each running call has its own
        // thread.
        downloadProcessor = new DownloadProcessor(maxRequests);
        downloadCallbackMap = new ConcurrentHashMap<>();
        clearExecutor = Executors.newSingleThreadExecutor();
        uiHandler = new Handler(Looper.getMainLooper());
    }

    public DownloadCall newDownloadCall(DownloadRequest request){
        return DownloadCall.newDownloadCall(this,request);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext(){
        return context;
    }

    public int getMaxRequests() {
        return maxRequests;
    }

    /**
     * Registers the listener first, so when the same key is already running, the new listener
     * receives the remaining events and no second request starts.
     */
    public void enqueueCall(DownloadCall call,DownloadCallback callback){
        Log.d(TAG, "enqueueCall: call url = " + call.getUrl());
        downloadCallbackMap.put(call.getKey(),callback);
        if(existInRunningCalls(call.getKey())){
            return;
        }
        // Builds the OkHttp call from the request's start position, then drops any waiting copy
        // with the same key so the download is not started twice.
        prepareCall(call, call.getStartPosition());
        removeReadyCallIfExist(call.getKey());
        if (runningCalls.size() < maxRequests) {
            runningCalls.add(call);
            runCall(call);
        } else if (runningCalls.size() >= maxRequests) {
            // No free slot: pause the running call at the default wait index to make room
            DownloadCall itemCall = runningCalls.get(mDefaultWaitRequestIndex);
            // For example, with a max of 3, three running and index 0, the first running call is
            // cancelled and the new one runs. The list briefly holds four entries until the
            // displaced call is removed, and that call's worker later reports a pause that puts it
            // on the waiting list.
            runningCalls.add(call);
            pauseRunningCall(itemCall);
            runCall(call);
        }

    }

    /**
     * Re-prepares the call at the bytes already written, so its next start sends a range from that
     * offset, and inserts it at the front of the waiting list.
     */
    private synchronized void addReadyCallFromRunning(DownloadCall call){
        prepareCall(call,call.getProgress());
        readyCalls.add(0,call);
    }

    private void runOnUiThread(Runnable runnable) {
            uiHandler.post(runnable);
    }

    private DownloadCallback getCallback(DownloadCall call){
        return downloadCallbackMap.get(call.getKey());
    }

    /**
     * A progress of 1024 gives the header value "bytes=1024-", asking for the rest of the
     * resource. The request is rebuilt with the same url, directory, name, uuid, type and md5 and
     * the new start position. The worker reads that start position to decide whether to clear the
     * file.
     */
    private void prepareCall(DownloadCall call, long progress) {
        String range = "bytes="+progress+"-";
        Request request = new Request.Builder().url(call.getUrl())
                .addHeader("RANGE", range).build();
        DownloadRequest downloadRequest = new DownloadRequest.Builder()
                .url(call.getUrl())
                .downloadDir(call.getDownloadDir())
                .fileName(call.getFileName())
                .startPosition(progress)
                .uuid(call.getUUID())
                .resourceType(call.getResType())
                .md5(call.getMD5())
                .build();
        call.setDownloadRequest(downloadRequest);
        call.setCall(okHttpClient.newCall(request));
    }

    /**
     * Cancelling the OkHttp call makes the worker's blocked request or read fail, and with the
     * call's cancel flag unset the worker reports a pause. Removing the call here first means the
     * later onFinish finds nothing to remove and promotes nothing.
     */
    private void pauseRunningCall(DownloadCall call){
        if(call != null && call.getCall() != null){
            call.getCall().cancel();
            runningCalls.remove(call);
        }
    }

    private void runCall(DownloadCall downloadCall) {
        downloadProcessor.download(downloadCall, new DownloadProcessor.OnProcessCallback() {
            @Override
            public void onStart(DownloadCall call) {
                handleCallback(START, call, null);
            }

            @Override
            public void onProcess(DownloadCall call) {
                handleCallback(PROCESS,call,null);
            }

            @Override
            public void onPause(DownloadCall call) {
                addReadyCallFromRunning(downloadCall);
                handleCallback(PAUSE, call, null);
            }

            @Override
            public void onFinish(DownloadCall call) {
                // onFinish follows every outcome, so this frees the slot. If a pause already took
                // the call out, the remove does nothing and no waiting call is promoted.
                if (runningCalls.remove(call)) {
                    promoteCalls();
                }
            }

            @Override
            public void onCompleted(DownloadCall call) {
                handleCallback(COMPLETED, call, null);
            }

            @Override
            public void onCancel(DownloadCall call) {
                handleCallback(CANCEL, call, null);
            }

            @Override
            public void onError(DownloadCall call, Exception e) {
                handleCallback(ERROR, call, e);
            }
        });
    }

    /**
     * The listener is looked up on the worker thread, but progress and total are read only when
     * the posted runnable runs on the main thread, so they may be newer than at the event. With no
     * listener, as after quit, the event is dropped.
     */
    private void handleCallback(final int state,final DownloadCall downloadCall,Exception e){
        final DownloadCallback callback = getCallback(downloadCall);
        if(callback != null){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (state){
                        case START:
                            callback.onStart(downloadCall.getUrl());
                            break;
                        case PROCESS:
                            callback.onProgress(downloadCall.getUrl(),downloadCall.getProgress(),downloadCall.getTotal());
                            break;
                        case PAUSE:
                            callback.onPause(downloadCall.getUrl(),downloadCall.getProgress(),downloadCall.getTotal());
                            break;
                        case COMPLETED:
                            callback.onCompleted(downloadCall.getUrl(),downloadCall.getTotal());
                            break;
                        case CANCEL:
                            callback.onCancel(downloadCall.getUrl(),downloadCall.getProgress(),downloadCall.getTotal());
                            break;
                        case ERROR:
                            callback.onError(downloadCall.getUrl(),downloadCall.getProgress(),downloadCall.getTotal(),e);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Iterating a copy-on-write list walks a snapshot, so removing during the loop is allowed.
     * Waiting calls have no worker, so the flag only marks them and no listener event is sent.
     */
    private void quitReadyCalls(boolean isDeleteFiles) {
        for (final DownloadCall call : readyCalls) {
            call.cancel();
            readyCalls.remove(call);
            if(isDeleteFiles){
                deleteFile(call);
            }
        }
    }

    /**
     * The flag is set before the OkHttp call is cancelled, so the worker reports a cancel rather
     * than a pause and the call is not re-queued.
     */
    private void quitRunningCalls(boolean isDeleteFiles) {
        for (final DownloadCall call : runningCalls) {
            call.cancel();
            if (call.getCall() != null) {
                call.getCall().cancel();
            }
            runningCalls.remove(call);
            if(isDeleteFiles){
                deleteFile(call);
            }
        }
    }

    /**
     * Starts at most one waiting call per invocation, taking the last entry. Because paused calls
     * are inserted at the front, this is the earliest-paused call still waiting.
     */
    private synchronized void promoteCalls() {
        if (runningCalls.size() >= maxRequests || this.readyCalls.size() <= 0 || mPauseAll) return;

        DownloadCall call = this.readyCalls.remove(this.readyCalls.size() - 1);
        runningCalls.add(call);
        runCall(call);
    }

    public boolean existInRunningCalls(String key) {
       return getRunningCall(key) != null;
    }

    /**
     * Checks the same waiting list as getReadyCall.
     */
    public boolean existInWaitingCalls(String key) {
       return getWaitingCall(key) != null;
    }

    private DownloadCall getRunningCall(String key) {
        for (DownloadCall call : runningCalls) {
            if (key.equals(call.getKey())) return call;
        }

        return null;
    }

    private DownloadCall getReadyCall(String key) {
        for (DownloadCall call : readyCalls) {
            if (key.equals(call.getKey())) return call;
        }

        return null;
    }

    private DownloadCall getWaitingCall(String key) {
        for (DownloadCall call : readyCalls) {
            if (key.equals(call.getKey())) return call;
        }

        return null;
    }

    private void removeReadyCallIfExist(String key) {
       DownloadCall readyCall = getReadyCall(key);
       if(readyCall != null){
           readyCalls.remove(readyCall);
       }
    }

    /**
     * A waiting call has no worker, so it is removed and the cancel event is sent here directly. A
     * running call is stopped through pause. The call's cancel flag, which
     * DownloadCall.cancel(boolean) sets beforehand, decides whether the worker then reports a
     * cancel or a pause, and so whether the call returns to the waiting list.
     */
    public void cancel(String key,boolean isDeleteFile) {
        DownloadCall readyCall = getReadyCall(key);
        if(readyCall != null){
            readyCalls.remove(readyCall);
            handleCallback(CANCEL,readyCall,null);
            if (isDeleteFile){
                deleteFile(readyCall);
            }
        }
        DownloadCall runningCall = getRunningCall(key);
        if(runningCall != null){
            pause(key);
            if (isDeleteFile){
                deleteFile(runningCall);
            }
        }
        // Fills a slot if one is free; a just-stopped running call is already out of the running
        // list.
        promoteCalls();
    }

    /**
     * Deletions run on a single background thread, so they happen in submission order without
     * blocking the caller.
     */
    private void deleteFile(DownloadCall call) {
        clearExecutor.execute(new ClearRunnable(call.getDownloadDir(), call.getFileName()));
    }

    public static class ClearRunnable implements Runnable {

        public String downloadDir;
        public String fileName;

        public ClearRunnable(String downloadDir, String fileName) {
            this.downloadDir = downloadDir;
            this.fileName = fileName;
        }

        @Override
        public void run() {
            File file = new File(downloadDir, fileName);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Does nothing for a key that is not running; a waiting call stays where it is.
     */
    public void pause(String key) {
        DownloadCall runningCall = getRunningCall(key);
        if(runningCall == null){
            return;
        }
        pauseRunningCall(runningCall);
        promoteCalls();
    }

    /**
     * Sets the flag so that slots freed by the stopped calls are not refilled from the waiting
     * list, where each stopped call lands once its worker reports the pause. With nothing running,
     * it returns before setting the flag.
     */
    public void pauseAll() {
        if(runningCalls == null || runningCalls.size() <= 0){
            return;
        }
        mPauseAll = true;
        for (DownloadCall item : runningCalls) {
            Log.d(TAG, "pauseAll: item = " + item.getUrl());
            pauseRunningCall(item);
        }
    }

    public void resume() {
        mPauseAll = false;
        Log.d(TAG, "resume: readyCalls size = " + readyCalls.size());
        int currentIndex = 0;
        // Starts waiting calls from the front, up to the free slots. For example, 5 waiting with a
        // max of 3 and none running starts 3 and leaves 2.
        int removeNum = Math.min(readyCalls.size(),maxRequests - runningCalls.size());
        // The loop walks a snapshot of the list, so removing entries while iterating does not skip
        // any.
        for (DownloadCall call : readyCalls) {
            if (currentIndex >= removeNum) {
                Log.d(TAG, " currentIndex >= removeNum break");
                break;
            }

            currentIndex++;
            readyCalls.remove(call);
            runningCalls.add(call);
            Log.d(TAG, "resume: call url = " + call.getUrl());
            runCall(call);
        }
    }

    /**
     * Only allowed while both lists are empty, because the new processor's thread pool is used for
     * calls started from then on.
     */
    public void setMaxRequests(int maxRequests) {
        if (maxRequests < 1) {
            throw new IllegalArgumentException("max < 1: " + maxRequests);
        }
        if (runningCalls.size() != 0 || readyCalls.size() != 0) {
            throw new IllegalArgumentException("can't setMaxRequests when executing");
        }
        this.maxRequests = maxRequests;
        downloadProcessor = new DownloadProcessor(maxRequests);
    }

    public void setDefaultWaitRequestIndex(int defaultWaitRequestIndex) {
        this.mDefaultWaitRequestIndex = defaultWaitRequestIndex;
    }

    /**
     * Stops every call but keeps the listeners, so running calls report cancel events while
     * waiting calls are dropped silently.
     */
    public void pause() {
        quitReadyCalls(false);
        quitRunningCalls(false);
    }

    /**
     * Listeners are cleared first, so the cancellations that follow deliver no events.
     */
    public void quit(boolean isDeleteFiles){
        downloadCallbackMap.clear();
        quitReadyCalls(isDeleteFiles);
        quitRunningCalls(isDeleteFiles);
    }

}
