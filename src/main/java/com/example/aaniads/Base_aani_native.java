/*
 * Builds native-style ad views for promoted apps and either appends them to a caller's
 * RelativeLayout slot or returns them unattached. Each builder inflates its layout with
 * Aaniads.context and fills it from an AdsResponce, which comes from Aaniads.getdata() or
 * get4data() or is passed in. It loads the icon from the APK assets as app/<id>.png. Single-ad
 * cards get an install button that opens a confirm Dialog, and its Yes card turns the ad's package
 * name into a Play Store link and starts it. Most slot methods first hide the slot when
 * Util.isAdBlock() is true, all of them hide it when Aaniads.context is null or no ad is
 * available, and the View-returning overloads return null for a null Aaniads.context instead.
 */
package com.example.aaniads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.aaniads.i.AppInstallCallback;
import com.example.aaniads.i.DialogClicker;
import com.example.aaniads.util.Util;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Base_aani_native {

    /**
     * Fills native_310 with one ad's title, description, icon, a banner and a star rating, then
     * appends it to nativeLay. The context argument is used only to build the confirm Dialog, so
     * it must be one that can host a window, such as an Activity; inflation and the store launch
     * use Aaniads.context.
     */
    public static void NativeAd_310(Context context, RelativeLayout nativeLay) {


        // Runs before anything is inflated; GONE also removes the slot's space from its parent's
        // layout.
        if (Util.isAdBlock()) {
            nativeLay.setVisibility(View.GONE);
            Log.e("ShowInterstial", "Ad is blocked");
            return;
        }

        // Aaniads.context is the inflation and launch context throughout this class, so while it
        // is unset no ad can be built and the slot is hidden instead.
        if (Aaniads.context != null) {

            // Inflated with no parent, so the root's layout_ attributes are dropped and addView
            // later gives it RelativeLayout's default wrap-content params.
            View container = LayoutInflater.from(Aaniads.context).inflate(R.layout.native_310, null, false);

            // Each of these ids must exist in native_310; findViewById returns null for a missing
            // one, and the first call on it throws.
            AppCompatButton ivAdsInstall = container.findViewById(R.id.iv_ads_install);
            TextView ivAdsDescription = container.findViewById(R.id.iv_ads_description);
            TextView ivAdsTitle = container.findViewById(R.id.iv_ads_title);
            CustomImageView ivAdsIcon = container.findViewById(R.id.iv_ads_icon);
            ImageView iv_banner = container.findViewById(R.id.iv_banner);

            AppCompatRatingBar appRatting = container.findViewById(R.id.app_ratting);

            // Fetched once and captured by the listeners below, so the Dialog always installs the
            // same ad this card shows.
            AdsResponce adsResponce = Aaniads.getdata();

            if (adsResponce != null) {

                ivAdsTitle.setText(adsResponce.getName());
                ivAdsDescription.setText(adsResponce.getDescription());

                // Icons come from the APK assets by ad id, so an ad with id 7 loads app/7.png from
                // there; the placeholder shows while the file loads.
                Picasso.get().load("file:///android_asset/app/" + adsResponce.getId() + ".png")
                        .placeholder(R.drawable.defautplaceholder)
                        .into(ivAdsIcon);
                // The banner is one drawable resource, identical for every ad.
                Picasso.get().load(R.drawable.banner)
                        .placeholder(R.drawable.defautplaceholder)
                        .into(iv_banner);
                // getRating() must hold decimal text such as "4.5"; parseFloat throws on null or
                // other text, and since this comes before addView the slot then gets no ad view.
                appRatting.setRating(Float.parseFloat(adsResponce.getRating()));

                // The button never opens the store itself; it only asks for confirmation first.
                ivAdsInstall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // createDialog has already filled the Dialog's own ad slot through
                        // NativeAd_164, and hideAds() hides it so the confirm box shows no second
                        // ad.
                        Dialog dialog = new Dialog().createDialog(context)
                                .hideAds()
                                .setTitle("Install App")
                                .setMessage("Are you sure to Install This App?")
                                .setPositive("Yes, Install")
                                .setButtonListner(new DialogClicker() {
                                    // Dialog calls this only after it has dismissed itself.
                                    @Override
                                    public void yesClicked() {

                                        // The package name is read when Yes is tapped, from the ad
                                        // captured when this view was built. Its underscores stand
                                        // for dots, as in the installed-app check.
                                        String packagename = adsResponce.getPackagename().replace("_", ".");

                                        // The market: scheme opens the Play Store app directly;
                                        // when no installed app handles it, startActivity throws
                                        // ActivityNotFoundException and the web details page for
                                        // the same id is opened instead.
                                        try {
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename));
                                            // NEW_TASK is needed whenever startActivity is called
                                            // on a context that is not an Activity, which
                                            // Aaniads.context may be.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            Aaniads.context.startActivity(intent);
                                        } catch (ActivityNotFoundException ignored) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packagename));
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            Aaniads.context.startActivity(intent);
                                        }
                                    }

                                    // No needs no action here, since the Dialog has already
                                    // dismissed itself before calling this.
                                    @Override
                                    public void noClicked() {

                                    }
                                });

                        // Shown only after the whole chain ran, so the text and listener are in
                        // place before it appears.
                        dialog.show();

                    }
                });


                // This only adds a child: the slot is neither cleared nor set VISIBLE, so repeated
                // calls stack views in it and a slot hidden by an earlier call stays hidden.
                nativeLay.addView(container);

            } else {
                nativeLay.setVisibility(View.GONE);
            }
        } else {
            nativeLay.setVisibility(View.GONE);
        }
    }


    /**
     * Shows a horizontally scrolling row with one NativeAdapter item per entry of
     * Aaniads.get4data(); unlike the single-ad cards, its items open the store without a confirm
     * Dialog.
     */
    public static void Native_horizontal(Context context, RelativeLayout nativeLay) {


        if (Util.isAdBlock()) {
            nativeLay.setVisibility(View.GONE);
            Log.e("ShowInterstial", "Ad is blocked");
            return;
        }

        if (Aaniads.context != null) {
            View container = LayoutInflater.from(Aaniads.context).inflate(R.layout.native_horizontal, null, false);

            RecyclerView item_recyler_ads = container.findViewById(R.id.item_recyler_ads);

            List<AdsResponce> adsResponce = Aaniads.get4data();

            // A null or empty list hides the slot, so an empty row is never added; a single entry
            // still gives a row of one item.
            if (adsResponce != null && adsResponce.size() != 0) {
                // context only feeds the layout manager and adapter; items are inflated with the
                // RecyclerView's own context, which comes from Aaniads.context.
                item_recyler_ads.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                item_recyler_ads.setAdapter(new NativeAdapter(context, adsResponce));
                // As with the single cards, the slot is appended to but never cleared or made
                // visible.
                nativeLay.addView(container);
            } else {
                nativeLay.setVisibility(View.GONE);
            }
        } else {
            nativeLay.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the same row for a caller-supplied list, with no ad-block check. It returns the
     * unattached view, or null when Aaniads.context is null or the list is null or empty, so the
     * caller must test for null before adding it anywhere.
     */
    public static View Native_horizontal(Context context, List<AdsResponce> adsResponce) {

        if (Aaniads.context != null) {
            View container = LayoutInflater.from(Aaniads.context).inflate(R.layout.native_horizontal, null, false);

            RecyclerView item_recyler_ads = container.findViewById(R.id.item_recyler_ads);


            if (adsResponce != null && adsResponce.size() != 0) {
                item_recyler_ads.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                item_recyler_ads.setAdapter(new NativeAdapter(context, adsResponce));
                return container;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }


    /**
     * Compact card like the context overload below, but with no ad-block check, the icon kept out
     * of Picasso's memory cache and the confirm Dialog built on Aaniads.context, which must
     * therefore be able to host a window. appInstallCallback hears about the chosen ad when Yes is
     * tapped.
     */
    public static void NativeAd_164(RelativeLayout nativeLay, AppInstallCallback appInstallCallback) {

        if (Aaniads.context != null) {
            View container = LayoutInflater.from(Aaniads.context).inflate(R.layout.native_164, null, false);

            AppCompatButton ivAdsInstall = container.findViewById(R.id.iv_ads_install);
            TextView ivAdsDescription = container.findViewById(R.id.iv_ads_description);
            TextView ivAdsTitle = container.findViewById(R.id.iv_ads_title);
            CustomImageView ivAdsIcon = container.findViewById(R.id.iv_ads_icon);

            AdsResponce adsResponce = Aaniads.getdata();

            if (adsResponce != null) {

                ivAdsTitle.setText(adsResponce.getName());
                ivAdsDescription.setText(adsResponce.getDescription());

                // NO_STORE keeps the decoded icon out of Picasso's memory cache, so every build
                // reads the asset file again.
                Picasso.get().load("file:///android_asset/app/" + adsResponce.getId() + ".png")
                        .memoryPolicy(MemoryPolicy.NO_STORE)
                        .placeholder(R.drawable.defautplaceholder)
                        .into(ivAdsIcon);

                ivAdsInstall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog dialog = new Dialog().createDialog(Aaniads.context)
                                .hideAds()
                                .setTitle("Install App")
                                .setMessage("Are you sure to Install This App?")
                                .setPositive("Yes, Install")
                                .setButtonListner(new DialogClicker() {
                                    @Override
                                    public void yesClicked() {
                                        // Called before the store intent is built, so the callback
                                        // still runs if the launch then throws; appInstallCallback
                                        // must not be null, or this line throws and no store
                                        // opens.
                                        appInstallCallback.onInstallClick(adsResponce);
                                        // Every underscore becomes a dot, so a stored a_b_c yields
                                        // a.b.c.
                                        String packagename = adsResponce.getPackagename().replace("_", ".");

                                        try {
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename));
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            Aaniads.context.startActivity(intent);
                                        } catch (ActivityNotFoundException ignored) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packagename));
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            Aaniads.context.startActivity(intent);
                                        }
                                    }

                                    @Override
                                    public void noClicked() {

                                    }
                                });

                        dialog.show();
                    }
                });

                nativeLay.addView(container);
            } else {
                nativeLay.setVisibility(View.GONE);
            }
        } else {
            nativeLay.setVisibility(View.GONE);
        }
    }


    /**
     * Compact card with title, description and icon only, in native_164. Dialog.createDialog also
     * calls this overload to fill its own ad slot, so the ad-block check here hides that slot too.
     */
    public static void NativeAd_164(Context context, RelativeLayout nativeLay) {


        if (Util.isAdBlock()) {
            nativeLay.setVisibility(View.GONE);
            Log.e("ShowInterstial", "Ad is blocked");
            return;
        }

        if (Aaniads.context != null) {
            View container = LayoutInflater.from(Aaniads.context).inflate(R.layout.native_164, null, false);

            AppCompatButton ivAdsInstall = container.findViewById(R.id.iv_ads_install);
            TextView ivAdsDescription = container.findViewById(R.id.iv_ads_description);
            TextView ivAdsTitle = container.findViewById(R.id.iv_ads_title);
            CustomImageView ivAdsIcon = container.findViewById(R.id.iv_ads_icon);

            AdsResponce adsResponce = Aaniads.getdata();

            if (adsResponce != null) {

                ivAdsTitle.setText(adsResponce.getName());
                ivAdsDescription.setText(adsResponce.getDescription());

                Picasso.get().load("file:///android_asset/app/" + adsResponce.getId() + ".png")
                        .placeholder(R.drawable.defautplaceholder)
                        .into(ivAdsIcon);

                // The Dialog created on tap runs this same method again for its own slot, so each
                // tap inflates one more card that hideAds() then hides.
                ivAdsInstall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog dialog = new Dialog().createDialog(context)
                                .hideAds()
                                .setTitle("Install App")
                                .setMessage("Are you sure to Install This App?")
                                .setPositive("Yes, Install")
                                .setButtonListner(new DialogClicker() {
                                    @Override
                                    public void yesClicked() {

                                        String packagename = adsResponce.getPackagename().replace("_", ".");

                                        try {
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename));
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            Aaniads.context.startActivity(intent);
                                        } catch (ActivityNotFoundException ignored) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packagename));
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            Aaniads.context.startActivity(intent);
                                        }
                                    }

                                    @Override
                                    public void noClicked() {

                                    }
                                });

                        dialog.show();
                    }
                });

                nativeLay.addView(container);
            } else {
                nativeLay.setVisibility(View.GONE);
            }
        } else {
            nativeLay.setVisibility(View.GONE);
        }
    }

    /**
     * Same flow as the context overload of NativeAd_164, but with the native_135 layout; that
     * layout must hold the same four view ids, or findViewById returns null and the first setText
     * throws.
     */
    public static void NativeAd_135(Context context, RelativeLayout nativeLay) {


        if (Util.isAdBlock()) {
            nativeLay.setVisibility(View.GONE);
            Log.e("ShowInterstial", "Ad is blocked");
            return;
        }

        if (Aaniads.context != null) {
            View container = LayoutInflater.from(Aaniads.context).inflate(R.layout.native_135, null, false);

            AppCompatButton ivAdsInstall = container.findViewById(R.id.iv_ads_install);
            TextView ivAdsDescription = container.findViewById(R.id.iv_ads_description);
            TextView ivAdsTitle = container.findViewById(R.id.iv_ads_title);
            CustomImageView ivAdsIcon = container.findViewById(R.id.iv_ads_icon);

            AdsResponce adsResponce = Aaniads.getdata();

            if (adsResponce != null) {

                ivAdsTitle.setText(adsResponce.getName());
                ivAdsDescription.setText(adsResponce.getDescription());

                Picasso.get().load("file:///android_asset/app/" + adsResponce.getId() + ".png")
                        .placeholder(R.drawable.defautplaceholder)
                        .into(ivAdsIcon);

                ivAdsInstall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog dialog = new Dialog().createDialog(context)
                                .hideAds()
                                .setTitle("Install App")
                                .setMessage("Are you sure to Install This App?")
                                .setPositive("Yes, Install")
                                .setButtonListner(new DialogClicker() {
                                    @Override
                                    public void yesClicked() {

                                        String packagename = adsResponce.getPackagename().replace("_", ".");

                                        try {
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename));
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            Aaniads.context.startActivity(intent);
                                        } catch (ActivityNotFoundException ignored) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packagename));
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            Aaniads.context.startActivity(intent);
                                        }
                                    }

                                    @Override
                                    public void noClicked() {

                                    }
                                });

                        dialog.show();
                    }
                });

                nativeLay.addView(container);

            } else {
                nativeLay.setVisibility(View.GONE);
            }
        } else {
            nativeLay.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the compact card for an ad the caller already holds and returns it unattached, or
     * null when Aaniads.context is null. There is no ad-block check, and adsResponce must not be
     * null because getName() is called on it directly.
     */
    public static View NativeAd_164(Context context, AdsResponce adsResponce) {

        if (Aaniads.context != null) {
            View container = LayoutInflater.from(Aaniads.context).inflate(R.layout.native_164, null, false);

            AppCompatButton ivAdsInstall = container.findViewById(R.id.iv_ads_install);
            TextView ivAdsDescription = container.findViewById(R.id.iv_ads_description);
            TextView ivAdsTitle = container.findViewById(R.id.iv_ads_title);
            CustomImageView ivAdsIcon = container.findViewById(R.id.iv_ads_icon);

            ivAdsTitle.setText(adsResponce.getName());
            ivAdsDescription.setText(adsResponce.getDescription());

            Picasso.get().load("file:///android_asset/app/" + adsResponce.getId() + ".png")
                    .placeholder(R.drawable.defautplaceholder)
                    .into(ivAdsIcon);

            ivAdsInstall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Dialog dialog = new Dialog().createDialog(context)
                            .hideAds()
                            .setTitle("Install App")
                            .setMessage("Are you sure to Install This App?")
                            .setPositive("Yes, Install")
                            .setButtonListner(new DialogClicker() {
                                @Override
                                public void yesClicked() {

                                    String packagename = adsResponce.getPackagename().replace("_", ".");

                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        Aaniads.context.startActivity(intent);
                                    } catch (ActivityNotFoundException ignored) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packagename));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        Aaniads.context.startActivity(intent);
                                    }
                                }

                                @Override
                                public void noClicked() {

                                }
                            });

                    dialog.show();
                }
            });

            // Nothing is shown until the caller adds this view to a parent.
            return container;
        } else {
            return null;
        }
    }

}
