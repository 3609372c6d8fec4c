package com.dorlelor.adsdk.core;

/** Settings of the ad loads; DelayCalculator reads the timeout factor from here. */
public class AdConfig {
    /**
     * One shared instance with factor 1.0, so timeouts wait exactly their base time.
     */
    private static final AdConfig DEFAULT = new AdConfig(1.0);

    private final double delayFactor;

    /**
     * Package-private, so only this package can build a config with another factor.
     */
    AdConfig(double delayFactor) {
        this.delayFactor = delayFactor;
    }

    public static AdConfig getConfig() {
        return DEFAULT;
    }

    /** How many times the base wait the timeout waits before opening the store. */
    public double getDelayFactor() {
        return delayFactor;
    }
}
