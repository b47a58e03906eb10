/*
 * Static helpers for string emptiness, the current time, process name lookup, network and
 * foreground checks, screen orientation and opening a URL in a browser. The network, foreground
 * and browser helpers return false or do nothing for a null context.
 */
package com.torvarex.logic.open.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.util.List;

public final class Utils {
    /** 判断字符串是否非空*/
    public static boolean notEmpty(String str) {
        // Null counts as empty, so notEmpty(null) is false.
        return !isEmpty(str);
    }

    /**判断字符串是否为空*/
    public static boolean isEmpty(String str) {
        return (str == null || str.isEmpty());
    }

    /**获取当前时间戳*/
    public static Long now() {
        return System.currentTimeMillis();
    }

    public static String getCurrentProcessName(Context context) {
        String currentProcessName = "";
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the running app processes for this process id; the last match wins, and an empty
        // string means none matched.
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                currentProcessName = process.processName;
            }
        }
        return currentProcessName;
    }

    public static boolean checkContextNull(Context context) {
        return (context == null);
    }

    /** 判断当前设备是否有网络
     * 1.获取系统的连接服务
     * 2.判断获取到的networkInfo = null||!=null
     * 3.如果networkInfo为null则返回false
     * 4.如果networkInfo != null 是否相连或正在连接 返回true
     * 5.其余情况，返回false
     * */
    public static boolean isNetworkAvailable(Context context) {
        if (checkContextNull(context)) {
            return false;
        }
        boolean available = false;
        // Any exception while reading the network state is logged and yields false.
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                // Both a connected and a still-connecting network count as available.
                if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                    available = true;
                }
            } else {
                // A missing connectivity manager is only logged, and the result stays false.
                Logcats.showLog("当前设备没有打开网络开关 ...");
            }
        } catch (Exception e) {
            Logcats.showException("获取网络状态异常AppUtil#isNetworkAvailable",e);
        }
        return available;
    }

    /**是否在前台运行*/
    public static boolean isRunningForeground(Context context) {
        if (checkContextNull(context)) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing activity manager or process list returns false rather than throwing.
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
        if (processInfoList == null) {
            return false;
        }
        String packageName = context.getApplicationInfo().packageName;
        for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
            // The app counts as foreground only when a process whose name equals the package name,
            // ignoring case, has foreground importance, so differently named secondary processes
            // never match.
            if (packageName.equalsIgnoreCase(info.processName)
                    && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**是否垂直*/
    public static boolean isVertical(Context context) {
        // Only portrait counts; landscape and undefined orientations return false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**通过URL打开浏览器*/
    public static void openBrowserWithUrl(Context context, String url) {
        if (checkContextNull(context)) {
            return;
        }
        Uri uri = Uri.parse(url);
        Intent i = new Intent(Intent.ACTION_VIEW,uri);
        context.startActivity(i);
    }
}
