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
        // Claimed before opening, so a store link reached meanwhile on the UI thread does not open
        // the store a second time.
        if (!offer.claim()) {
            return;
        }
        offer.listener.onAdClosed();
        AppOffer.openInStore(offer.context, "market://details?id=" + offer.packageName);
    }
}
