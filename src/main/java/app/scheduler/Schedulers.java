package app.scheduler;

import io.reactivex.internal.schedulers.ExecutorScheduler;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.SchedulerPoolFactory;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;

/**
 * Each shared scheduler is constructed inside a holder class. Java loads that holder, and builds
 * its INSTANCE, only when the matching callable's call() first touches it.
 */
public final class Schedulers {

    public static final Scheduler SINGLE = RxJavaPlugins.initSingleScheduler(new SingleCallable());
    /**
     * Every call passes the stored SINGLE through tf0.a.v rather than returning it directly.
     */
    public static Scheduler single() { return RxJavaPlugins.onSingleScheduler(SINGLE); }
    public static final class SingleHolder {
        public static final Scheduler INSTANCE = new SingleScheduler();
    }
    public static final class SingleCallable implements Callable<Scheduler> {
        @Override public Scheduler call() throws Exception { return SingleHolder.INSTANCE; }
    }


    public static final Scheduler COMPUTATION = RxJavaPlugins.initComputationScheduler(new ComputationCallable());
    public static Scheduler computation() { return RxJavaPlugins.onComputationScheduler(COMPUTATION); }
    public static final class ComputationHolder {
        public static final Scheduler INSTANCE = new ComputationScheduler();
    }
    public static final class ComputationCallable implements Callable<Scheduler> {
        @Override public Scheduler call() throws Exception { return ComputationHolder.INSTANCE; }
    }


    public static final Scheduler IO = RxJavaPlugins.initIoScheduler(new IoCallable());
    public static Scheduler io() { return RxJavaPlugins.onIoScheduler(IO); }
    public static final class IoHolder {
        public static final Scheduler INSTANCE = new IoScheduler();
    }
    public static final class IoCallable implements Callable<Scheduler> {
        @Override public Scheduler call() throws Exception { return IoHolder.INSTANCE; }
    }


    /**
     * Creates a new scheduler on each call, and nothing is cached.
     */
    public static Scheduler from(Executor executor) {
        return new ExecutorScheduler(executor);
    }


    public static final Scheduler NEW_THREAD;

    static {
        // Static initializers run in textual order, so SINGLE, COMPUTATION and IO already exist
        // here, and j_2.f() runs before NEW_THREAD is assigned.
        SchedulerPoolFactory.start();
        NEW_THREAD = RxJavaPlugins.initNewThreadScheduler(new NewThreadCallable());
    }

    public static Scheduler newThread() { return RxJavaPlugins.onNewThreadScheduler(NEW_THREAD); }
    public static final class NewThreadHolder {
        public static final Scheduler INSTANCE = new NewThreadScheduler();
    }
    public static final class NewThreadCallable implements Callable<Scheduler> {
        @Override public Scheduler call() throws Exception { return NewThreadHolder.INSTANCE; }
    }
}
