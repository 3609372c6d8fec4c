package com.obvatra.fragment;

import android.support.v4.app.Fragment;

/**
 * A Fragment that can take the device back press before its Activity does.
 */
public abstract class BackHandledFragment extends Fragment {

    /**
     * Returns true when the fragment handled the back press itself.
     */
    public abstract boolean onBackPressed();

}
