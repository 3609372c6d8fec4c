package com.dorlelor.adsdk;

/** Told when an ad offer is done with: the store was opened or the offer gave up. */
public interface AdListener {
    /**
     * The same call covers both endings, so a listener cannot tell which one happened.
     */
    void onAdClosed();
}
