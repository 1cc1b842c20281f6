/*
 * Carries out the actions of a quote row: it looks up a quote's favourite state in FavouriteTable,
 * steps the background colour and typeface through fixed lists, and offers a colour picker dialog.
 * It also saves the drawn quote as a PNG, copies the text to the clipboard and opens a share
 * chooser. The background and typeface indexes are the only state, kept per instance; each other
 * call works from its arguments and the context given at construction.
 */
package com.example.aani.quotes;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.util.Log;
import android.widget.TextView;

import com.example.aani.quotes.database.DatabaseHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The work behind the buttons of a quote row: favourite state, styling, saving, copying and
 * sharing a quote.
 */
public class CommonUtil {

    Context context;
    /**
     * Both indexes start at -1, so the first call moves to entry 0.
     */
    int background = -1;
    int typeface = -1;

    int[] backgrounds = {R.color.quote_bg_1, R.color.quote_bg_2, R.color.quote_bg_3, R.color.quote_bg_4};
    Typeface[] typefaces = {Typeface.SERIF, Typeface.MONOSPACE, Typeface.DEFAULT};

    public CommonUtil(Context context) {
        this.context = context;
    }

    public boolean quote_is_favourite(int tid, int qid) {
        // FavouriteTable columns: 0 tid, 1 qid, 2 quotes.
        DatabaseHelper helper = new DatabaseHelper(context);
        // Scans every favourite row. A quote counts only when both tid and qid match, so the same
        // qid in the other quotes table is a different quote.
        Cursor cursor = helper.getFavouriteQuotes();
        try {
            while (cursor.moveToNext()) {
                if (cursor.getInt(0) == tid && cursor.getInt(1) == qid) {
                    return true;
                }
            }
            return false;
        } finally {
            cursor.close();
            helper.close();
        }
    }

    public void change_background(TextView text) {
        // Wraps around the four colours: from -1 the first tap gives index 0, and after index 3
        // the next tap gives (3 + 1) % 4 = 0.
        background = (background + 1) % backgrounds.length;
        text.setBackgroundColor(context.getResources().getColor(backgrounds[background]));
    }

    public void colordailog(Context context, String title, int color, TextView text, TextView label) {
        final String[] colors = context.getResources().getStringArray(R.array.text_colors);
        int checked = -1;
        // Marks the entry equal to the current colour. With no match, checked stays -1 and nothing
        // is preselected; if two entries match, the later one wins.
        for (int i = 0; i < colors.length; i++) {
            if (Color.parseColor(colors[i]) == color) {
                checked = i;
            }
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(colors, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int picked = Color.parseColor(colors[which]);
                        text.setTextColor(picked);
                        // label is optional; when it is given, it is recoloured along with the
                        // quote.
                        if (label != null) {
                            label.setTextColor(picked);
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public void change_typeface(TextView text) {
        typeface = (typeface + 1) % typefaces.length;
        text.setTypeface(typefaces[typeface]);
    }

    public void saveImageFromView(TextView text) {
        // The bitmap takes the view's current size, so the view must already be laid out;
        // Bitmap.createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(text.getWidth(), text.getHeight(), Bitmap.Config.ARGB_8888);
        text.draw(new Canvas(bitmap));
        try {
            // createTempFile gives each save its own name, so earlier images are not overwritten.
            File file = File.createTempFile("quote_", ".png", context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            FileOutputStream output = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            output.close();
        } catch (IOException e) {
            Log.e("CommonUtil", "Image not saved", e);
        }
    }

    public void copy_text_clipboarc(String quote) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("quote", quote));
    }

    public void showShareDailog(TextView text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text.getText().toString());
        context.startActivity(Intent.createChooser(intent, "Share Quote"));
    }
}
