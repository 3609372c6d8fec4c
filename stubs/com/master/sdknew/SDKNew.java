// Stand-in for the bundled ad and analytics SDK's entry point (the SDK is an outside service and is
// not rebuilt here): loading always succeeds.
package com.master.sdknew;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.master.sdknew.helper.CleanLoadListener;
import com.master.sdknew.helper.LogUtil;

public class SDKNew {
    /**
     * Reports "loaded" on the main thread to the listener registered in StartClass, unless the
     * activity is already finishing by then.
     */
    public static void start(final Activity activity) {
        LogUtil.log("SDKNew: start " + activity.getClass().getSimpleName());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                CleanLoadListener listener = StartClass.getCleanLoadListener();
                if (listener != null && !activity.isFinishing()) {
                    listener.OnFinishedExcuteListener();
                    listener.OnFinishedListener();
                }
            }
        });
    }
}
