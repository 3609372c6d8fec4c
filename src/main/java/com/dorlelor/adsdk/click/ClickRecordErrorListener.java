/*
 * Volley error callback for an offer's click record. It only writes a warning log under the tag
 * AdSdk, so a failed record never stops the offer.
 */
package com.dorlelor.adsdk.click;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Logs a failed click record; the offer goes on regardless. */
public class ClickRecordErrorListener implements Response.ErrorListener {
    private final AppOffer offer;

    public ClickRecordErrorListener(AppOffer offer) {
        this.offer = offer;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The offer is used only for its package name, which tells apart failures of several
        // offers in one log.
        Log.w("AdSdk", "click record failed for " + offer.getPackageName() + ": " + error);
    }
}
