package com.dorlelor.adsdk.click;

import java.util.TimerTask;

/**
 * Fallback run when redirects take too long: opens the store by package name and marks the offer
 * handled.
 */
final class LoadTimeoutTask extends TimerTask {
    private AppOffer offer;

    LoadTimeoutTask(AppOffer offer) {
        this.offer = offer;
    }

    @Override
    public final void run() {
        offer.listener.onAdClosed();
        AppOffer.openInStore(offer.context, "market://details?id=" + offer.packageName);
        // Set after opening so later redirects that reach a store link do not open the store a
        // second time.
        offer.handled = true;
    }
}
