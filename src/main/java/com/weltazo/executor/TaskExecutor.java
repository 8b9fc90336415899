/*
 * Wraps one ScheduledThreadPoolExecutor behind a lazily created shared instance so that callers
 * can run, submit, delay or repeat tasks on a common pool. Each method forwards straight to the
 * pool. After shutdown, the pool rejects new work.
 */
package com.weltazo.executor;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    private static TaskExecutor instance = null;

    private ScheduledThreadPoolExecutor executor;

    /**
     * Synchronized, so threads racing on the first call all get the same instance; the public
     * constructor can still create separate pools.
     */
    public static synchronized TaskExecutor getInstance() {
        if (null == instance) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public TaskExecutor() {
        // Core size is twice the CPU count plus one, e.g. 4 cores give 9 threads; a scheduled pool
        // runs at its core size and does not grow beyond it.
        executor = new ScheduledThreadPoolExecutor(Runtime.getRuntime().availableProcessors() * 2 + 1);
    }

    public <T> Future<T> submit(Runnable task, T result) {
        return executor.submit(task, result);
    }

    public ScheduledFuture<Void> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        // The cast only relabels the type parameter; a periodic task never completes normally, so
        // get() blocks until it is cancelled or a run throws.
        return (ScheduledFuture<Void>) executor.scheduleAtFixedRate(command, initialDelay, period, unit);
    }

    public ScheduledFuture<Void> schedule(Runnable command, long delay, TimeUnit unit) {
        return (ScheduledFuture<Void>) executor.schedule(command, delay, unit);
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public void executeTask(FutureTask<?> ft) {
        executor.execute(ft);
    }

    public ScheduledFuture<Void> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
        return (ScheduledFuture<Void>) executor.scheduleWithFixedDelay(command, initialDelay, delay, unit);
    }

    public void shutdown() {
        try {
            // shutdown lets queued and running tasks finish; the check skips a repeat call.
            if (! executor.isShutdown()) {
                executor.shutdown();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If shutdown throws, shutdownNow also drops queued tasks and interrupts running ones.
            executor.shutdownNow();
        }
    }
}
