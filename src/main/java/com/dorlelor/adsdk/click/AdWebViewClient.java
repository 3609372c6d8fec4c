/*
 * Binds a WebView to one AppOffer. Each link the page follows goes to the offer, and a load error
 * falls back to opening the offer's package in the store. Both paths close the ad and stop the
 * shared load timeout.
 */
package com.dorlelor.adsdk.click;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorlelor.adsdk.core.AdSession;

final class AdWebViewClient extends WebViewClient {
    private AppOffer offer;

    AdWebViewClient(AppOffer offer) {
        this.offer = offer;
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // claim() lets only the first of an error, a store link or the timeout open the store, so
        // repeated errors open it once.
        if (offer.claim()) {
            AppOffer.openInStore(offer.context, "market://details?id=" + offer.packageName);
            offer.listener.onAdClosed();
        }
        // The shared timer is cleared even when the offer was already claimed, so its task cannot
        // fire after this error.
        if (AdSession.timeoutTask != null) {
            AdSession.timeoutTask.cancel();
            AdSession.timeoutTask = null;
        }
        if (AdSession.timer != null) {
            AdSession.timer.cancel();
            AdSession.timer = null;
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!offer.handleUrl(url))
            view.loadUrl(url);
        // Always true, so the WebView never loads on its own; urls that are not store-bound were
        // loaded explicitly just above.
        return true;
    }
}
