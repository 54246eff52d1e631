/*
 * One shared pool of two threads runs every server call, so at most two requests run at once and
 * later ones wait in its queue.
 */
package com.drametor.gamesdk.common.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The pool that calls to our server run on.
 */
public class ThreadPoolUtil {
    private static final ScheduledExecutorService POOL = Executors.newScheduledThreadPool(2);

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }

    /**
     * Runs the runnable on the pool after delay seconds.
     */
    public static void schedule(Runnable runnable, long delay) {
        POOL.schedule(runnable, delay, TimeUnit.SECONDS);
    }
}
