/*
 * Engine bridge for an Activity: UI thread, GL thread and script evaluation.
 */
package com.yw.utils;

import android.app.Activity;

public interface ICocosActivity {
    Activity getActivity();
    void runOnGLThread(Runnable runnable);
    void runOnUiThread(Runnable runnable);

    public int evalString(String value);
}
