/*
 * Exercises the ad library inside the started app. Each ad form is built into a fresh slot, its
 * shown title is matched back to an entry of the loaded ad list, and its install path is followed
 * to the store listing it opens. Other tests install fake packages to show that installed apps
 * drop out, and turn ad blocking on to show that every form hides. The rest cover the
 * interstitial's callbacks, the confirm dialog builder and the small Util helpers. Callbacks
 * append to one list so their order can be checked.
 */
package com.example.aaniads;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.aani.quotes.MainActivity;
import com.example.aaniads.i.DialogClicker;
import com.example.aaniads.i.InterstialListner;
import com.example.aaniads.util.Util;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bundled ad library, in the started app. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    MainActivity activity;
    Application app;
    RelativeLayout slot;
    /**
     * Each recording callback appends its name here, in the order it fires.
     */
    List<String> calls = new ArrayList<>();

    @Before
    public void start() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        app = RuntimeEnvironment.getApplication();
        // A fresh, empty layout for each test to build an ad into.
        slot = new RelativeLayout(activity);
    }

    @After
    public void unblock() {
        // Isblock is static, so it is cleared after each test to keep one test's ad block out of
        // the next.
        Aaniads.Isblock = false;
    }

    AdsResponce ad(View view) {
        // The shown title is the only link from a view back to its ad; the first list entry with
        // that name is returned.
        String title = ((TextView) view.findViewById(R.id.iv_ads_title)).getText().toString();
        for (AdsResponce ad : Aaniads.myModel) {
            if (ad.getName().equals(title)) {
                return ad;
            }
        }
        throw new AssertionError("no ad titled " + title);
    }

    /** Install, then Yes on the confirm dialog; returns the listing that was opened. */
    String install(View view) {
        view.findViewById(R.id.iv_ads_install).performClick();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Install App", ((TextView) confirm.findViewById(R.id.title)).getText().toString());
        confirm.findViewById(R.id.card_yes).performClick();
        // The listing that was opened is read back as the started activity's data URI.
        return shadowOf(app).getNextStartedActivity().getDataString();
    }

    void installPackage(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        // The shadow package manager then reports the package as installed.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void adRowShowsAnAdWhoseInstallOpensTheStoreListing() {
        RecyclerView list = activity.findViewById(com.example.aani.quotes.R.id.id_recycler);
        // Position 5 is the first ad row; scrolling and idling bind it.
        list.scrollToPosition(5);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(5).itemView;
        AdsResponce ad = ad(row);
        assertEquals(ad.getDescription(), ((TextView) row.findViewById(R.id.iv_ads_description)).getText().toString());
        // Half a second of looper time lets the icon load before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotNull(((ImageView) row.findViewById(R.id.iv_ads_icon)).getDrawable());
        assertEquals("market://details?id=" + ad.getPackagename(), install(row));
    }

    @Test
    public void withoutAStoreAppInstallOpensTheWebListing() {
        // checkActivities makes starting an unresolved activity fail. With only an https handler
        // added, the store scheme finds none, and the web listing is opened instead.
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);

        Base_aani_native.NativeAd_310(activity, slot);
        AdsResponce ad = ad(slot);
        AppCompatRatingBar rating = slot.findViewById(R.id.app_ratting);
        // The rating bar shows the ad's rating string parsed as a float.
        assertEquals(Float.parseFloat(ad.getRating()), rating.getRating(), 0.01);
        assertEquals("https://play.google.com/store/apps/details?id=" + ad.getPackagename(), install(slot));
    }

    @Test
    public void everyAdFormShowsItsAdAndInstalls() {
        Base_aani_native.NativeAd_135(activity, slot);
        assertEquals("market://details?id=" + ad(slot).getPackagename(), install(slot));

        AdsResponce given = Aaniads.myModel.get(2);
        // This form takes the ad to show instead of picking one.
        View built = Base_aani_native.NativeAd_164(activity, given);
        assertEquals(given, ad(built));
        assertEquals("market://details?id=" + given.getPackagename(), install(built));
        // A stored package name writes its dots as underscores.
        AdsResponce stored = new AdsResponce("3", "n", "d", "4", "com_example_aani_wordpuzzle");
        assertEquals("market://details?id=com.example.aani.wordpuzzle", install(Base_aani_native.NativeAd_164(activity, stored)));

        List<AdsResponce> installed = new ArrayList<>();
        RelativeLayout callbackSlot = new RelativeLayout(activity);
        // The callback form hands the ad to the callback on Yes, before the listing opens.
        Base_aani_native.NativeAd_164(callbackSlot, installed::add);
        String listing = install(callbackSlot);
        assertEquals(Arrays.asList(ad(callbackSlot)), installed);
        assertEquals("market://details?id=" + installed.get(0).getPackagename(), listing);
    }

    View firstItem(View strip) {
        // Laying the strip out at 2000 by 400 makes the horizontal list create its first child,
        // which getChildAt(0) reads.
        strip.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 2000, 400);
        return ((RecyclerView) strip.findViewById(R.id.item_recyler_ads)).getChildAt(0);
    }

    @Test
    public void horizontalStripListsAdsAndInstallOpensTheListingDirectly() {
        Base_aani_native.Native_horizontal(activity, slot);
        RecyclerView strip = slot.findViewById(R.id.item_recyler_ads);
        // All four ads fill the strip when none of their apps is installed.
        assertEquals(4, strip.getAdapter().getItemCount());
        View item = firstItem(strip);
        String name = ((TextView) item.findViewById(R.id.tv_item_name)).getText().toString();
        // The strip's install button opens the listing with no confirm dialog.
        item.findViewById(R.id.iv_ads_install).performClick();
        String opened = shadowOf(app).getNextStartedActivity().getDataString();
        for (AdsResponce ad : Aaniads.myModel) {
            if (ad.getName().equals(name)) {
                assertEquals("market://details?id=" + ad.getPackagename(), opened);
            }
        }

        // A given list sets the item count; an empty list builds no view at all.
        View built = Base_aani_native.Native_horizontal(activity, Aaniads.myModel.subList(0, 2));
        assertEquals(2, ((RecyclerView) built.findViewById(R.id.item_recyler_ads)).getAdapter().getItemCount());
        assertNull(Base_aani_native.Native_horizontal(activity, new ArrayList<>()));

        // A stored package name writes its dots as underscores.
        AdsResponce stored = new AdsResponce("2", "n", "d", "4", "com_example_aani_notes");
        firstItem(Base_aani_native.Native_horizontal(activity, Arrays.asList(stored))).findViewById(R.id.iv_ads_install).performClick();
        assertEquals("market://details?id=com.example.aani.notes", shadowOf(app).getNextStartedActivity().getDataString());
    }

    InterstialListner recorder() {
        return new InterstialListner() {
            public void onAdCloseClick() {
                calls.add("close");
            }

            public void onAdInstallClick() {
                calls.add("install");
            }

            public void onAdFailedClick() {
                calls.add("failed");
            }
        };
    }

    @Test
    public void interstitialReportsCloseInstallAndFailure() {
        new Base_aani_interstial().ShowInterstial(activity, recorder());
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        ViewGroup layout = (ViewGroup) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        // The close button is the layout's first child; pressing it dismisses the dialog and
        // reports close.
        layout.getChildAt(0).performClick();
        assertFalse(shown.isShowing());

        new Base_aani_interstial().ShowInterstial(activity, recorder());
        shown = ShadowDialog.getLatestDialog();
        View ad = ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        // Install on the ad inside the dialog dismisses the dialog and reports install.
        assertTrue(install(ad).startsWith("market://details?id="));
        assertFalse(shown.isShowing());

        // With the ad list emptied there is no ad, so the third call reports failed and shows
        // nothing.
        Aaniads.myModel.clear();
        new Base_aani_interstial().ShowInterstial(activity, recorder());
        assertEquals(Arrays.asList("close", "install", "failed"), calls);
    }

    @Test
    public void adBlockHidesEverySlotAndFailsTheInterstitial() {
        // After Util.MojKaro, each form leaves the shared slot hidden and empty, and the
        // interstitial fails without a dialog.
        Util.MojKaro();
        Base_aani_native.NativeAd_164(activity, slot);
        Base_aani_native.NativeAd_310(activity, slot);
        Base_aani_native.NativeAd_135(activity, slot);
        Base_aani_native.Native_horizontal(activity, slot);
        assertEquals(View.GONE, slot.getVisibility());
        assertEquals(0, slot.getChildCount());
        new Base_aani_interstial().ShowInterstial(activity, recorder());
        assertEquals(Arrays.asList("failed"), calls);
    }

    @Test
    public void installedAppsAreLeftOutOfTheAds() {
        for (int i = 0; i < 3; i++) {
            // Three of the four advertised apps are installed, leaving one candidate.
            installPackage(Aaniads.myModel.get(i).getPackagename());
        }
        AdsResponce left = Aaniads.myModel.get(3);
        for (int i = 0; i < 5; i++) {
            // All five draws return the one remaining ad, because installed apps are filtered out
            // before the random pick.
            assertEquals(left, Aaniads.getdata());
        }
        assertEquals(Arrays.asList(left), Aaniads.get4data());

        // Underscores in a stored package name stand for dots.
        List<AdsResponce> ads = new ArrayList<>(Arrays.asList(
                new AdsResponce("9", "n", "d", "1", left.getPackagename().replace(".", "_"))));
        installPackage(left.getPackagename());
        // Refactor filters the given list against installed packages, reading underscores as dots;
        // once the last app is installed, getdata has nothing and the slot is hidden.
        assertTrue(Util.Refactor(app, ads).isEmpty());
        assertNull(Aaniads.getdata());
        Base_aani_native.NativeAd_164(activity, slot);
        assertEquals(View.GONE, slot.getVisibility());
    }

    @Test
    public void dialogBuilderShowsItsSettingsAndReportsClicks() {
        DialogClicker clicker = new DialogClicker() {
            public void yesClicked() {
                calls.add("yes");
            }

            public void noClicked() {
                calls.add("no");
            }
        };
        Dialog dialog = new Dialog().createDialog(activity).setTitle("Rate us").setMessage("Enjoying it?")
                .setPositive("Sure").setNegative("Later").setColor(com.example.aani.quotes.R.color.colorAccent)
                .setCancelable(false).setButtonListner(clicker);
        // The dialog carries one ad view in frame_native_164 until hideAds hides that frame.
        assertEquals(1, ((ViewGroup) dialog.dialog.findViewById(R.id.frame_native_164)).getChildCount());
        dialog.hideAds().setFontface(R.font.dialog_font);
        dialog.show();
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        // setCancelable(false) carries through to the shown dialog.
        assertFalse(shadowOf(shown).isCancelable());
        assertEquals(View.GONE, shown.findViewById(R.id.frame_native_164).getVisibility());
        assertEquals("Rate us", ((TextView) shown.findViewById(R.id.title)).getText().toString());
        assertEquals("Enjoying it?", ((TextView) shown.findViewById(R.id.msg)).getText().toString());
        assertEquals("Sure", ((TextView) shown.findViewById(R.id.yes)).getText().toString());
        assertEquals("Later", ((TextView) shown.findViewById(R.id.no)).getText().toString());
        // setColor colours the Yes card's background.
        assertEquals(activity.getColor(com.example.aani.quotes.R.color.colorAccent),
                ((CardView) shown.findViewById(R.id.card_yes)).getCardBackgroundColor().getDefaultColor());
        assertNotNull(((TextView) shown.findViewById(R.id.title)).getTypeface());
        // No dismisses the dialog and calls noClicked.
        shown.findViewById(R.id.card_no).performClick();
        assertFalse(shown.isShowing());

        // Yes on a dialog with a listener calls yesClicked.
        new Dialog().createDialog(activity).setButtonListner(clicker).dialog.findViewById(R.id.card_yes).performClick();
        assertEquals(Arrays.asList("no", "yes"), calls);

        // Yes on a dialog with no listener finishes the activity.
        new Dialog().createDialog(activity).dialog.findViewById(R.id.card_yes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void utilHelpersWork() {
        String[] array = {"a", "b", "c"};
        // getRandom returns one of the array's elements.
        assertTrue(Arrays.asList(array).contains(Util.getRandom(array)));
        assertEquals("", Util.getRandom(new String[0]));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(7, new Notification());
        // CancelNotification removes the posted notification with id 7.
        Util.CancelNotification(app, 7);
        assertEquals(0, shadowOf(manager).size());

        Util.getDeviceSuperInfo();
        // The logged device info includes the SDK level the test runs at.
        assertTrue(ShadowLog.getLogsForTag("adsdev | Device Info > ").get(0).msg.contains("OS API Level: 35"));
    }

    @Test
    public void customImageViewStaysSquare() {
        CustomImageView icon = new CustomImageView(activity);
        icon.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        // Offered 200 by 50, the view measures 50 by 50, so its width follows the height in this
        // case.
        assertEquals(50, icon.getMeasuredWidth());
        assertEquals(50, icon.getMeasuredHeight());
    }
}
