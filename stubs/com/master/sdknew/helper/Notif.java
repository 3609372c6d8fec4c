// Stand-in for the bundled SDK's exit notice (an outside service, not rebuilt here): no notice is
// shown, the activity just ends.
package com.master.sdknew.helper;

import android.app.Activity;

public class Notif {
    public static void showEndNotif(Activity activity) {
        LogUtil.log("Notif: showEndNotif");
        activity.finish();
    }
}
