/*
 * Shows the favourite quotes in a RecyclerView, with a native ad row wherever the quote list holds
 * null. Three lists (quote text, quote id, category id) are read at the same adapter position, so
 * they must stay the same length and order. Binding fills each quote row and wires its toolbar
 * buttons to CommonUtil helpers for background, text colour, font, text size, saving, copying and
 * sharing. Tapping the favourite button deletes the quote from the database and from all three
 * lists, then rebinds the whole list.
 */
package com.example.aani.quotes.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.example.aani.quotes.CommonUtil;
import com.example.aani.quotes.R;
import com.example.aani.quotes.database.DatabaseHelper;
import com.example.aaniads.Base_aani_interstial;
import com.example.aaniads.Base_aani_native;
import com.example.aaniads.i.InterstialListner;

import java.util.ArrayList;

public class FavouriteAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * These lists are read by adapter position, and quotesarray also sets the row type: a null
     * entry is an ad row, and the id lists are not read at that position.
     */
    ArrayList<String> quotesarray, quoteidsarray;
    /**
     * Category id for each row, kept as a numeric string. It picks the row label and is passed,
     * with the quote id, to the favourite lookup and delete.
     */
    ArrayList<String> tidarray;

    DatabaseHelper dbhelper;
    CommonUtil commonUtil;
    Base_aani_interstial baseAaniInterstial;
    Base_aani_native aaniNative;

    /**
     * Stores the caller's list objects themselves, so the removals made when a favourite is
     * dropped also change the caller's lists.
     */
    public FavouriteAdapter(Context context, ArrayList<String> quotesarray, ArrayList<String> quoteidsarray, ArrayList<String> tidarray) {
        this.context = context;
        this.quotesarray = quotesarray;
        this.quoteidsarray = quoteidsarray;
        this.tidarray = tidarray;
        dbhelper = new DatabaseHelper(context);
        commonUtil = new CommonUtil(context);
        baseAaniInterstial = new Base_aani_interstial();
        aaniNative = new Base_aani_native();

    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 inflates the ad layout and type 2 the quote layout, matching the values from
        // getItemViewType; any other type reaches the null return.
        switch (viewType) {
            case 1:
                View adsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bigads_nativelayout, parent, false);
                return new AdsViewHolder(adsView);
            case 2:
                View quoteView = LayoutInflater.from(parent.getContext()).inflate(R.layout.quotes_list, parent, false);
                return new MyViewHolder(quoteView);
        }
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Branches on the holder's own view type, so each cast matches the holder class built in
        // onCreateViewHolder.
        if (holder.getItemViewType() == 1) {
            aaniNative.NativeAd_164(context, ((AdsViewHolder) holder).frame);

        } else if (holder.getItemViewType() == 2) {
            // Ids are stored as strings and parsed on every bind; a non-numeric entry throws
            // NumberFormatException here.
            final int tid = Integer.parseInt(tidarray.get(position));
            final int qid = Integer.parseInt(quoteidsarray.get(position));
            final MyViewHolder myholder = (MyViewHolder) holder;
            // A recycled holder may still show its seek bar from an earlier row, so the bar is
            // hidden on every bind.
            myholder.sizeseek.setVisibility(View.GONE);
            final String quote = quotesarray.get(position);
            myholder.text.setText(quote);
            // Category id 1 shows the label Quotes1; any other id, such as 2, shows Quotes2.
            if (tid == 1) {
                myholder.catname.setText("Quotes1");
            } else {
                myholder.catname.setText("Quotes2");
            }


            // The icon is read from the database for this category and quote id on every bind, so
            // it follows changes made elsewhere.
            if (commonUtil.quote_is_favourite(tid, qid)) {
                myholder.favourite.setImageResource(R.drawable.fav);
            } else {
                myholder.favourite.setImageResource(R.drawable.unfav);
            }

            // Marks the text view as holding transient state, which RecyclerView takes into
            // account before reusing the view; this call is what the JELLY_BEAN requirement on
            // this method covers.
            myholder.text.setHasTransientState(true);

            // Every bind replaces all the listeners, and each one captures this bind's position,
            // ids and quote text.
            myholder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Each toolbar action hides the size bar first, so the bar closes when another
                    // control is used.
                    myholder.sizeseek.setVisibility(View.GONE);
                    commonUtil.change_background(myholder.text);
                }
            });

            // Toggles the size bar between shown and hidden.
            myholder.size.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myholder.sizeseek.getVisibility() == View.VISIBLE)
                        myholder.sizeseek.setVisibility(View.GONE);
                    else {
                        myholder.sizeseek.setVisibility(View.VISIBLE);
                    }
                }
            });
            myholder.sizeseek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // Progress is offset by 12, so progress 0 gives 12sp and progress 20 gives
                    // 32sp.
                    myholder.text.setTextSize(i + 12);

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });


            myholder.fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myholder.sizeseek.setVisibility(View.GONE);

                    // The interstitial is requested before the favourite check, and its callbacks
                    // are empty, so the removal below runs at once rather than after the ad
                    // closes.
                    baseAaniInterstial.ShowInterstial(context, new InterstialListner() {
                        @Override
                        public void onAdInstallClick() {

                        }

                        @Override
                        public void onAdFailedClick() {

                        }

                        @Override
                        public void onAdCloseClick() {

                        }
                    });

                    // When the lookup returns false, nothing is changed and no toast is shown.
                    if (commonUtil.quote_is_favourite(tid, qid)) {
                        myholder.favourite.setImageResource(R.drawable.unfav);
                        dbhelper.deleteFavData(tid, qid);
                        // The same index is removed from all three lists so they stay aligned, and
                        // notifyDataSetChanged rebinds every row so the rows after it pick up
                        // their shifted positions.
                        quotesarray.remove(position);
                        tidarray.remove(position);
                        quoteidsarray.remove(position);
                        Toast.makeText(context, "Remove from Favourite List", Toast.LENGTH_SHORT).show();

                        notifyDataSetChanged();

                    }
                }
            });


            myholder.color.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myholder.sizeseek.setVisibility(View.GONE);
                    // Opens the colour dialog with white and with both the quote text and the
                    // category label views.
                    commonUtil.colordailog(context, "Change Text Color", Color.WHITE, myholder.text, myholder.catname);
                }
            });


            myholder.type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myholder.sizeseek.setVisibility(View.GONE);
                    commonUtil.change_typeface(myholder.text);
                }
            });

            myholder.down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myholder.sizeseek.setVisibility(View.GONE);
                    // Saves from the quote's TextView rather than from the string, and the toast
                    // is shown straight after the call without checking any result.
                    commonUtil.saveImageFromView(myholder.text);
                    Toast.makeText(context, "Image Saved", Toast.LENGTH_SHORT).show();
                }
            });


            myholder.copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myholder.sizeseek.setVisibility(View.GONE);
                    // Copies the stored quote string, not the text view.
                    commonUtil.copy_text_clipboarc(quote);
                }
            });

            myholder.share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myholder.sizeseek.setVisibility(View.GONE);
                    commonUtil.showShareDailog(myholder.text);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the null ad entries, since each one takes a row.
        return quotesarray.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is an ad row (type 1) and any non-null text is a quote row (type 2).
        if (quotesarray.get(position) == null)
            return 1;
        else if (quotesarray.get(position) != null)
            return 2;
        else return -1;

    }

    /**
     * Holder for a quote row: the quote text and category label, the favourite icon, the toolbar
     * button containers and the text-size seek bar.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView catname, text;
        ImageView favourite;
        ImageView download;
        LinearLayout fav, type, color, down, copy, share, size;
        SeekBar sizeseek;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.txt);
            catname = itemView.findViewById(R.id.q_name);

            favourite = itemView.findViewById(R.id.favourite);
            download = itemView.findViewById(R.id.download);

            fav = itemView.findViewById(R.id.fav_img);
            type = itemView.findViewById(R.id.font_img);
            color = itemView.findViewById(R.id.color_img);
            down = itemView.findViewById(R.id.down_img);
            copy = itemView.findViewById(R.id.copy_img);
            share = itemView.findViewById(R.id.share_img);
            size = itemView.findViewById(R.id.font_size_img);
            sizeseek = itemView.findViewById(R.id.seekbar);

        }
    }

    /**
     * Holder for an ad row; frame is the container handed to the native ad call on bind.
     */
    public class AdsViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout frame;

        public AdsViewHolder(@NonNull View itemView) {
            super(itemView);
            frame = itemView.findViewById(R.id.amNative);
        }
    }
}
