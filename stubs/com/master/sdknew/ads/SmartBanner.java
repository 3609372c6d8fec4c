// Stand-in for the bundled ad SDK's banner (the SDK is an outside service and is not rebuilt here):
// a labelled placeholder instead of an ad.
package com.master.sdknew.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.master.sdknew.helper.LogUtil;

public class SmartBanner {
    private final Activity activity;

    public SmartBanner(Activity activity) {
        this.activity = activity;
    }

    public View getBannerView() {
        TextView view = new TextView(activity);
        view.setText("Ad banner");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        view.setTextColor(Color.DKGRAY);
        return view;
    }

    public void loadAds() {
        LogUtil.log("SmartBanner: loadAds");
    }
}
