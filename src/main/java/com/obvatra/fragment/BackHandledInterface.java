/*
 * Callback through which a BackHandledFragment is reported as the selected one.
 */
package com.obvatra.fragment;

public interface BackHandledInterface{

    public void setSelectedFragment(BackHandledFragment selectedFragment);

}
