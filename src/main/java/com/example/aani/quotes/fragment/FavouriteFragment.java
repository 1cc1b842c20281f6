package com.example.aani.quotes.fragment;

import android.database.Cursor;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.aani.quotes.adapter.FavouriteAdapter;
import com.example.aani.quotes.database.DatabaseHelper;

import java.util.ArrayList;

/**
 * Lists the quotes stored in FavouriteTable, with an ad slot after every five. It is the Quotes2
 * screen (layout, swipe to reload, no-data text) read from the favourites instead.
 */
public class FavouriteFragment extends Quotes2Fragment {

    public ArrayList<String> tids;

    @Override
    public void getquotes() {
        dbhelper = new DatabaseHelper(getActivity());
        quoteids = new ArrayList<>();
        quotesarray = new ArrayList<>();
        tids = new ArrayList<>();
        count = 1;
        adcount = 0;

        // FavouriteTable columns: 0 tid, 1 qid, 2 quotes.
        Cursor Mcursor = dbhelper.getFavouriteQuotes();
        while (Mcursor.moveToNext()) {
            // The same ad slot spacing as the quote lists: one after every five quotes.
            if (quoteids.size() == (count * 5) + adcount) {
                tids.add(null);
                quoteids.add(null);
                quotesarray.add(null);
                count++;
                adcount++;
            }
            tids.add(Mcursor.getString(0));
            quoteids.add(Mcursor.getString(1));
            quotesarray.add(Mcursor.getString(2));
        }
        Mcursor.close();
        dbhelper.close();
    }

    @Override
    public void setuprecyclerview() {
        if (quotesarray.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            nodatatxt.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            nodatatxt.setVisibility(View.GONE);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(new FavouriteAdapter(getActivity(), quotesarray, quoteids, tids));
        }
    }
}
