/*
 * Collects device identifiers for the host app: IMEI values, OAID, Android ID, Wi-Fi MAC address,
 * IP address and WebView user agent. Most getters query the system on every call through the
 * stored context and return a fallback such as an empty string, null or a fixed MAC string instead
 * of throwing; getUserAgent instead throws when no agent is available. The OAID is the only cached
 * value: init stores a listener and starts the identifier SDK, whose callback fills the oaid
 * field, logs every value through dumpDeviceInfo and then notifies the listener. getOAID returns
 * an empty string until that callback has run, so callers should wait for onInitCompleted.
 */
package com.yw.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * 获取设备信息
 * */
public class DeviceInfo {
    /**
     * Used by every system lookup and held for the lifetime of this object; getMacDefault and
     * getDeviceId go through its application context.
     */
    private final Context context;

    public interface OnInitCompletedListener {
        void onInitCompleted();
    }
    /**
     * Set by init and read in the SDK callback and the exception path; while null, completion is
     * simply not reported.
     */
    private OnInitCompletedListener listener = null;
    /**
     * Starts empty and is written only when the supplier reports support, so an unsupported device
     * keeps the empty string.
     */
    private String oaid="";
    public DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     *  初始化设备信息，对符合条件的设备需要经过初始化后获取oaid
     * */
    public void init(OnInitCompletedListener listener) {
        // Must be stored before the SDK starts, because the callback, or the exception path below,
        // reads this field to signal completion.
        this.listener = listener;

        initMdidSdk();
    }

    /**
     *  调试方法，打印设备信息
     * */
    private void dumpDeviceInfo() {
        Log.d("DeviceInfo", "IMEI1:" + this.getIMEI1());
        Log.d("DeviceInfo", "IMEI2:" + this.getIMEI2());
        Log.d("DeviceInfo", "OAID:" + this.getOAID());
        Log.d("DeviceInfo", "AndroidId:" + this.getAndroidId());
        Log.d("DeviceInfo", "MAC:" + this.getMacAddress());
        Log.d("DeviceInfo", "IP:" + this.getIP());
        Log.d("DeviceInfo", "UserAgent:" + this.getUserAgent());
    }
    /**
     * 获取默认 MAC 地址
     *
     * @return 默认 MAC 地址
     */
    @SuppressLint("HardwareIds")
    private String getMacDefault() {
        if (context == null) {
            return "02:00:00:00:00:00";
        }

        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return "02:00:00:00:00:00";
        }
        WifiInfo info = null;
        try {
            info = wifi.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Missing connection info, including the case where getConnectionInfo threw, returns null
        // rather than the fixed fallback string used above.
        if (info == null) {
            return null;
        }
        String mac = info.getMacAddress();
        // Upper-cases with a fixed English locale so the result does not depend on the device
        // locale; null or empty values pass through unchanged.
        if (!TextUtils.isEmpty(mac)) {
            mac = mac.toUpperCase(Locale.ENGLISH);
        }
        return mac;
    }

    /**
     * 从系统文件读取MAC地址，读取失败时返回"02:00:00:00:00:00"
     *
     * @return Mac地址
     */
    private String getMacFromFile() {
        String addressFile = "/sys/class/net/wlan0/address";
        String macSerial = "";
        /* 读取MAC地址节点。*/
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(new File(addressFile)))) {
            // Only the first line of the node is used; an empty file makes readLine return null,
            // while a missing or unreadable file gives the fixed fallback string.
            macSerial = bufferedReader.readLine();
        } catch (IOException ex) {
            ex.printStackTrace();
            macSerial = "02:00:00:00:00:00";
        }
        return macSerial;
    }

    /**
     * 系统7.0及以上获取mac地址的方式
     *
     * @return mac地址
     */
    private String getMacFromHardware() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0 is considered; if none exists the loop ends and
                // the fixed fallback string is returned.
                if (!nif.getName().equalsIgnoreCase("wlan0"))
                    continue;
                byte[] macBytes = nif.getHardwareAddress();
                // An interface without a hardware address gives an empty string, unlike the
                // fallback returned when wlan0 is absent.
                if (macBytes == null) {
                    return "";
                }
                StringBuilder mac = new StringBuilder();
                // Each byte becomes two upper-case hex digits plus a colon: bytes 0x0A, 0x1B build
                // 0A:1B: and the trailing colon is removed below, giving 0A:1B.
                for (byte b : macBytes) {
                    mac.append(String.format("%02X:", b));
                }
                // Guards the empty-array case, where there is no trailing colon to delete.
                if (mac.length() > 0) {
                    mac.deleteCharAt(mac.length() - 1);
                }
                return mac.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    /**
     *  初始化OAID SDK
     * */
    private void initMdidSdk() {
        try {
            // The result arrives through OnSupport; its isSupported argument is not used, the
            // supplier's own isSupported decides whether oaid is set.
            MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupported, IdSupplier idSupplier) {
                    if (idSupplier != null && idSupplier.isSupported()) {
                        oaid = idSupplier.getOAID();
                    }
                    // Runs after oaid is assigned so the log shows the SDK result, and before the
                    // listener is told that init has finished.
                    dumpDeviceInfo();

                    if (listener != null) {
                        listener.onInitCompleted();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // No OAID then, but the caller still goes on.
            if (listener != null) {
                listener.onInitCompleted();
            }
        }
    }

    /**
     * 将int类型的ip转成字符串表示
     */
    private String intToIp(int ip) {

        // Treats the lowest byte as the first octet: 0x0A01A8C0 has bytes C0, A8, 01, 0A from low
        // to high and gives 192.168.1.10.
        return (ip & 0xFF) + "." +
                ((ip >> 8) & 0xFF) + "." +
                ((ip >> 16) & 0xFF) + "." +
                (ip >> 24 & 0xFF);
    }

    /**
     * 获取AndroidID
     *
     * @return 安卓ID
     */
    public String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取设备第一个IMEI
     */
    public String getIMEI1() {
        return getDeviceId(0);
    }

    /**
     * 获取设备第二个IMEI
     */
    public String getIMEI2() {
        // An empty first IMEI, for example without phone permission, returns early, so no second
        // IMEI is reported either.
        String imei1= getIMEI1();

        if(TextUtils.isEmpty(imei1))
            return "";

        String imeiSlot0 = getDeviceId(0);
        String imeiSlot1 = getDeviceId(1);

        // Slot 1 is preferred: with slot 0 = A and slot 1 = B the result is B; with both A neither
        // test passes and the result is empty.
        if(!(TextUtils.equals(imeiSlot1,imei1))){
            return imeiSlot1;
        }

        if(!(TextUtils.equals(imeiSlot0,imei1))){
            return imeiSlot0;
        }

        return "";
    }

    /**
     * 获取IP地址
     *
     * @return IP地址
     */
    public String getIP() {
        try {
            String ipaddress = null;

            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                return null;
            }

            // Wi-Fi being enabled selects this branch, and the int address from WifiInfo is turned
            // into dotted form by intToIp.
            if (wifiManager.isWifiEnabled()) {
                //当前使用无线网络
                WifiInfo wifiinfo = wifiManager.getConnectionInfo();
                //IP地址字符串，返回类似192.168.23.145
                ipaddress = intToIp(wifiinfo.getIpAddress());

            } else {
                //当前使用移动网络
                try {
                    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface intf = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            // Returns the first non-loopback address found on any interface, which
                            // may be IPv6; if there is none, ipaddress stays null.
                            if (!inetAddress.isLoopbackAddress()) {
                                ipaddress = inetAddress.getHostAddress();
                                return ipaddress;
                            }
                        }
                    }
                } catch (SocketException ex) {
                    ex.printStackTrace();
                }
            }
            return ipaddress;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取设备MAC地址
     *
     * @return mac地址
     */
    public String getMacAddress() {
        String mac = "";
        // Below Android 7.0 the sysfs node is read; from 7.0 on the wlan0 interface is queried
        // through NetworkInterface.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mac = getMacFromFile();
        } else {
            mac = getMacFromHardware();
        }
        return mac;
    }

    /**
     *  获取OAID
     * */
    public String getOAID() {
        return oaid;
    }

    /**
     *  获取UserAgent
     * */
    public String getUserAgent() {
        String userAgent;
        try {
            // If the WebView call throws, the JVM http.agent property is used instead.
            userAgent = WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            userAgent = System.getProperty("http.agent");
        }

        StringBuilder sb = new StringBuilder();
        // Throws NullPointerException when both sources gave null, so a missing agent surfaces as
        // an exception rather than a null result.
        Objects.requireNonNull(userAgent);
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            // Control characters and everything outside printable ASCII become a backslash, the
            // letter u and four lower-case hex digits; a character 0xE9 gives u00e9 after the
            // backslash.
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }

        return sb.toString();
    }

    /**
     *  尝试获取设备ID
     *  @param slotID 槽位id
     * */
    @SuppressLint({"ObsoleteSdkInt", "HardwareIds"})
    public String getDeviceId(int slotID) {
        String deviceId = "";

        Log.d("getDeviceId", slotID+"===>" );
        // Without READ_PHONE_STATE no telephony call is made and an empty string is returned.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }

        try{
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // Below Lollipop the single-slot getDeviceId is used and slotID is ignored; from
                // Lollipop on getImei(int) is found by reflection, and any failure is caught,
                // leaving the empty default.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    deviceId = tm.getDeviceId();
                } else {
                    Method method = tm.getClass().getMethod("getImei", int.class);
                    deviceId = (String) method.invoke(tm, slotID);
                }
            }

        }catch (Exception exception){
            exception.printStackTrace();
        }

        Log.d("getDeviceId", slotID+" -> "+deviceId);
        // A null IMEI from the system becomes an empty string, so callers never get null.
        return deviceId != null ? deviceId : "";
    }
}
