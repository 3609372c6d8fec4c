package com.dorlelor.adsdk.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * State shared by every offer load: the WebView following redirects and the timer whose task opens
 * the store when no store link is reached in time.
 */
public final class AdSession {
    /**
     * Static fields, so there is only one WebView, timer and timeout task at a time across all
     * loads.
     */
    public static WebView webView;
    public static Timer timer;
    public static TimerTask timeoutTask;

    private AdSession() {
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // A missing package throws NameNotFoundException, which is read as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
