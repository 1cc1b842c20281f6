package com.example.aaniads;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.example.aaniads.i.AppInstallCallback;
import com.example.aaniads.i.InterstialListner;
import com.example.aaniads.util.Util;

/**
 * Full screen ad over the caller's screen: one ad from Aaniads and a close button.
 */
public class Base_aani_interstial {

    public void ShowInterstial(Context context, InterstialListner listner) {

        // This NativeAd_164 form has no ad-block check of its own.
        if (Util.isAdBlock()) {
            Log.e("ShowInterstial", "Ad is blocked");
            listner.onAdFailedClick();
            return;
        }

        android.app.Dialog dialog = new android.app.Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);

        RelativeLayout nativeLay = new RelativeLayout(context);
        // Install asks to confirm; Yes reaches this callback and then opens the store listing.
        Base_aani_native.NativeAd_164(nativeLay, new AppInstallCallback() {
            @Override
            public void onInstallClick(AdsResponce model) {
                dialog.dismiss();
                listner.onAdInstallClick();
            }
        });
        // NativeAd_164 hides the slot when there is no ad (or no Aaniads context).
        if (nativeLay.getVisibility() == View.GONE) {
            listner.onAdFailedClick();
            return;
        }

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);

        AppCompatButton close = new AppCompatButton(context);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listner.onAdCloseClick();
            }
        });
        layout.addView(close);
        layout.addView(nativeLay);

        dialog.setContentView(layout);
        dialog.show();
    }
}
