/*
 * Provides helpers shared by the Robolectric tests. start builds and resumes AppActivity and then
 * drains the main looper, and setMeta edits the application meta-data that the next start reads.
 * idle advances the main looper clock. scripts, count and logged read back log lines, so script
 * output is observed only through ShadowLog entries under the bridge tag.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** Starts the game as Android does, and reads what reaches the script side. */
final class Game {

    static AppActivity start() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle(0);
        return activity;
    }

    /** Changes the manifest meta-data that the next start reads. */
    static void setMeta(String key, String value) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(key, value);
    }

    static void idle(double seconds) {
        // Truncates to whole milliseconds: 0.001 gives 1 ms, 29 gives 29000 ms, and 0 only runs
        // tasks that are already due.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    static List<String> scripts() {
        return ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG).stream()
                .map(log -> log.msg).collect(Collectors.toList());
    }

    static long count(String text) {
        return scripts().stream().filter(script -> script.contains(text)).count();
    }

    static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }
}
