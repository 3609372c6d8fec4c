// Stand-in for the bundled ad and analytics SDK's start registry (the SDK is an outside service and
// is not rebuilt here).
package com.master.sdknew;

import com.master.sdknew.helper.CleanLoadListener;

/** Holds the listener SDKNew.start reports to. */
public class StartClass {
    private static CleanLoadListener cleanLoadListener;

    public static void setCleanLoadListener(CleanLoadListener listener) {
        cleanLoadListener = listener;
    }

    static CleanLoadListener getCleanLoadListener() {
        return cleanLoadListener;
    }
}
