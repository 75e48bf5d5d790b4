/*
 * Runs a server-issued detection plan as a flat queue of sub-tasks on its own HandlerThread, one
 * job at a time. start resets state, expands the plan into models (the task list repeated loop
 * times) and posts a delayed start message. From then on the handler dispatches jobs by
 * currentIndex. Each job hands a parsed config to the detector and arms a five-minute timeout, and
 * either the detector's completion callback or the timeout posts MSG_NEXT. The first task of each
 * later round is held back gap seconds first. When the index passes the end, MSG_END clears
 * pending messages and stops the thread.
 */
package teldavel.dispatch;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.report.AsyncDetectReporter;
import app.report.ReportListener;

import com.dalveren.sz.endpoint.teldavel.detect.MMCDetectConfig;
import com.dalveren.sz.endpoint.teldavel.model.MMCDetectReportModel;
import com.dalveren.sz.endpoint.teldavel.model.MMCDispatcherModel;
import com.dalveren.sz.endpoint.teldavel.model.MMCEndpointDetect;

import detect.DefaultDetectImpl;

import detector.Detector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 检测调度中心，里面使用 Handler 进行循环调用和调度
 */
public class DetectDispatcher {

    private static final int MSG_START = 17;
    private static final int MSG_NEXT = 18;
    private static final int MSG_WAIT = 19;
    private static final int MSG_END = 20;
    private static final int MSG_JOB_TIMEOUT = 21;
    /**
     * Per-job timeout in milliseconds: 5 * 60 * 1000 = 300000, which is five minutes as passed to
     * sendMessageDelayed.
     */
    private static final int timeout_job = 5 * 60 * 1000;
    /**
     * loopCount, currentIndex and gapSeconds start at -1 and are set by start; MSG_START and
     * MSG_NEXT pre-increment currentIndex, so the first job runs at index 0.
     */
    public int loopCount = -1;
    public int currentIndex = -1;
    public int gapSeconds = -1;
    public DispatchHandler handler;
    /**
     * Indexes whose job hit MSG_JOB_TIMEOUT; a completion reported later for such an index is
     * ignored, so it cannot advance the queue a second time.
     */
    public ArrayList<Integer> timeoutIndexes = new ArrayList<>();
    /**
     * 保存子任务的数组
     */
    public final ArrayList<MMCDispatcherModel> models = new ArrayList<>();
    public Detector detector;
    /**
     * Replaced by a fresh thread in each start call, since a HandlerThread that has quit cannot be
     * started again.
     */
    public HandlerThread dispatchThread = new HandlerThread("detect_dispatcher_thread");
    /**
     * Set true in start and false in release; the completion callback checks it to drop results
     * that arrive after the run has ended.
     */
    public boolean running = false;

    /**
     * 上报结果集，异步上报
     */
    public final ReportListener listener = new AsyncDetectReporter();

    /**
     * 检测结束的回调
     */
    public DefaultDetectImpl.ResultCallback completeCallback = index -> {
        // The callback never changes currentIndex itself; it only posts MSG_NEXT, so the move to
        // the next job happens on the handler thread.
        Log.d("MMCDetectDispatcher", "onDetectComplete " + index + " " + timeoutIndexes.size());
        if (timeoutIndexes.contains(index)) {
            Log.d("MMCDetectDispatcher", "onDetectComplete, but this task is timeout " + index);
            return;
        }
        if (!running) {
            Log.d("MMCDetectDispatcher", "onDetectComplete, but task is end " + index);
            return;
        }
        sendNextMessage();
    };

    /**
     * 初始化检测任务，使用服务端下发的 MMCEndpointDetect
     *
     * @param detect 服务端下发的检测任务
     */
    public void init(MMCEndpointDetect detect) {
        // start does no validation of its own, so init is the checked entry point; an invalid plan
        // is silently ignored.
        if (!isValid(detect)) {
            return;
        }
        Log.d("MMCDetectDispatcher", "initTask " + detect);

        start(detect);
    }

    /**
     * Expands the plan into loopCount copies of the task list, in order: loop 2 with tasks [A, B]
     * gives A, B, A(loopFlag), B, each with gap = gapSeconds. It reads loopCount and gapSeconds,
     * which start sets first, and appends to models without clearing it.
     */
    public final void buildModels(MMCEndpointDetect detect) {

        if (!isValid(detect)) {
            return;
        }

        for (int i = 0; i < loopCount; i++) {

            for (int j = 0; j < detect.tasks.size(); j++) {
                MMCDispatcherModel model = new MMCDispatcherModel();
                model.gap = gapSeconds;

                // 除第一轮外，每轮的第一个子任务标记为循环起点
                if (j == 0 && i > 0) {
                    model.loopFlag = true;
                }
                model.subTask = detect.tasks.get(j);
                models.add(model);
            }
        }
    }

    /**
     * Throws on a null list; isValid checks tasks for null before calling it.
     */
    public final boolean hasTasks(List<MMCEndpointDetect.MMCDialTaskModel> list) {
        return !list.isEmpty();
    }

    /**
     * Accepts only a non-null plan with a non-empty taskId, a positive loop, gap and delay, and a
     * non-null, non-empty task list; any single failure rejects the whole plan.
     */
    public final boolean isValid(MMCEndpointDetect detect) {
        if (detect == null) return false;
        if (TextUtils.isEmpty(detect.taskId)) return false;
        if (detect.loop <= 0) return false;
        if(detect.tasks == null) return false;
        if (detect.gap <= 0) return false;
        if(detect.delay <= 0) return false;

        if (!hasTasks(detect.tasks)) return false;
        return true;
    }

    /**
     * 重置状态
     */
    public final void reset() {
        // 初始化
        currentIndex = -1;

        // 清理列表
        models.clear();
        // Indexes restart at 0 in the next run, so a stale entry left here would make a new job's
        // completion be ignored.
        timeoutIndexes.clear();

        // 清理探测器
        detector = null;
    }

    /**
     * 执行检测任务
     *
     * @param detect 服务端下发的检测任务
     */
    public final synchronized void start(MMCEndpointDetect detect) {

        // Order matters: loopCount and gapSeconds must be set before buildModels reads them, and
        // the handler must exist before scheduleTimeout, which posts nothing when handler is null.
        reset();

        loopCount = detect.loop;
        gapSeconds = detect.gap;

        // 初始化探测器
        detector = DetectFactory.createDetector(2);

        // 构建检测任务子列表
        buildModels(detect);

        detector.setReportListener(listener);

        running = true;
        // 开始派发
        dispatchThread = new HandlerThread("detect_dispatcher_thread");
        // The thread must be started before getLooper, which waits until its looper is prepared.
        dispatchThread.start();
        handler = new DispatchHandler(dispatchThread.getLooper());

        // 开始第一个job，延时调度
        scheduleTimeout(detect.delay * 1000);
    }

    // 延时callbackSeconds毫秒以后才开始第一次job
    public void scheduleTimeout(int callbackSeconds) {
        // The argument is a delay in milliseconds, so start's delay 3 becomes 3000 ms. Removing a
        // pending MSG_START first keeps at most one start queued, and a negative delay posts
        // nothing.
        if (handler == null) return;
        if (callbackSeconds < 0) return;
        Message message = Message.obtain();
        message.what = MSG_START;
        handler.removeMessages(MSG_START);
        handler.sendMessageDelayed(message, callbackSeconds);
    }

    /**
     * 探测器已创建且任务未结束，即视为运行中。
     */
    public boolean isRunning() {
        return detector != null && running;
    }

    public final void release() {
        // A null token removes every pending message and callback, including an armed job timeout.
        // quitSafely lets the looper finish messages already due and then stop, and running =
        // false makes late completion callbacks return early.
        handler.removeCallbacksAndMessages(null);
        dispatchThread.quitSafely();
        running = false;
    }

    /**
     * Runs on the handler thread and shares start's lock. A null model skips to the next index. A
     * model flagged as a loop start is deferred once: with isLoop false it posts MSG_WAIT after
     * the gap, and MSG_WAIT calls back with the same index and isLoop true, which then runs it.
     * Any exception, from parsing or from the detector, moves on to the next job instead of
     * stalling the queue.
     */
    public final synchronized void dispatchJob(int index, boolean isLoop) {

        if (index < 0 || models.isEmpty() || index >= models.size()) {
            sendEndMessage();
        }

        int loop = loopCount;

        try {
            MMCDispatcherModel subTask = models.get(index);
            if (subTask == null) {
                sendNextMessage();
                return;
            }

            MMCDetectConfig config = parseConfig(subTask.subTask);
            Log.d("MMCDetectDispatcher", "dispatch " + config);

            if (subTask.loopFlag && !isLoop) {
                //需要loop,标志位为true，但实际不是loop时,不往下走,直接发 loop msg. loop msg调度的任务isLoop=true.
                handler.removeMessages(MSG_JOB_TIMEOUT);
                sendLoopMessage();
            } else {
                MMCDetectReportModel model = buildReportModel(subTask.subTask.operation, loop);
                // startDetect is given currentIndex, the same value MSG_JOB_TIMEOUT records, so
                // completeCallback can match a timed-out job against timeoutIndexes.
                detector.addCallback(completeCallback);
                detector.startDetect(config, currentIndex, model);
                // Armed after the job starts; if no completion arrives within five minutes,
                // MSG_JOB_TIMEOUT moves the queue on.
                sendTimeoutMessage();
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendNextMessage();
        }
    }

    /**
     * Re-arming replaces any earlier pending timeout, so only the current job's five-minute timer
     * is live.
     */
    public final void sendTimeoutMessage(){
        Message message = Message.obtain();
        message.what = MSG_JOB_TIMEOUT;
        handler.removeMessages(MSG_JOB_TIMEOUT);
        handler.sendMessageDelayed(message, timeout_job);
    }
    /**
     * Any MSG_NEXT still queued is replaced, so two posts made before the handler runs collapse
     * into a single advance of currentIndex.
     */
    public final void sendNextMessage() {
        Message message = Message.obtain();
        message.what = MSG_NEXT;
        handler.removeMessages(MSG_NEXT);
        handler.sendMessage(message);
    }

    /**
     * The delay is gapSeconds * 1000 ms; for example, a gap of 10 waits 10000 ms before the next
     * round's first job runs.
     */
    public final void sendLoopMessage() {
        Message message = Message.obtain();
        message.what = MSG_WAIT;
        handler.removeMessages(MSG_WAIT);
        handler.sendMessageDelayed(message, gapSeconds * 1000);
    }

    /**
     * oper and loop are set only for a non-empty operation and a positive loop; otherwise the
     * report model keeps its defaults.
     */
    @NonNull
    public final MMCDetectReportModel buildReportModel(String operation, int loop) {
        MMCDetectReportModel model = new MMCDetectReportModel();
        if (!TextUtils.isEmpty(operation)) {
            model.oper = operation;
        }
        if (loop > 0) {
            model.loop = loop;
        }
        return model;
    }

    /**
     * 解析operation，组成必要的config
     * dns以domain是否不为空为准，mtr以mtrCount是否大于0为准
     *
     * @param subTask 子任务对象
     * @return 探测对象
     */
    public final MMCDetectConfig parseConfig(MMCEndpointDetect.MMCDialTaskModel subTask) {
        Log.d("MMCDetectDispatcher", "parseDetectConfig " + subTask);
        MMCDetectConfig config = new MMCDetectConfig();
        // A null sub-task or an empty operation returns a fresh config with no fields set here.
        if (subTask == null || TextUtils.isEmpty(subTask.operation)) {
            return config;
        }
        // Domain, URL and mtrCount are copied even when their operation is not listed; the enable
        // flags below are set only for listed operations.
        config.mtrCount = subTask.mtrCount;
        config.dnsUrl = subTask.domain;
        config.url = subTask.url;

        String[] operations = null;
        try {
            // split takes a regex, so the pipe is escaped; "DNS|ping" yields ["DNS", "ping"].
            operations = subTask.operation.split("\\|");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (operations != null && operations.length > 0) {
            List<String> list = Arrays.asList(operations);
            for (Object v : list) {

                // Lower-casing makes matching case-insensitive: "DNS|Mtr|quic" with a domain set
                // and mtrCount 0 enables only DNS. quic and unrecognised names leave the config
                // unchanged.
                String key = v.toString().toLowerCase();
                switch (key) {
                    case "dns": {
                        if (!TextUtils.isEmpty(subTask.domain)) {
                            config.enableDns = true;
                        }
                        break;
                    }
                    case "ping":
                        config.enablePing = true;
                        break;
                    case "mtr": {
                            if (subTask.mtrCount > 0) {
                                config.enableMtr = true;
                            }
                        break;
                    }
                    case "http":
                        config.enableHttp = true;
                        break;
                    case "quic":
                        // 不做处理
                        break;
                }
            }
        }

        return config;
    }

    /**
     * Posted with no delay; any MSG_END already queued is replaced by this one.
     */
    public final void sendEndMessage() {
        Message message = Message.obtain();
        message.what = MSG_END;
        handler.removeMessages(MSG_END);
        handler.sendMessage(message);
    }

    /**
     * Every queue transition runs here, one message at a time on the dispatch looper, which keeps
     * currentIndex updates in order.
     */
    public class DispatchHandler extends Handler {

        public DispatchHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_START: {
                    // 延时结束，开始第一个job
                    ++currentIndex;
                    // isLoop is false here, so a loopFlag on the first model would be deferred,
                    // although buildModels never sets the flag on index 0.
                    dispatchJob(currentIndex, false);
                    break;
                }

                case MSG_JOB_TIMEOUT: {
                    Log.d("MMCDetectDispatcher", "current detect job is timeout " + currentIndex);
                    // The index is recorded before advancing, so completeCallback drops a late
                    // completion for this job.
                    timeoutIndexes.add(currentIndex);
                    sendNextMessage();
                    break;
                }

                case MSG_NEXT: {
                    ++currentIndex;
                    // Reaching models.size() means every model was dispatched: with 4 models,
                    // MSG_NEXT after index 3 gives 4 and ends the run.
                    if (currentIndex >= models.size()) {
                        Log.d("MMCDetectDispatcher", "all detect job is done, current job index " + currentIndex);
                        sendEndMessage();
                    } else {
                        Log.d("MMCDetectDispatcher", "detecting... current job is " + currentIndex);
                        dispatchJob(currentIndex, false);
                    }
                    break;
                }
                case MSG_WAIT: {
                    // MSG_WAIT does not increment; it resumes the deferred job at currentIndex
                    // with isLoop true, so the loopFlag check lets it run.
                    if (currentIndex >= models.size()) {
                        Log.d("MMCDetectDispatcher", "all detect job is done, current job index " + currentIndex);
                        //所有任务已经结束，发送结束消息.
                        sendEndMessage();
                    } else {
                        Log.d("MMCDetectDispatcher", "detecting... current job is " + currentIndex);
                        dispatchJob(currentIndex, true);
                    }
                    break;
                }

                case MSG_END: {
                    //结束调度，释放调度线程.
                    Log.d("MMCDetectDispatcher", "end detect job, but still report result " + currentIndex);
                    // The dispatcher object remains with running false, so isRunning turns false
                    // and a later start can build a new run on a fresh thread.
                    release();
                    break;
                }
                default:
                    break;
            }
        }
    }
}
