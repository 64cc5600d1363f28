/*
 * Checks two things in Robolectric. Starting the activity shows the consent dialog, and a guest
 * login reaches the script side exactly once through evalString, which Game reads back from the
 * bridge log.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yw.adapter.login.core.CocosLoginAdapter;

import org.cocos2dx.javascript.AgreementDialog.AgreementDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startShowsConsentAndAnswersScriptThroughEvalString() {
        Game.start();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AgreementDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        CocosLoginAdapter.login();
        // Idling for zero seconds runs the tasks already due on the main looper, so the posted
        // login callback executes before the count.
        Game.idle(0);
        assertEquals(1, Game.count("NativeCallbackProxy.onCallback(\"onLoginSuccess\""));
    }
}
