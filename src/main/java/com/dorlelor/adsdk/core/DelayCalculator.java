package com.dorlelor.adsdk.core;

import android.content.Context;

/** The wait before a load's timeout opens the store. */
public final class DelayCalculator {
    private DelayCalculator() {
    }

    /** baseMs scaled by the config's factor; never negative. Without a config the base is used. */
    public static long calculate(Context context, AdConfig config, long baseMs) {
        double factor = config == null ? 1.0 : config.getDelayFactor();
        // Rounded to whole milliseconds. For example, base 2000 with factor 1.5 gives 3000, and a
        // negative factor gives 0.
        return Math.max(0L, Math.round(baseMs * factor));
    }
}
