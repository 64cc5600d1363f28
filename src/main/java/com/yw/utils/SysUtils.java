/*
 * Static helpers for reading the system language tag and vibrating the device. Vibration needs
 * init to have stored an Activity first; until then both vibrate methods log and return without
 * effect. The stored Activity is shared by all callers and replaced by each init call.
 */
package com.yw.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

import java.util.Locale;

public class SysUtils {
    /**
     * Held statically after init and used only to obtain the vibrator service.
     */
    @SuppressLint("StaticFieldLeak")
    private static Activity activity;

    public static String getSystemLanguage() {
        Locale systemLocale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7.0 the first entry of the user's locale list is used; older versions
            // use the default locale.
            systemLocale = LocaleList.getDefault().get(0);
        } else {
            systemLocale = Locale.getDefault();
        }

        // Gives a BCP 47 tag such as en-US.
        String res = systemLocale.toLanguageTag();
        Log.i("SysUtils", "getSystemLanguage:"+res);
        return res;
    }

    public static void init(Activity appActivity) {
        activity = appActivity;
    }

    @TargetApi(Build.VERSION_CODES.O)
    public static void vibrateShort() {
        if(activity == null){
            Log.i("SysUtils", "未初始化,跳过震动");
            return;
        }

        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Waveform timings alternate off and on, starting with off: wait 100 ms, then vibrate 400
        // ms; the -1 below means no repeat.
        long[] pattern = {100, 400};   // 停止 开启
        // Below Android 8.0 nothing vibrates, since only the VibrationEffect API is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    public static void vibrateLong() {
        if(activity == null){
            Log.i("SysUtils", "未初始化,跳过震动");
            return;
        }

        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Gives two 400 ms pulses, each after a 100 ms pause.
        long[] pattern = {100, 400, 100, 400};   // 停止 开启 停止 开启
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
        }
    }
}
