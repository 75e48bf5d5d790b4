package app.scheduler;

import io.reactivex.internal.schedulers.ExecutorScheduler;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import of0.i_2;
import of0.j_2;

import ye0.r_2;

/**
 * Each shared scheduler is constructed inside a holder class. Java loads that holder, and builds
 * its INSTANCE, only when the matching callable's call() first touches it.
 */
public final class Schedulers {

    public static final r_2 SINGLE = tf0.a.h(new SingleCallable());
    /**
     * Every call passes the stored SINGLE through tf0.a.v rather than returning it directly.
     */
    public static r_2 single() { return tf0.a.v(SINGLE); }
    public static final class SingleHolder {
        public static final r_2 INSTANCE = new i_2();
    }
    public static final class SingleCallable implements Callable<r_2> {
        @Override public r_2 call() throws Exception { return SingleHolder.INSTANCE; }
    }


    public static final r_2 COMPUTATION = tf0.a.e(new ComputationCallable());
    public static r_2 computation() { return tf0.a.q(COMPUTATION); }
    public static final class ComputationHolder {
        public static final r_2 INSTANCE = new of0.a();
    }
    public static final class ComputationCallable implements Callable<r_2> {
        @Override public r_2 call() throws Exception { return ComputationHolder.INSTANCE; }
    }


    public static final r_2 IO = tf0.a.f(new IoCallable());
    public static r_2 io() { return tf0.a.s(IO); }
    public static final class IoHolder {
        public static final r_2 INSTANCE = new of0.d();
    }
    public static final class IoCallable implements Callable<r_2> {
        @Override public r_2 call() throws Exception { return IoHolder.INSTANCE; }
    }


    /**
     * Creates a new scheduler on each call, and nothing is cached.
     */
    public static r_2 from(Executor executor) {
        return new ExecutorScheduler(executor);
    }


    public static final r_2 NEW_THREAD;

    static {
        // Static initializers run in textual order, so SINGLE, COMPUTATION and IO already exist
        // here, and j_2.f() runs before NEW_THREAD is assigned.
        j_2.f();
        NEW_THREAD = tf0.a.g(new NewThreadCallable());
    }

    public static r_2 newThread() { return tf0.a.t(NEW_THREAD); }
    public static final class NewThreadHolder {
        public static final r_2 INSTANCE = new of0.e_2();
    }
    public static final class NewThreadCallable implements Callable<r_2> {
        @Override public r_2 call() throws Exception { return NewThreadHolder.INSTANCE; }
    }
}
