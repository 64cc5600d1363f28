package com.galdelia.android.i.i;

/**
 * Abstraction for posting actions to be run asynchronously.
 *
 */
public interface Poster {

    /**
     * Posts the given action to be run.
     */
    public abstract void post(Runnable action);
}
