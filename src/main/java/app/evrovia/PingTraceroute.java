/*
 * Runs a hop-by-hop trace toward host by launching the system ping with a growing TTL, one
 * TraceTask per hop on the network executor. Each TraceTask asks the subclass's traceHop for a
 * BaseTraceContainer, resolves its hostname and stores it, then its onPostExecute raises ttl and
 * starts the next TraceTask, so each hop begins only after the previous one posts its result.
 * runPing records the target IP at ttl 1 and arms a watchdog through PingTask and the shared
 * handler. The trace ends through notifyCallback, which hands the list to the TraceListener once.
 */
package app.evrovia;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Handler;

import app.networkmonitor.NetworkLog;
import app.networkmonitor.NetworkStatus2;
import app.parse.TraceListener;
import com.dalveren.sz.networkmonitor.ping.BaseTraceContainer;
import executors.Executors2;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class PingTraceroute {
    // 最大跳数
    public int maxTtl;
    /**
     * It is bumped by handleError and again by every onPostExecute, so one hop that throws adds
     * two.
     */
    public int failCount; //任务结束或出错时递增
    /**
     * This is the current hop limit, shared by every TraceTask and read by runPing for ping's -t
     * argument; onPostExecute only moves it up, never past maxTtl.
     */
    public int ttl;
    public String host;
    public CopyOnWriteArrayList<BaseTraceContainer> containers = new CopyOnWriteArrayList<>();
    /**
     * Being static, one watchdog Runnable is shared across all instances, and arming a new one
     * drops whatever any trace armed before.
     */
    public static Runnable pendingRunnable;
    /**
     * It is created lazily in PingTask.onPostExecute, so it is bound to the looper of the thread
     * that receives AsyncTask results.
     */
    public Handler handler;
    /**
     * The first notifyCallback sets this to true; it also stops doInBackground from adding further
     * containers.
     */
    public boolean finished = false;
    /**
     * It is parsed from the ping header at ttl 1, and each hop's IP is compared with it to decide
     * whether the target was reached.
     */
    public String targetIp;
    /**
     * Milliseconds from launching the latest ping to its last reply line; it is reset to 0 on each
     * run, so it stays 0 when no reply line appears.
     */
    public float delayMs = 0f;
    /**
     * Set by every successful hop; onPostExecute reads it to choose how far to move ttl.
     */
    public BaseTraceContainer lastContainer;
    public TraceListener callback;

    public PingTraceroute(TraceListener callback) {
        this.callback = callback;
        ttl = 1;
        failCount = 0;
        finished = false;
    }

    /**
     * Only the first hop is started here; later hops are chained from TraceTask.onPostExecute.
     */
    public void start() {
        new TraceTask().executeOnExecutor(Executors2.getNetworkExecutor());
    }

    /**
     * The flag means success: it is true only when the hop at maxTtl answered from targetIp. Only
     * the first call reaches the listener.
     */
    public final void notifyCallback(boolean finish) {
        if (callback != null && !finished) {
            callback.onTraceFinish(finish, containers);
            finished = true;
        }
    }


    public class TraceTask extends AsyncTask<Void, Void, String> {
        /**
         * The watchdog sets this before cancelling, so onPostExecute does not chain another hop.
         */
        public boolean cancelled;

        @Override
        public String doInBackground(Void... params) {

            if (isNetworkAvailable()) {
                try {
                    // This blocks for the subclass's pings; the value of ttl at this moment
                    // decides which hop is probed.
                    BaseTraceContainer container = traceHop(host, this);
                    String ip = container.getIp();
                    String res = container.getPingRes();
                    // getHostName then does a reverse lookup of the hop IP, which may block this
                    // worker thread.
                    InetAddress add = InetAddress.getByName(container.getIp());
                    String hostname = add.getHostName();
                    String canonicalHostname = add.getCanonicalHostName();
                    container.setHostname(hostname);
                    lastContainer = container;
                    NetworkLog.debug("TracerouteWithPingTask", "hostname : " + hostname);
                    NetworkLog.debug("TracerouteWithPingTask", "canonicalHostname : " + canonicalHostname);

                    NetworkLog.debug("TracerouteWithPingTask", container.toString());
                    // Hops that answer from targetIp below maxTtl are skipped here, and
                    // onPostExecute moves ttl up so the target is stored once, at maxTtl. Inside
                    // this branch the notify below therefore runs only when ttl equals maxTtl.
                    if (!ip.equals(targetIp) || ttl == maxTtl) {
                        NetworkLog.debug("TracerouteWithPingTask", "dbgetdata 1 " + container.toString() + "，" + ttl);
                        if (!finished) {
                            containers.add(container);
                        }

                        // Finishing needs the hop's IP to equal the target IP; the last ttl
                        // ends the trace either way.
                        if (ip.equals(targetIp) || ttl == maxTtl) {
                            notifyCallback(ip.equals(targetIp));
                        }
                    }
                    // The raw ping output goes to onPostExecute, and any non-empty value lets the
                    // chain continue.
                    return res;
                } catch (Exception e) {
                    handleError(e);
                    notifyCallback(false);
                }
                // An empty result tells onPostExecute this hop failed, so no further hop is
                // started.
                return "";
            } else {
                notifyCallback(false);
                // onPostExecute only logs this marker; the trace has already been reported as
                // failed.
                return "no_net";
            }
        }

        public final void handleError(Exception e) {
            NetworkLog.debug("TracerouteWithPingTask", e.toString());
            failCount++;
        }

        @Override
        public void onPostExecute(String result) {
            if (!cancelled) {
                try {
                    if (!"".equals(result)) {
                        if ("no_net".equals(result)) {
                            NetworkLog.debug("TracerouteWithPingTask", "no network now");
                        } else {
                            NetworkLog.debug("TracerouteWithPingTask", "dbgetdata 3 " + ttl);
                            // Example with maxTtl 30 and the target answering from ttl 2: ttl goes
                            // 2→3→4, and at 4, which is above 3, it jumps to 30, where the hop is
                            // stored and reported as reached.
                            if (lastContainer != null && lastContainer.getIp().equals(targetIp)) {
                                if (ttl < maxTtl) {
                                    if (ttl <= 3) {
                                        ttl = ttl + 1;
                                    } else {
                                        ttl = maxTtl;
                                    }
                                    new TraceTask().executeOnExecutor(Executors2.getNetworkExecutor());
                                }
                            } else {
                                // This hop was not the target, so the next TTL is probed; at
                                // maxTtl the chain stops, since doInBackground has already
                                // notified.
                                if (ttl < maxTtl) {
                                    ttl = ttl + 1;
                                    new TraceTask().executeOnExecutor(Executors2.getNetworkExecutor());
                                }
                            }
                        }

                    }
                    // Counts every finished hop, with or without an error.
                    failCount++;
                } catch (Exception e) {
                    // An exception while chaining ends the trace as failed.
                    notifyCallback(false);
                    handleError(e);
                }
            }
            super.onPostExecute(result);
        }

        public void setCancelled(boolean cancelled1) {
            cancelled = cancelled1;
        }
    }

    public abstract BaseTraceContainer traceHop(String host, TraceTask task);

    public boolean isNetworkAvailable() {
        return NetworkStatus2.isNetworkConnected();
    }


    /**
     * 阻塞执行一次 ping 并返回其输出
     * 延迟 ms = (System.nanoTime()-startTime) /1000000f
     */
    @SuppressLint("NewApi")
    public String runPing(String host, TraceTask traceTask) throws Exception {
        // Runs one ping as a child process and blocks until its output ends, also arming the
        // watchdog for the calling TraceTask.
        String res = "";
        Process p = null;
        try {
            // -c 1 sends one echo request and -t sets its TTL to the current ttl, so a router that
            // many hops away answers with a "From" line.
            String parameters = String.format("ping -c 1 -t %d ", ttl);
            NetworkLog.debug("TracerouteWithPingTask", "Will launch : " + parameters + host);
            final long startTime = System.nanoTime();
            delayMs = 0;
            // The watchdog is armed on every call, so a subclass that pings several times per hop
            // pushes the cancel deadline back with each run.
            new PingTask(traceTask, ttl).executeOnExecutor(Executors2.getDefaultExecutor());
            p = Runtime.getRuntime().exec(parameters + host);
            BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                res += (line + "\n");
                // Both a router's "From" line and the target's "bytes from" reply update the
                // delay, so the last such line wins.
                if (line.contains("From") || line.contains("from")) {
                    delayMs = (System.nanoTime() - startTime) / 1000000f;// ms
                }
            }
        } finally {
            if (p != null) {
                // destroy ends the ping process even when reading threw.
                p.destroy();
            }
        }
        // No output at all counts as a failed run, and callers catch this.
        if (res.equals("")) throw new IllegalArgumentException();
        // Output from ttl 1 is parsed for the target, and later hops keep that value.
        if (ttl == 1) {
            targetIp = parseTargetIp(res);
        }
        return res;
    }

    /**
     * 30 秒后若对应跳的任务仍未结束, 取消该任务并通知失败
     */
    public class PingTask extends AsyncTask<Void, Void, Void> {
        public TraceTask task;
        /**
         * This copy of ttl is used only in the log line.
         */
        public int ttl;

        public PingTask(TraceTask task, int ttl) {
            this.task = task;
            this.ttl = ttl;
        }

        @Override
        public Void doInBackground(Void... params) {
            return null;
        }

        @Override
        public void onPostExecute(final Void result) {
            if (handler == null) {
                handler = new Handler();
            }

            // Removing the previous runnable leaves only the latest ping's deadline pending.
            if (pendingRunnable != null) {
                handler.removeCallbacks(pendingRunnable);
            }
            pendingRunnable = new Runnable() {
                @Override
                public void run() {
                    if (task != null) {
                        NetworkLog.debug("TracerouteWithPingTask", ttl + " task.isFinished()" + failCount + " " + (ttl == failCount));
                        // Cancels only if this hop's task is still unfinished 30 s later. Otherwise it
                        // does nothing.
                        if (task.getStatus() != AsyncTask.Status.FINISHED) {
                            task.setCancelled(true);
                            task.cancel(true);
                            // This reports failure, but if the trace was already reported,
                            // finished keeps it silent.
                            notifyCallback(false);
                        }
                    }
                }
            };
            handler.postDelayed(pendingRunnable, 30 * 1000);

            super.onPostExecute(result);
        }
    }

    /**
     * 从 ping 输出中解析出回应的主机地址
     */
    public String parseHost(String res) {
        String host;
        if (res.contains("From")) {
            // The +5 skips "From" and the space after it.
            String temp = res.substring(res.indexOf("From") + 5);
            if (temp.contains("(")) {
                host = temp.substring(temp.indexOf("(") + 1, temp.indexOf(")"));
            } else {
                int start = temp.indexOf("\n");
                String second = temp.substring(0, start);
                host = second.substring(0, (second.contains(":") ? second.indexOf(":") : second.indexOf(" ")));
            }

        } else if (res.contains("from")) {
            // With a reply from the target, it takes the first parenthesized text, which is the header IP.
            host = res.substring(res.indexOf("(") + 1, res.indexOf(")"));
        } else {
            // With no reply at all, no hop address is known.
            host = "";
        }
        return host;
    }

    public final String parseTargetIp(String res) {
        String ip = "";
        if (res.contains("PING")) {
            ip = res.substring(res.indexOf("(") + 1, res.indexOf(")"));
        }
        return ip;
    }

    public String parseTime(String res) {
        String time = "";
        if (res.contains("time=")) {
            String temp = res.substring(res.indexOf("time=") + 5);
            // Example: "time=12.3 ms" gives "12.3"; with no "time=" the result is empty.
            time = temp.substring(0, temp.indexOf(" "));
        }
        return time;
    }
}
