package com.galdelia.android.i.i;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

/**
 * A simple poster that runs actions on a separate thread.
 * Do remember to start the thread before posting to it!
 *
 * @see #start()
 */
public class BackgroundPoster extends HandlerThread implements Poster {

    private Handler handler;

    public BackgroundPoster(String name) {
        super(name, Process.THREAD_PRIORITY_BACKGROUND);
    }

    /**
     * Uses a Handler to post the action to this thread.
     */
    @Override
    public void post(Runnable action) {
        // Created lazily because getLooper() blocks until the started thread's looper exists, and
        // returns null if never started.
        if (handler == null) {
            handler = new Handler(getLooper());
        }
        handler.post(action);
    }
}
