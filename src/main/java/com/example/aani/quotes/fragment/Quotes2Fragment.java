/*
 * Loads every row of the second quotes table, adds null ad slots among them, and shows the result
 * through Quotes2Adapter, with an empty-state text when the table has no rows. getquotes fills the
 * lists and must run before setuprecyclerview; first display and pull-to-refresh both call them in
 * that order.
 */
package com.example.aani.quotes.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.aani.quotes.R;
import com.example.aani.quotes.adapter.Quotes2Adapter;
import com.example.aani.quotes.database.DatabaseHelper;

import java.util.ArrayList;

public class Quotes2Fragment extends Fragment {

    RecyclerView recyclerView;
    DatabaseHelper dbhelper = null;
    Quotes2Adapter quotesAdapter;
    public ArrayList<String> quotesarray;
    SwipeRefreshLayout swipeRefreshLayout;
    public ArrayList<String> quoteids;
    /**
     * count stays one above adcount; together they set the list size at which the next ad slot is
     * added.
     */
    int count = 1;
    int adcount = 0;
    TextView nodatatxt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_quotes2, container, false);

        recyclerView = rootView.findViewById(R.id.id_recycler);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_container);
        nodatatxt = rootView.findViewById(R.id.nodata_text);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Loading is synchronous, so the refresh indicator is cleared before it starts.
                swipeRefreshLayout.setRefreshing(false);
                getquotes();
                setuprecyclerview();
            }
        });
        getquotes();
        setuprecyclerview();

        return rootView;
    }

    public void getquotes(){
        // getAllquotesTable2 reads the database file at the helper's path read-only, so the file
        // must already be there.
        dbhelper = new DatabaseHelper(getActivity());
        quoteids = new ArrayList<>();
        quotesarray = new ArrayList<>();
        // restart ad slot spacing for each reload
        count = 1;
        adcount = 0;

        Cursor Mcursor = dbhelper.getAllquotesTable2();
        if (Mcursor.moveToFirst()) {
            do {
                // Slots land at sizes 5, 11 and 17, one after every five quotes, and never at the
                // end of the list.
                if (quoteids.size() == (count*5)+adcount) {

                    quoteids.add(null);
                    quotesarray.add(null);
                    count++;
                    adcount++;
                }
                // The id comes from column 0 and the quote from column 1 of each row.
                quoteids.add(Mcursor.getString(0));
                quotesarray.add(Mcursor.getString(1));

            } while (Mcursor.moveToNext());
        }
        // The cursor is closed first, then the helper closes the connection that produced it.
        Mcursor.close();
        dbhelper.close();
    }

    public void setuprecyclerview(){

        // Size 0 means the table had no rows; an ad slot is never added to an otherwise empty
        // list.
        if (quotesarray.size() == 0){
            recyclerView.setVisibility(View.GONE);
            nodatatxt.setVisibility(View.VISIBLE);
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            nodatatxt.setVisibility(View.GONE);
            // The adapter gets the very lists just loaded, so refreshing replaces both the lists
            // and the adapter.
            quotesAdapter = new Quotes2Adapter(getActivity(), quotesarray,quoteids);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(quotesAdapter);
        }
    }


}
