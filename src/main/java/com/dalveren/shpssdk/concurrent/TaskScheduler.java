/*
 * A process-wide singleton turns a unit of work and its callbacks into a Task2, picks an executor
 * for it and runs it at once, after a delay or at a fixed rate. The executor is chosen from the
 * one configured for the pool type, then the fallback, then a pool created lazily and cached by
 * pool type and size. A single-thread scheduled executor only keeps time, and each due tick hands
 * the task to the chosen executor. The pendingTasks queue is shared with Task2: tasks enter it on
 * submit, Task2.finish removes them, and the delayed and periodic paths skip any task no longer in
 * it.
 */
package com.dalveren.shpssdk.concurrent;

import android.util.Log;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.dalveren.shpssdk.util.StringDecoder;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * scheduler for global task
 *
 * default threadpool:
 *  - network
 *  - io
 *  - computation
 *  - main
 *  - fallback
 *
 * */
public class TaskScheduler {

    /**
     * Only times ticks; the work itself runs on the target executor.
     */
    public final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    /**
     * Two-level cache that maps pool type, then pool size, to a pool.
     */
    public final Map<PoolType, Map<Integer, PriorityThreadPool>> executorPools = new ConcurrentHashMap<>();
    public final Queue<Task2> pendingTasks = new ConcurrentLinkedQueue<>();
    public final Map<Integer,     Executor> customExecutors =        new ConcurrentHashMap<>();
    public Executor fallbackExecutor;
    public Executor mainExecutor;
    public Executor networkExecutor;
    public Executor ioExecutor;
    public Executor computationExecutor;

    private TaskScheduler() {
    }

    public static TaskScheduler getInstance(){
        return InstanceHolder.getInstance();
    }

    /**
     * Holder idiom: INSTANCE is created when this class is first initialized, and
     * class-initialization locking makes that happen once.
     */
    public static final class InstanceHolder{
        public static final TaskScheduler INSTANCE =  new TaskScheduler();
        public static TaskScheduler getInstance(){
            return INSTANCE;
        }
    }


    public static final String TAG = "vwuvvwuwv";

    /**
     * Reports IO when an IO executor is configured, otherwise null; no other executor is
     * consulted.
     */
    public PoolType resolveExecutorType() {
        PoolType result = null;
        if (ioExecutor != null) {
            result = PoolType.IO;
        }
        return result;
    }


    /**
     * detailed api
     */
    public <T> void submitTask(PoolType poolType, @NonNull  Callbacks.Task2<T> task, int priority, @IntRange(from = 1, to = 10) int poolSize, long initialDelay, long period, TimeUnit unit, Callbacks.OnStartListener onStart, Callbacks.OnSuccessListener2<T> onSuccess, Callbacks.OnCompleteListener2 onFinish, Callbacks.OnErrorListener onError) {
        // Listeners may be null, because Task2 checks each one before calling it.
        Task2 task2 = new Task2();
        task2.setWork(task)
                .setStartListener(onStart)
                .setErrorListener(onError)
                .setFinishListener(onFinish)
                .setResultListener(onSuccess);
        Executor executor = null;

        try{

            // For CUSTOM, priority is the lookup key and so picks the executor; for the other
            // types it only reaches newly created pools.
            switch (poolType) {
                case NETWORK:
                    executor = networkExecutor;
                    break;
                case IO:
                    executor = ioExecutor;
                    break;
                case COMPUTATION:
                    executor = computationExecutor;
                    break;
                case MAIN:
                    executor = mainExecutor;
                    break;
                case CUSTOM:
                    executor = customExecutors.get(priority);
                    break;
            }
            // Order of choice: the type's configured executor, then the fallback, then a cached or
            // new pool. Example: IO with no ioExecutor and no fallback ends at
            // getOrCreateExecutor(IO, priority, poolSize).
            if (executor == null) {
                executor = fallbackExecutor;
            }
            if (executor == null) { //fall back
                executor = getOrCreateExecutor(poolType, priority, poolSize);
            }

            if (!pendingTasks.contains(task2)) {
                pendingTasks.add(task2);
            } else {
                Log.e(TAG, StringDecoder.decode("031F13550216061E56161B041017130C5514121E181256120D101502031311","wwvuvwuuv"));
            }
        }catch(Throwable e){
        }

        if(executor == null) {
            executor = getOrCreateExecutor(poolType, priority, poolSize);
        }

        // Immediate tasks never touch the scheduler, so unit may be null here, as execute() passes
        // it.
        if(period == 0 && initialDelay == 0) {
            executor.execute(task2);
            return;
        }
        // One-shot delay: the task stays in pendingTasks until it runs, so finish before the delay
        // ends makes runDelayed skip it, and cancelAll makes its run finish it without the work.
        if (period == 0) {
            task2.setPeriodic(false);
            final Executor target = executor;
            scheduler.schedule(() -> runDelayed(task2, target),
                    initialDelay, unit);
        } else {
            // Any nonzero period means fixed-rate repetition; for example, delay 0 and period 5
            // with SECONDS ticks at 0, 5 and 10 seconds. The stored future lets finish stop the
            // ticks, and a tick that arrives while the previous run is still working is dropped by
            // the run guard in Task2.
            task2.setPeriodic(true);
            final Executor target = executor;
            task2.setScheduledFuture(scheduler.scheduleAtFixedRate(() -> runPeriodic(task2, target),
                    initialDelay, period, unit));
        }
    }

    @NonNull
    public PriorityThreadPool getExecutor(PoolType poolType, int priority){
        return getOrCreateExecutor(poolType,priority,5);
    }
    @NonNull
    public PriorityThreadPool getDefaultExecutor(PoolType poolType){
        return getExecutor(poolType,0);
    }

    @NonNull
    public synchronized PriorityThreadPool getOrCreateExecutor(PoolType poolType, int priority, int poolSize) {
        PriorityThreadPool pool = null;
        Map<Integer, PriorityThreadPool> map = executorPools.get(poolType);
        if (map == null) {
            map = new ConcurrentHashMap<>();
            pool = PriorityThreadPool.newExecutor(poolType, priority ,poolSize);
            map.put(poolSize, pool);
            executorPools.put(poolType, map);
        } else {
            pool = map.get(poolSize);
            if (pool == null || pool.isShutdown()) {
                pool = PriorityThreadPool.newExecutor(poolType, priority , poolSize);
            }
            map.put(poolSize, pool);
        }
        if(pool == null){ //never return a null pool
            pool = PriorityThreadPool.newExecutor(poolType, priority , poolSize);
        }
        return pool;
    }







    /**
     * Membership in pendingTasks is the cancel gate: a task removed by finish is never handed to
     * the executor.
     */
    private void runDelayed(Task2 task2, Executor target) {
        if (!pendingTasks.contains(task2)) {
            return;
        }
        target.execute(task2);
    }
    /**
     * The same gate applies to every tick, so a tick that fires after finish removed the task does
     * nothing.
     */
    private void runPeriodic(Task2 task2, Executor target) {
        if (!pendingTasks.contains(task2)) {
            return;
        }
        target.execute(task2);
    }












    /**
     * ====================common starts here.================================
     */
    public <T> void execute(PoolType poolType, @NonNull  Callbacks.Task2<T> task) {
        // Immediate run with priority 0, pool size 5 and no listeners.
        submitTask(poolType, task, 0, 5, 0, 0, null,null,null,null,null);
    }

    public <T> void scheduleTask(PoolType poolType, @NonNull Callbacks.Task2<T> task, long initialDelay, long period, @NonNull TimeUnit unit) {
        // Default priority and pool size with no listeners; a period of 0 gives a one-shot delay.
        submitTask(poolType, task, 0, 5, initialDelay, period, unit,null,null,null,null);
    }
    /*=======================common end here.===================================*/


    /**
     * ==========================configs start here.===============================
     */
    public void setComputationExecutor(Executor computationExecutor) {
        this.computationExecutor = computationExecutor;
    }
    public void setMainExecutor(Executor mainExecutor){
        this.mainExecutor = mainExecutor;
    }

    public void setIoExecutor(Executor ioExecutor) {
        this.ioExecutor = ioExecutor;
    }

    public void setNetworkExecutor(Executor networkExecutor) {
        this.networkExecutor = networkExecutor;
    }

    /**
     * The int is the key that submitTask looks up with its priority argument when the pool type is
     * CUSTOM.
     */
    public void registerExecutor(Executor executor, int poolType) {
        customExecutors.put(poolType, executor);
    }

    /**
     * Used for every pool type whose own executor is unset, before any lazily created pool.
     */
    public void setFallbackExecutor(Executor fallbackExecutor) {
        this.fallbackExecutor = fallbackExecutor;
    }
    /*===========================configs end here.==============================*/



    public Queue<Task2> getTaskQueue() {
        // Returns the live queue, not a copy; Task2.finish removes tasks from it.
        return this.pendingTasks;
    }


    /**
     * Tasks stay queued once marked, so the next run of each sees the state and calls finish,
     * which takes it out of the queue, stops a periodic schedule and calls the finish listener.
     */
    public void cancelAll() {
        try {
            // Iterating the concurrent queue tolerates tasks that finish and remove themselves
            // meanwhile. For tasks that are already ending, cancel returns false and changes
            // nothing.
            for (Task2 task2 : pendingTasks) {
                task2.cancel();
            }
        }catch (Throwable e){
            //silently quit...
        }
    }

}
