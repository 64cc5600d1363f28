package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galdelia.android.i.i.BackgroundPoster;
import com.xmty.gg.miniluandou.R;
import com.yw.utils.DeviceInfo;
import com.yw.utils.SysUtils;

import org.cocos2dx.javascript.AgreementDialog.AgreementDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebSettings;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ConsentAndDeviceTest {

    private static final String PRIVACY = "file:///android_asset/raw/privacy.html";

    private static String lastUrl(AgreementDialog dialog) {
        return shadowOf((WebView) dialog.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void consentAtStartShowsTheTextAndConfirmStartsDeviceInfo() {
        Game.start();
        AgreementDialog dialog = (AgreementDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.webViewparent).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.agreeFrame).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_quit).getVisibility());

        dialog.findViewById(R.id.tv_confirm).performClick();
        Game.idle(0);
        assertFalse(dialog.isShowing());
        assertTrue(ShadowLog.getLogsForTag("DeviceInfo").stream().anyMatch(log -> log.msg.matches("OAID:[0-9a-f-]{36}")));
    }

    @Test
    public void consentTextLinksOpenThePageUntilConfirmed() {
        AppActivity activity = Game.start();
        AgreementDialog dialog = new AgreementDialog(activity, AgreementDialog.URL_TYPE.NULL);
        dialog.show();
        View web = dialog.findViewById(R.id.webViewparent);
        assertEquals(View.GONE, web.getVisibility());
        Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.tv_content)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("用户协议", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("隐私政策", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());

        links[1].onClick(web);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(PRIVACY, lastUrl(dialog));
        dialog.findViewById(R.id.wb_confirm).performClick();
        assertEquals(View.GONE, web.getVisibility());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());

        AgreementDialog privacy = new AgreementDialog(activity, AgreementDialog.URL_TYPE.PRIVACY);
        privacy.show();
        assertEquals(View.VISIBLE, privacy.findViewById(R.id.webViewparent).getVisibility());
        assertEquals(PRIVACY, lastUrl(privacy));
    }

    @Test
    public void quitEndsTheProcess() {
        Game.start();
        List<Integer> exits = new ArrayList<>();
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exits.add(status);
                throw new SecurityException("exit");
            }
        });
        try {
            assertThrows(SecurityException.class,
                    () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_quit).performClick());
        } finally {
            System.setSecurityManager(before);
        }
        assertEquals(List.of(0), exits);
    }

    @Test
    public void deviceInfoAnswersFromTheDeviceBehindThePermission() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceInfo info = new DeviceInfo(app);
        info.init(null);
        Game.idle(0);
        assertTrue(info.getOAID().matches("[0-9a-f-]{36}"));
        assertEquals(info.getOAID(), ShadowLog.getLogsForTag("DeviceInfo").stream()
                .filter(log -> log.msg.startsWith("OAID:")).findFirst().get().msg.substring(5));

        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        shadowOf(phone).setImei(0, "860000000000001");
        shadowOf(phone).setImei(1, "860000000000002");
        assertEquals("", info.getIMEI1());
        assertEquals("", info.getIMEI2());
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("860000000000001", info.getIMEI1());
        assertEquals("860000000000002", info.getIMEI2());
        shadowOf(phone).setImei(1, "860000000000001");
        assertEquals("", info.getIMEI2());

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        assertEquals("a1b2c3d4", info.getAndroidId());
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 9}));
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        assertEquals("127.0.0.9", info.getIP());
        assertTrue(info.getMacAddress().matches("([0-9A-F]{2}:){5}[0-9A-F]{2}"));
        ShadowWebSettings.setDefaultUserAgent("Agent/1 é\n");
        assertEquals("Agent/1 \\u00e9\\u000a", info.getUserAgent());

        // an identifier SDK that fails still completes init
        CountDownLatch completed = new CountDownLatch(1);
        new DeviceInfo(null).init(completed::countDown);
        assertEquals(0, completed.getCount());
    }

    @Test
    public void sysUtilsVibratesOnceInitialisedAndAnswersTheLanguage() {
        Game.start();
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.JAPAN);
        try {
            assertEquals("ja-JP", SysUtils.getSystemLanguage());
        } finally {
            Locale.setDefault(before);
        }

        Vibrator vibrator = RuntimeEnvironment.getApplication().getSystemService(Vibrator.class);
        SysUtils.vibrateShort();
        assertArrayEquals(new long[]{100, 400}, shadowOf(vibrator).getPattern());
        SysUtils.vibrateLong();
        assertArrayEquals(new long[]{100, 400, 100, 400}, shadowOf(vibrator).getPattern());

        SysUtils.init(null);
        SysUtils.vibrateShort();
        assertArrayEquals(new long[]{100, 400, 100, 400}, shadowOf(vibrator).getPattern());
        assertTrue(Game.logged("SysUtils", "未初始化,跳过震动"));
    }

    @Test
    public void posterRunsActionsInOrderOnItsOwnThread() throws Exception {
        BackgroundPoster poster = new BackgroundPoster("poster");
        poster.start();
        List<String> ran = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch done = new CountDownLatch(3);
        for (int i = 0; i < 3; i++) {
            int action = i;
            poster.post(() -> {
                ran.add(action + "@" + Thread.currentThread().getName());
                done.countDown();
            });
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(List.of("0@poster", "1@poster", "2@poster"), ran);
        poster.quitSafely();
    }
}
