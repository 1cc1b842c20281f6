/*
 * Callback that hands over the ad model whose install action was chosen.
 */
package com.example.aaniads.i;

import com.example.aaniads.AdsResponce;

public interface AppInstallCallback {

    void onInstallClick(AdsResponce model);
}
