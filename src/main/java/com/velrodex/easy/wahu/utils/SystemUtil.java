/*
 * Reads two device identifiers: the first non-loopback IPv4 address across the network interfaces,
 * and the telephony device id with a fallback to the secure Android id.
 */
package com.velrodex.easy.wahu.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备信息：本机 IP 和设备号 (注册、登录时上传)。
 */
public class SystemUtil {

    /** 本机第一个非回环的 IPv4 地址，没有网络时为 "" */
    public static String getIPAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Interfaces come in system order, so with several networks up the first one
                    // listed wins; IPv6 addresses are skipped.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** 设备号：IMEI，没有读取手机状态的权限时用 ANDROID_ID */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null id or a SecurityException both lead to ANDROID_ID below.
            String imei = tm.getDeviceId();
            if (imei != null) {
                return imei;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
