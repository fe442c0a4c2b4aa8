/*
 * Runs posted work, after an optional delay, on one background looper thread that starts when the
 * class loads and is shared by every caller of inst().
 */
package com.ss.android.message;

import android.os.Handler;
import android.os.HandlerThread;

public class PushThreadHandlerManager {

    private static final PushThreadHandlerManager INSTANCE = new PushThreadHandlerManager();
    private final Handler mHandler;

    private PushThreadHandlerManager() {
        HandlerThread thread = new HandlerThread("PushThreadHandlerManager");
        thread.start();
        // Bound to the new thread's looper, so runnables run on that thread.
        mHandler = new Handler(thread.getLooper());
    }

    public static PushThreadHandlerManager inst() {
        return INSTANCE;
    }

    public void postRunnable(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }
}
