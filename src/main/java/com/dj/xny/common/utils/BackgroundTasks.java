/*
 * Hands work from any thread to the main thread through one shared Handler bound to the main
 * Looper, reached through INSTANCE.
 */
package com.dj.xny.common.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 子线程中提交任务给UI线程
 */
public class BackgroundTasks {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final BackgroundTasks INSTANCE = new BackgroundTasks();

    public static BackgroundTasks getInstance() {
        return INSTANCE;
    }

    /**
     * True only on the thread that owns the main Looper.
     */
    public boolean isMainThread(){
        return (Looper.getMainLooper().getThread() == Thread.currentThread());
    }

    /**
     * Returns the Handler's result, which is false when the runnable could not be queued.
     */
    public boolean postDelayed(Runnable runnable, long delayTime) {
        return mainHandler.postDelayed(runnable, delayTime);
    }

    public void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
