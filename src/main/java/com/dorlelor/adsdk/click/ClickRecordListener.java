/*
 * Volley success callback for an offer's click record. It writes the server's reply text and the
 * offer's package name to the debug log and does nothing else.
 */
package com.dorlelor.adsdk.click;

import android.util.Log;

import com.android.volley.Response;

/** Logs the server's answer to an offer's click record. */
public class ClickRecordListener implements Response.Listener<String> {
    private final AppOffer offer;

    public ClickRecordListener(AppOffer offer) {
        this.offer = offer;
    }

    @Override
    public void onResponse(String response) {
        Log.d("AdSdk", "click recorded for " + offer.getPackageName() + ": " + response);
    }
}
