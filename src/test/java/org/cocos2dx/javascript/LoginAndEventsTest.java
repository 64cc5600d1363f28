/*
 * Tests the event, login and adapter-loading paths that manifest meta-data drives. The default
 * event logger logs its init and each event, and the default login reports a guest login and
 * logout to script. A login class named under yw.login receives each activity lifecycle callback
 * in order, and its notifier results reach script. Meta-data naming a class that does not exist
 * makes each adapter's init throw. The adapter creates RecordingLogin from its class name, and the
 * instance exposes itself through a static field so the test can inspect it.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.yw.adapter.ad.core.CocosAdAdapter;
import com.yw.adapter.event.core.EmptyEventLogger;
import com.yw.adapter.event.core.EventAdapter;
import com.yw.adapter.login.core.CocosLoginAdapter;
import com.yw.adapter.login.core.EmptyUserInfo;
import com.yw.adapter.login.core.IUserInfo;
import com.yw.adapter.login.core.LoginBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginAndEventsTest {

    @Test
    public void eventLoggerFromManifestLogsInitAndEvents() {
        Game.start();
        assertTrue(Game.logged(EmptyEventLogger.TAG, "init"));

        EventAdapter.sendLogEvent("level_start", "{}");
        assertTrue(Game.logged(EmptyEventLogger.TAG, "sendLogEvent:level_start"));
    }

    @Test
    public void guestLoginAndLogoutReachScript() {
        Game.start();
        assertFalse(CocosLoginAdapter.isLogin());

        CocosLoginAdapter.login();
        Game.idle(0);
        // The user info goes to script as a single-quoted JSON string, here with nickName Guest
        // and userId guest_id.
        assertTrue(Game.scripts().contains(
                "NativeCallbackProxy.onCallback(\"onLoginSuccess\", '{\"nickName\":\"Guest\",\"userId\":\"guest_id\"}');"));
        assertTrue(CocosLoginAdapter.isLogin());
        assertEquals("guest_id", CocosLoginAdapter.getUserInfo().getUserId());

        CocosLoginAdapter.logout();
        Game.idle(0);
        assertEquals(1, Game.count("NativeCallbackProxy.onCallback(\"onLogoutSuccess\");"));
        assertFalse(CocosLoginAdapter.isLogin());
    }

    @Test
    public void loginResultsAndLifecycleReachTheLoginNamedInTheManifest() {
        Game.setMeta("yw.login", RecordingLogin.class.getName());
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // setup has already run create, start and resume; this adds newIntent and then a pause,
        // stop, restart, resume cycle, and the expected list below follows that order.
        controller.newIntent(new Intent()).pause().stop().restart().resume();
        AppActivity activity = controller.get();
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        // One denied result out of two means onRequestPermissionsSuccess is not forwarded; the
        // all-granted call below forwards it once, giving the single entry in the list.
        activity.onRequestPermissionsResult(2, new String[]{"a", "b"},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(3, new String[]{"a"}, new int[]{PackageManager.PERMISSION_GRANTED});
        controller.pause().stop().destroy();
        assertEquals(List.of("onCreate", "onStart", "onResume", "onNewIntent", "onPause", "onStop", "onRestart",
                "onStart", "onResume", "onActivityResult", "onRequestPermissionsSuccess", "onPause", "onStop",
                "onDestroy"), RecordingLogin.last.calls);

        // Each notifier call is expected to produce one script callback with no arguments; the
        // "failed" messages passed here do not appear in the asserted scripts.
        RecordingLogin.last.reportEveryResult();
        Game.idle(0);
        for (String name : new String[]{"onLoginCancel", "onLoginFailed", "onLogoutFailed",
                "onSwitchAccountCancel", "onSwitchAccountFailed", "onSwitchAccountSuccess"}) {
            assertEquals(name, 1, Game.count("NativeCallbackProxy.onCallback(\"" + name + "\");"));
        }
    }

    @Test
    public void manifestNamingNoClassEndsInit() {
        AppActivity activity = Game.start();
        // The bad names are set after start, so only the explicit init calls below read them, and
        // each of those throws a RuntimeException.
        Game.setMeta("yw.adFactory", "com.example.NoFactory");
        Game.setMeta("yw.eventLogger", "com.example.NoLogger");
        Game.setMeta("yw.login", "com.example.NoLogin");
        assertThrows(RuntimeException.class, () -> CocosAdAdapter.init(activity));
        assertThrows(RuntimeException.class, () -> EventAdapter.init(activity));
        assertThrows(RuntimeException.class, () -> CocosLoginAdapter.init(activity));
    }

    /** A login that records the lifecycle calls it gets and can report every result. */
    public static class RecordingLogin extends LoginBase {
        /**
         * Holds the most recently constructed instance, because the adapter creates the login from
         * its class name and the test has no other reference to it.
         */
        static RecordingLogin last;
        /**
         * Lifecycle method names in the order they arrive; init, login, logout and the other
         * non-lifecycle methods add nothing.
         */
        final List<String> calls = new ArrayList<>();

        public RecordingLogin() {
            last = this;
        }

        void reportEveryResult() {
            notifierLoginCancel();
            notifierLoginFailed("failed");
            notifierLogoutFailed("failed");
            notifierSwitchAccountCancel();
            notifierSwitchAccountFailed("failed");
            notifierSwitchAccountSuccess();
        }

        @Override public void init(Activity activity) { }
        @Override public boolean isLogin() { return false; }
        @Override public void login() { }
        @Override public void logout() { }
        @Override public IUserInfo getUserInfo() { return new EmptyUserInfo(); }
        @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("onActivityResult"); }
        @Override public void onCreate(Bundle savedInstanceState) { calls.add("onCreate"); }
        @Override public void onDestroy() { calls.add("onDestroy"); }
        @Override public void onNewIntent(Intent intent) { calls.add("onNewIntent"); }
        @Override public void onPause() { calls.add("onPause"); }
        @Override public void onRequestPermissionsSuccess() { calls.add("onRequestPermissionsSuccess"); }
        @Override public void onRestart() { calls.add("onRestart"); }
        @Override public void onResume() { calls.add("onResume"); }
        @Override public void onStart() { calls.add("onStart"); }
        @Override public void onStop() { calls.add("onStop"); }
    }
}
