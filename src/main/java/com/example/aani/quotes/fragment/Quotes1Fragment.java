/*
 * Loads every row of the first quotes table into two aligned lists, adds null entries as ad slots,
 * and hands both lists to Quotes1Adapter. getquotes must run before setuprecyclerview, which reads
 * the lists; onCreateView and the pull-to-refresh listener both call them in that order. A tips
 * banner stays visible until it is first touched, and that choice is saved in the "tips"
 * preferences under "istips".
 */
package com.example.aani.quotes.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.aani.quotes.R;
import com.example.aani.quotes.adapter.Quotes1Adapter;
import com.example.aani.quotes.database.DatabaseHelper;

import java.util.ArrayList;

public class Quotes1Fragment extends Fragment {

    RecyclerView recyclerView;
    DatabaseHelper dbhelper = null;
    Quotes1Adapter quotesAdapter;
    public ArrayList<String> quotesarray;
    SwipeRefreshLayout swipeRefreshLayout;
    public ArrayList<String> quoteids;
    /**
     * count is always adcount + 1, and the next ad slot is due at list size count*5 + adcount.
     */
    int count = 1;
    int adcount = 0;
    TextView nodatatxt;
    LinearLayout tips;
    SharedPreferences sp;
    SharedPreferences.Editor editor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_quotes1, container, false);

        sp =getActivity().getSharedPreferences("tips", Context.MODE_PRIVATE);

        recyclerView = rootView.findViewById(R.id.id_recycler);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_container);
        nodatatxt = rootView.findViewById(R.id.nodata_text);
        tips = rootView.findViewById(R.id.tips_layout);

        // The default is true, so the tips banner shows until the touch handler has stored false.
        if (sp.getBoolean("istips",true)) {
            tips.setVisibility(View.VISIBLE);
        }else {
            tips.setVisibility(View.GONE);
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
           public void onRefresh() {
                // The reload below runs synchronously on this thread, so the spinner is stopped
                // straight away.
                swipeRefreshLayout.setRefreshing(false);
               getquotes();
               setuprecyclerview();
            }
        });
        getquotes();
        setuprecyclerview();

        tips.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                tips.setVisibility(View.GONE);
                editor =sp.edit();
                editor.putBoolean("istips",false);
                // commit writes synchronously, so the flag is saved before the touch is handled
                // further.
                editor.commit();
                // Returning false leaves the touch unconsumed, so it is handled as usual after the
                // banner is hidden.
                return false;
            }
        });

        return rootView;
    }

    public void getquotes(){
        // A fresh helper is made on each load and closed at the end; getAllquotesTable1 opens the
        // database file read-only from its path, so that file must already be in place.
        dbhelper = new DatabaseHelper(getActivity());
        quoteids = new ArrayList<>();
        quotesarray = new ArrayList<>();
        // restart ad slot spacing for each reload
        count = 1;
        adcount = 0;

        Cursor Mcursor = dbhelper.getAllquotesTable1();
        if (Mcursor.moveToFirst()) {
            do {

                // A null slot is inserted when the list size reaches count*5+adcount. Starting
                // from count 1 and adcount 0, this fires at sizes 5, 11 and 17, so each ad follows
                // five quotes. Because the check runs before a row is added, an ad never ends the
                // list.
                if (quoteids.size() == (count*5)+adcount) {
                        quoteids.add(null);
                        quotesarray.add(null);
                        count++;
                        adcount++;
                }
                // Column 0 is taken as the id and column 1 as the text, by their position in the
                // query's result.
                quoteids.add(Mcursor.getString(0));
                quotesarray.add(Mcursor.getString(1));

            } while (Mcursor.moveToNext());
        }
        // The cursor is closed before the helper closes the connection behind it.
        Mcursor.close();
        dbhelper.close();
    }

    public void setuprecyclerview(){

        // Empty only when the table has no rows, because an ad slot is added only just before a
        // row.
        if (quotesarray.size() == 0){
            recyclerView.setVisibility(View.GONE);
            nodatatxt.setVisibility(View.VISIBLE);
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            nodatatxt.setVisibility(View.GONE);
            // Each reload builds a new adapter over the new lists and replaces the old one.
            quotesAdapter = new Quotes1Adapter(getActivity(), quotesarray,quoteids);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(quotesAdapter);
        }
    }

}
