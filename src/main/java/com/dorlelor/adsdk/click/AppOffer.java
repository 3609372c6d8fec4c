/*
 * Holds one app-install ad parsed from JSON and carries out its click. load() first checks whether
 * the app link already points at the store; otherwise it loads the link in a shared WebView whose
 * AdWebViewClient feeds each redirect back into handleUrl(). A store-bound url, a page error and
 * LoadTimeoutTask all race through claim(), so whichever comes first opens the store and calls
 * onAdClosed once. The WebView, Timer and timeout task are static fields on AdSession shared by
 * all offers, so each load cancels what an earlier one left running. Every load also queues a
 * click-record GET, however the link resolves.
 */
package com.dorlelor.adsdk.click;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.dorlelor.adsdk.AdListener;
import com.dorlelor.adsdk.core.AdConfig;
import com.dorlelor.adsdk.core.AdRequest;
import com.dorlelor.adsdk.core.AdSession;
import com.dorlelor.adsdk.core.AdUrls;
import com.dorlelor.adsdk.core.DelayCalculator;

import java.util.Timer;

import org.json.JSONObject;

public class AppOffer {
    private String title;
    private String description;
    private double ratings;
    String packageName;
    private String clickRecordUrl;
    private String appLink;
    boolean handled;
    Context context;
    private String iconLink;
    AdListener listener;
    private AdUrls urls;
    private RequestQueue requestQueue;

    /**
     * With the store app installed, the intent is pinned to its activity so no other handler is
     * offered; otherwise any handler may take the url. FLAG_ACTIVITY_NEW_TASK is needed because
     * the context need not be an Activity. Start failures are swallowed (any exception in the
     * first branch, only ActivityNotFoundException in the second), so callers still go on to close
     * the ad.
     */
    static void openInStore(Context context, String url) {
        if (AdSession.isAppInstalled(context, "com.android.vending")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception ignored) {
            }
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    public AppOffer() {
    }

    /**
     * Missing keys do not throw, since the opt getters supply defaults (ratings becomes NaN).
     * requestQueue, which load() needs for the click record, is set only by this constructor.
     */
    public AppOffer(JSONObject object, RequestQueue requestQueue) {
        this.title = object.optString("title");
        this.description = object.optString("description");
        this.ratings = object.optDouble("ratings");
        this.appLink = object.optString("app_link");
        this.iconLink = object.optString("icon_link");
        this.packageName = object.optString("packageName");
        this.clickRecordUrl = object.optString("click_record_url");
        this.requestQueue = requestQueue;
    }

    /**
     * Consumes store-bound urls, returning true: matched by the store host, the app host or the
     * custom scheme from AdUrls, checked in that order. Null and unmatched urls return false so
     * the caller loads them in the WebView. urls is created only in load(), so this depends on
     * load() having run first.
     */
    final boolean handleUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (urls.getPlayStoreHost().equals(host)) {
            // Whichever of a store link, a load error or the timeout claims the offer first opens
            // the store; later store links are consumed without opening it again.
            if (claim()) {
                String marketUrl = url.replace("https://play.google.com/store/apps/details?id=", "market://details?id=");
                openInStore(context, marketUrl);
                listener.onAdClosed();
                // Once the offer is claimed the pending timeout has nothing left to do; cancelling
                // the Timer also ends its thread.
                if (AdSession.timeoutTask != null) {
                    AdSession.timeoutTask.cancel();
                    AdSession.timeoutTask = null;
                }
                if (AdSession.timer != null) {
                    AdSession.timer.cancel();
                    AdSession.timer = null;
                }
            }
            return true;
        }
        if (urls.getAppHost().equals(host)) {
            // App-host and custom-scheme urls are passed to openInStore unchanged, with no
            // rewrite.
            if (claim()) {
                openInStore(context, url);
                listener.onAdClosed();
                if (AdSession.timeoutTask != null) {
                    AdSession.timeoutTask.cancel();
                    AdSession.timeoutTask = null;
                }
                if (AdSession.timer != null) {
                    AdSession.timer.cancel();
                    AdSession.timer = null;
                }
            }
            return true;
        }
        if (urls.getScheme().equals(scheme)) {
            if (claim()) {
                openInStore(context, url);
                listener.onAdClosed();
                if (AdSession.timeoutTask != null) {
                    AdSession.timeoutTask.cancel();
                    AdSession.timeoutTask = null;
                }
                if (AdSession.timer != null) {
                    AdSession.timer.cancel();
                    AdSession.timer = null;
                }
            }
            return true;
        }
        return false;
    }

    /** Marks the offer handled; true only for the first caller, whichever thread it runs on. */
    synchronized boolean claim() {
        boolean first = !handled;
        handled = true;
        return first;
    }

    public double getRatings() {
        return this.ratings;
    }

    /**
     * Sets context, listener and urls before anything can call handleUrl or claim, and resets
     * handled so the same offer can be clicked again.
     */
    public void load(Context context, AdListener listener) {
        this.context = context;
        this.listener = listener;
        if (urls == null) {
            urls = new AdUrls();
        }
        handled = false;
        // An earlier offer's page may still be loading in the shared WebView; stopping it and
        // cancelling its timeout keeps that offer's client and task from acting during this load.
        if (AdSession.webView != null) {
            AdSession.webView.stopLoading();
        }
        if (AdSession.timeoutTask != null) {
            AdSession.timeoutTask.cancel();
            AdSession.timeoutTask = null;
        }
        if (AdSession.timer != null) {
            AdSession.timer.cancel();
            AdSession.timer = null;
        }
        // A link that is already store-bound opens at once, and no WebView or timeout is set up.
        if (!handleUrl(this.appLink)) {
            if (AdSession.timer == null) {
                AdSession.timer = new Timer();
            }
            if (AdSession.timeoutTask == null) {
                AdSession.timeoutTask = new LoadTimeoutTask(this);
            }
            // The delay comes from DelayCalculator, given the config and 6500L; if it fires before
            // any store link or error, LoadTimeoutTask opens the store by package name.
            AdSession.timer.schedule(AdSession.timeoutTask, DelayCalculator.calculate(this.context, AdConfig.getConfig(), 6500L));
            // The WebView is shared through AdSession and reused; its client is bound to the
            // offer being loaded.
            if (AdSession.webView == null) {
                AdSession.webView = new WebView(this.context);
                WebSettings webSettings = AdSession.webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
            }
            // A new client on each load binds redirects and errors to this offer rather than to
            // one loaded earlier into the same WebView.
            AdSession.webView.setWebViewClient(new AdWebViewClient(this));
            AdSession.webView.loadUrl(this.appLink);
        }
        // Queued whether the link resolved directly or through the WebView; both listeners receive
        // this offer.
        AdRequest request = new AdRequest(Request.Method.GET, clickRecordUrl, new ClickRecordListener(this), new ClickRecordErrorListener(this));
        requestQueue.add(request);
    }

    public String getTitle() {
        return this.title;
    }

    public String getDescription() {
        return this.description;
    }

    public String getIconLink() {
        return this.iconLink;
    }

    public String getPackageName() {
        return this.packageName;
    }
}
