/*
 * Listener for an interstitial ad's close, install and failure events.
 */
package com.example.aaniads.i;

public interface InterstialListner {

    void onAdCloseClick();

    void onAdInstallClick();

    void onAdFailedClick();
}
