/*
 * Wraps an android.app.Dialog built from R.layout.dilog in a chainable builder. createDialog
 * creates the window, fills its ad slot through Base_aani_native.NativeAd_164 and wires the yes
 * and no cards. The setters then change text, font, colour or the listener, and show() displays
 * the dialog. createDialog must run first, since every other method uses the fields it sets.
 */
package com.example.aaniads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import com.example.aaniads.i.DialogClicker;

public class Dialog {

    android.app.Dialog dialog;
    Context context;
    DialogClicker clicker;

    RelativeLayout ads;

    CardView card_yes, card_no;
    TextView title, msg;
    AppCompatButton yes, no;

    public Dialog createDialog(Context context) {

        this.context = context;

        dialog = new android.app.Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A 0.7 dim darkens the screen behind, and the transparent window background leaves only
        // the layout's own shapes visible.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setDimAmount(0.7f);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dilog);


        ads = dialog.findViewById(R.id.frame_native_164);
        Base_aani_native.NativeAd_164(context, ads);

        card_yes = dialog.findViewById(R.id.card_yes);
        card_no = dialog.findViewById(R.id.card_no);
        title = dialog.findViewById(R.id.title);
        msg = dialog.findViewById(R.id.msg);
        yes = dialog.findViewById(R.id.yes);
        no = dialog.findViewById(R.id.no);

        // Yes always dismisses first; with no listener set it finishes the screen instead, so the
        // context must then be an Activity or the cast throws.
        card_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (clicker != null) {
                    clicker.yesClicked();
                } else {
                    ((Activity) context).finish();
                }

            }
        });

        card_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Without a listener, No only dismisses.
                if (clicker != null)
                    clicker.noClicked();
            }
        });
        return this;
    }

    public Dialog setCancelable(boolean bool) {
        dialog.setCancelable(bool);
        return this;
    }

    public Dialog setTitle(String tittle) {
        title.setText(tittle);
        return this;
    }

    public Dialog setMessage(String str) {
        msg.setText(str);
        return this;
    }

    public Dialog setPositive(String str) {
        yes.setText(str);
        return this;
    }

    /**
     * Returns void, so it can only end a chain; font is a font resource id for
     * ResourcesCompat.getFont.
     */
    public void setFontface(int font) {
        Typeface typeface = ResourcesCompat.getFont(context, font);
        title.setTypeface(typeface);
        msg.setTypeface(typeface);
        yes.setTypeface(typeface);
        no.setTypeface(typeface);

    }

    public Dialog setNegative(String neg) {
        no.setText(neg);
        return this;
    }

    public Dialog hideAds() {
        ads.setVisibility(View.GONE);
        return this;
    }

    /**
     * The listener is read only when a card is tapped, so it can be set at any point before that.
     */
    public Dialog setButtonListner(DialogClicker dialogClicker) {
        clicker = dialogClicker;
        return this;
    }

    public Dialog setColor(int color) {

        // color is a colour resource id, resolved here to the colour value shared by both cards,
        // both buttons and the title.
        int color2 = context.getResources().getColor(color);
        card_no.setCardBackgroundColor(color2);
        card_yes.setCardBackgroundColor(color2);
        yes.setBackgroundColor(color2);
        no.setBackgroundColor(color2);
        title.setBackgroundColor(color2);

        return this;
    }

    public void show() {
        dialog.show();
    }

}
