/*
 * Contract for pluggable event backends: init receives the host activity once, then sendLogEvent
 * is called for each event with an id and free-form extra text.
 */
package com.yw.adapter.event.core;

import android.app.Activity;

/**
 * 事件接口
 */
public interface IEventLogger {

    void init(Activity activity);
    void sendLogEvent(String eventId, String extra);
}
