/*
 * No-op IEventLogger that only writes an info line to the Android log on init and on each event,
 * logging the event id but not the extra text.
 */
package com.yw.adapter.event.core;

import android.app.Activity;
import android.util.Log;

/**
 * 空事件记录器
 */
public class EmptyEventLogger implements IEventLogger {

    public static final String TAG = "EmptyEventLogger";

    @Override
    public void init(Activity activity) {
        Log.i(TAG, "init");
    }

    @Override
    public void sendLogEvent(String eventId, String extra) {
        Log.i(TAG, "sendLogEvent:" + eventId);
    }
}
