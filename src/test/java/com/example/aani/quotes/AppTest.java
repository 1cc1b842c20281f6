/*
 * Drives the app through real clicks on its rows and tabs. It checks results in three places: the
 * views, the database file the app copied, and the Robolectric shadows for toasts, dialogs, the
 * clipboard and started activities. Helpers lay the list out large enough to bind every row and
 * read the database on their own connections. They also count the app's connections still open,
 * which several tests expect to be zero after a screen loads.
 */
package com.example.aani.quotes;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.aaniads.Aaniads;
import com.example.aaniads.MyApplication;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The quotes app, started through its launcher activity as a user starts it. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    MainActivity activity;

    @Before
    public void start() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // setup runs the activity through create, start and resume, so the first screen is showing
        // before each test.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    RecyclerView list() {
        RecyclerView list = activity.findViewById(R.id.id_recycler);
        // A layout 20000 pixels tall binds every row at once; without it,
        // findViewHolderForAdapterPosition returns null for rows off screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        return list;
    }

    View row(int position) {
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    String text(View row) {
        return ((TextView) row.findViewById(R.id.txt)).getText().toString();
    }

    int icon(View row) {
        ImageView favourite = row.findViewById(R.id.favourite);
        // The shadow records which drawable resource the icon was created from, which tells the
        // filled heart from the empty one.
        return shadowOf(favourite.getDrawable()).getCreatedFromResId();
    }

    SQLiteDatabase db() {
        // Opens the copied database directly and read-write, so tests can check or change it
        // without going through the app.
        return SQLiteDatabase.openDatabase(activity.getDatabasePath("data.sqlite").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    String first(String sql) {
        // try-with-resources closes both, so the test's own connections never add to
        // openConnections.
        try (SQLiteDatabase db = db(); Cursor cursor = db.rawQuery(sql, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** The connections to the app's database that are still open. */
    @SuppressWarnings("unchecked")
    int openConnections() throws Exception {
        // getActiveDatabases is hidden, so it is reached by reflection; only open connections to
        // data.sqlite are counted.
        Method active = SQLiteDatabase.class.getDeclaredMethod("getActiveDatabases");
        active.setAccessible(true);
        int open = 0;
        for (SQLiteDatabase db : (List<SQLiteDatabase>) active.invoke(null)) {
            if (db.isOpen() && db.getPath().equals(activity.getDatabasePath("data.sqlite").getPath())) {
                open++;
            }
        }
        return open;
    }

    void refresh() throws Exception {
        // The refresh listener is private; calling its onRefresh directly does what a swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipe_container))).onRefresh();
    }

    @Test
    public void startCopiesTheDatabaseOnceAndShowsQuotes1() throws Exception {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        assertEquals(MainActivity.class.getName(), activity.getPackageManager().resolveActivity(launch, 0).activityInfo.name);
        assertTrue(activity.getApplication() instanceof MyApplication);
        assertSame(activity.getApplication(), Aaniads.context);
        // The bundled ad list holds four ads.
        assertEquals(4, Aaniads.myModel.size());
        assertEquals(first("SELECT quote FROM quotestable1"), text(row(0)));
        // The connection opened before the copy is closed, as is each one that read the quotes.
        assertEquals(0, openConnections());

        // A later start keeps the copied file, and what was stored in it.
        row(0).findViewById(R.id.fav_img).performClick();
        // A second launch runs the database copy again; the favourite still being there shows the
        // file was not replaced.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("1", first("SELECT COUNT(*) FROM FavouriteTable"));
        assertEquals(R.drawable.fav, icon(row(0)));
    }

    @Test
    public void quotes1PutsAnAdRowAfterEveryFiveQuotesAndReloads() throws Exception {
        RecyclerView list = list();
        // With an ad row after every five quotes, 16 positions hold 14 quotes, with ads at 5 and
        // 11.
        assertEquals(16, list.getAdapter().getItemCount());
        for (int position : new int[]{5, 11}) {
            // View type 1 is the ad row, and its amNative slot holds the one ad view.
            assertEquals(1, list.getAdapter().getItemViewType(position));
            assertEquals(1, ((ViewGroup) row(position).findViewById(R.id.amNative)).getChildCount());
        }
        // Position 6 comes after five quotes and one ad row, so it is the sixth quote.
        assertEquals(first("SELECT quote FROM quotestable1 WHERE id = 6"), text(row(6)));

        try (SQLiteDatabase db = db()) {
            // Emptying the table and then refreshing must show the no-data text instead of the
            // list.
            db.execSQL("DELETE FROM quotestable1");
        }
        refresh();
        assertEquals(0, openConnections());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nodata_text).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.id_recycler).getVisibility());
    }

    @Test
    public void tipsHideWhenTouchedAndStayHidden() {
        View tips = activity.findViewById(R.id.tips_layout);
        assertEquals(View.VISIBLE, tips.getVisibility());
        long now = SystemClock.uptimeMillis();
        tips.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.GONE, tips.getVisibility());

        // Building a new activity shows that the hidden state outlives the activity that was
        // touched.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.tips_layout).getVisibility());
    }

    @Test
    public void quotes2ListsItsOwnTable() throws Exception {
        activity.findViewById(R.id.tab_quotes2).performClick();
        // Quotes2 follows the same layout of 14 quotes and two ad rows, read from quotestable2.
        assertEquals(16, list().getAdapter().getItemCount());
        assertEquals(first("SELECT quote FROM quotestable2"), text(row(0)));
        assertEquals(1, list().getAdapter().getItemViewType(5));
        assertEquals(0, openConnections());
    }

    @Test
    public void heartTogglesTheFavouriteAfterAskingForTheInterstitial() {
        row(0).findViewById(R.id.fav_img).performClick();
        // The heart brings up a dialog, yet the favourite is already stored and shown while that
        // dialog is open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(R.drawable.fav, icon(row(0)));
        assertEquals("Add to Favourite List", ShadowToast.getTextOfLatestToast());
        // The stored row is tid 1 for the Quotes1 table and qid 1 for the first quote, followed by
        // its text.
        assertEquals("1 1 " + text(row(0)), first("SELECT tid || ' ' || qid || ' ' || quotes FROM FavouriteTable"));

        // The same id in the other table is another quote.
        activity.findViewById(R.id.tab_quotes2).performClick();
        // Favourites match on tid and qid together, so qid 1 of quotestable2 starts out
        // unfavourited.
        assertEquals(R.drawable.unfav, icon(row(0)));
        row(0).findViewById(R.id.fav_img).performClick();
        assertEquals("2", first("SELECT COUNT(*) FROM FavouriteTable"));

        activity.findViewById(R.id.tab_quotes1).performClick();
        row(0).findViewById(R.id.fav_img).performClick();
        assertEquals(R.drawable.unfav, icon(row(0)));
        assertEquals("Remove from Favourite List", ShadowToast.getTextOfLatestToast());
        // Removing the Quotes1 favourite leaves only the Quotes2 one.
        assertEquals("2 1", first("SELECT tid || ' ' || qid FROM FavouriteTable"));
    }

    @Test
    public void favouritesScreenListsBothKindsAndUnfavouriteRemovesTheRow() throws Exception {
        activity.findViewById(R.id.tab_favourite).performClick();
        // With nothing stored, the favourites screen shows the no-data text and still closes its
        // connection.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nodata_text).getVisibility());
        assertEquals(0, openConnections());

        activity.findViewById(R.id.tab_quotes1).performClick();
        row(2).findViewById(R.id.fav_img).performClick();
        String quote1 = text(row(2));
        activity.findViewById(R.id.tab_quotes2).performClick();
        row(0).findViewById(R.id.fav_img).performClick();
        String quote2 = text(row(0));

        activity.findViewById(R.id.tab_favourite).performClick();
        // Two favourites give two rows and no ad row, since an ad comes only after five; they
        // appear in the order they were added.
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals(quote1, text(row(0)));
        // The q_name label comes from the row's tid.
        assertEquals("Quotes1", ((TextView) row(0).findViewById(R.id.q_name)).getText().toString());
        assertEquals(quote2, text(row(1)));
        assertEquals("Quotes2", ((TextView) row(1).findViewById(R.id.q_name)).getText().toString());

        // The colour picked applies to the label too on this screen.
        row(1).findViewById(R.id.color_img).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(Color.YELLOW, ((TextView) row(1).findViewById(R.id.q_name)).getCurrentTextColor());

        // Unfavouriting here removes the row from the list at once, not only from the table.
        row(0).findViewById(R.id.fav_img).performClick();
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals(quote2, text(row(0)));
        assertEquals("2", first("SELECT tid FROM FavouriteTable"));
    }

    @Test
    public void styleButtonsRestyleTheQuote() {
        View row = row(0);
        TextView quote = row.findViewById(R.id.txt);
        quote.performClick();
        // The first tap gives quote_bg_1 and the second quote_bg_2, because the background index
        // starts at -1.
        assertEquals(activity.getColor(R.color.quote_bg_1), ((ColorDrawable) quote.getBackground()).getColor());
        quote.performClick();
        assertEquals(activity.getColor(R.color.quote_bg_2), ((ColorDrawable) quote.getBackground()).getColor());

        SeekBar seekBar = row.findViewById(R.id.seekbar);
        row.findViewById(R.id.font_size_img).performClick();
        assertEquals(View.VISIBLE, seekBar.getVisibility());
        seekBar.setProgress(20);
        // A seek bar progress of 20 is expected to give a text size of 32 sp.
        assertEquals(32 * activity.getResources().getDisplayMetrics().scaledDensity, quote.getTextSize(), 0.01);
        row.findViewById(R.id.font_size_img).performClick();
        assertEquals(View.GONE, seekBar.getVisibility());

        row.findViewById(R.id.font_img).performClick();
        assertSame(Typeface.SERIF, quote.getTypeface());
        row.findViewById(R.id.font_img).performClick();
        assertSame(Typeface.MONOSPACE, quote.getTypeface());

        row.findViewById(R.id.color_img).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Change Text Color", shadowOf(dialog).getTitle().toString());
        // The quote's starting colour matches entry 0 of text_colors, so that entry is
        // preselected; picking entry 2 sets CYAN and closes the dialog.
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(2);
        assertEquals(Color.CYAN, quote.getCurrentTextColor());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void saveWritesThePngOfTheQuote() throws Exception {
        row(0).findViewById(R.id.down_img).performClick();
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        File[] saved = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        // Each save makes a new temporary file, so a fresh run holds exactly one; its first four
        // bytes are the start of the PNG signature.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        byte[] header = new byte[4];
        new FileInputStream(saved[0]).read(header);
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, header);
    }

    @Test
    public void copyPutsTheQuoteOnTheClipboard() {
        row(0).findViewById(R.id.copy_img).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(row(0)), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareOpensTheChooserWithTheQuote() {
        row(0).findViewById(R.id.share_img).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the plain-text send intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(send);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(text(row(0)), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
