// Stand-in for the bundled ad and analytics SDK's load listener (the SDK is an outside service and
// is not rebuilt here).
package com.master.sdknew.helper;

/**
 * Told by SDKNew.start how loading went: OnFinishedExcuteListener then OnFinishedListener on
 * success, OnErrorListener on failure.
 */
public interface CleanLoadListener {
    void OnFinishedListener();

    void OnErrorListener();

    void OnFinishedExcuteListener();
}
