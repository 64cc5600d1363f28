/*
 * Static facade that picks an IEventLogger at runtime and forwards events to it. init stores the
 * activity, reads a class name from the application meta-data key "yw.eventLogger", builds that
 * class reflectively through its public no-argument constructor and calls its init. sendLogEvent
 * then delegates to that instance. init must run before sendLogEvent because eventLogger stays
 * null until then, and calling init again replaces both the activity and the logger.
 */
package com.yw.adapter.event.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Objects;

/**
 * 事件适配器。
 */
public class EventAdapter {

    // singleton
    @SuppressLint("StaticFieldLeak")
    private static EventAdapter mInstance;
    // current activity
    @SuppressLint("StaticFieldLeak")
    private static Activity activity;
    // implementation named by the "yw.eventLogger" meta-data
    private static IEventLogger eventLogger;

    /**
     * Class-loading, access and instantiation failures are rethrown unchecked, so a misconfigured
     * manifest entry stops init instead of leaving a null logger.
     */
    private static IEventLogger createEventLogger() {
        String clsName = mInstance.getMetaString("yw.eventLogger");
        try {
            Class<?> clazz = Class.forName(clsName);
            return (IEventLogger) clazz.newInstance();
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            throw new RuntimeException();
        }
    }

    // singleton
    private static EventAdapter getInstance() {
        if (mInstance == null) {
            mInstance = new EventAdapter();
        }
        return mInstance;
    }

    // read Manifest
    private String getMetaString(String key) {
        // Yields the meta-data value through toString, so a numeric or boolean entry comes back as
        // text. It returns null when the package lookup fails or the app has no meta-data bundle,
        // and a missing key throws NullPointerException from requireNonNull.
        try {
            PackageManager packageManager = activity.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        Object o = applicationInfo.metaData.get(key);
                        return Objects.requireNonNull(o).toString();
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void init(Activity activity) {
        // The singleton must exist before createEventLogger, which reads meta-data through
        // mInstance, and the activity must be assigned first because getMetaString uses it.
        getInstance();
        EventAdapter.activity = activity;
        eventLogger = createEventLogger();
        eventLogger.init(EventAdapter.activity);
    }

    public static void sendLogEvent(String eventId, String extra) {
        eventLogger.sendLogEvent(eventId, extra);
    }
}
