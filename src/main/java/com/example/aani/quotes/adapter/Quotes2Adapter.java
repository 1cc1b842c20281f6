/*
 * Shows a list that mixes quote rows with native ad rows, where a null entry in quoteidsarray
 * marks an ad slot. getItemViewType maps a null id to type 1 (ad) and any other id to type 2
 * (quote), onCreateViewHolder inflates the matching layout, and onBindViewHolder either fills the
 * ad frame or wires the quote row's tools. The two lists are read at the same position, so they
 * must be the same length and stay aligned. Favourite state is read through CommonUtil and written
 * through DatabaseHelper, both with the fixed first argument 2.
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

public class Quotes2Adapter extends RecyclerView.Adapter {

    Context context;
    DatabaseHelper dbhelper;
    /**
     * Quote texts, one per row, with null at ad positions; its size is the item count.
     */
    ArrayList<String> quotesarray;
    CommonUtil commonUtil;
    /**
     * Ids parallel to quotesarray, kept as strings; a null here is what makes a row an ad.
     */
    ArrayList<String> quoteidsarray;
    /**
     * One interstitial helper and one native-ad helper are shared by every row this adapter binds.
     */
    Base_aani_interstial baseAaniInterstial;
    Base_aani_native aaniNative;


    /**
     * Both lists are stored as given, not copied, so the caller must not change them without
     * notifying the adapter.
     */
    public Quotes2Adapter(Context context, ArrayList<String> quotesarray, ArrayList<String> quoteidsarray) {
        this.context = context;
        this.quotesarray = quotesarray;
        this.quoteidsarray= quoteidsarray;
        dbhelper = new DatabaseHelper(context);
        commonUtil= new CommonUtil(context);
        baseAaniInterstial = new Base_aani_interstial();
        aaniNative = new Base_aani_native();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType comes from getItemViewType: 1 for an ad slot, 2 for a quote.
        switch (viewType) {
            case 1:
                View adsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bigads_nativelayout, parent, false);
                return new AdsViewHolder(adsView);

            case 2:
                View quoteView = LayoutInflater.from(parent.getContext()).inflate(R.layout.quotes_list, parent, false);
                return new MyViewHolder(quoteView);
            default:
                return null;
        }
    }


            /**
             * The JELLY_BEAN requirement matches setHasTransientState, which was added at API 16.
             */
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {




                // Branches on the holder's own type, which RecyclerView set from getItemViewType
                // when the holder was created.
                switch (holder.getItemViewType()) {
                    case 1:
                        // Runs on every bind, so a recycled ad holder is handed to NativeAd_164
                        // again each time it scrolls back in.
                        aaniNative.NativeAd_164(context,((AdsViewHolder) holder).frame);

                        break;
                    case 2:

                        // Only non-null ids reach this branch; a non-numeric id would throw
                        // NumberFormatException here.
                        final int qid = Integer.parseInt(quoteidsarray.get(position));

                        final MyViewHolder quoViewHolder = (MyViewHolder) holder;
                        // Holders are reused, so a seek bar left open on an earlier row is hidden
                        // before this row is shown.
                        quoViewHolder.sizeseek.setVisibility(View.GONE);
                        final String quote = quotesarray.get(position);
                        quoViewHolder.text.setText(quote);

                        // The icon is set from stored state on every bind, because a reused holder
                        // still shows the previous row's icon.
                        if (commonUtil.quote_is_favourite(2,qid)) {
                            quoViewHolder.favourite.setImageResource(R.drawable.fav);
                        }else {
                            quoViewHolder.favourite.setImageResource(R.drawable.unfav);
                        }

                        // Marks the text view as holding transient state, since its size, colour,
                        // font and background can be changed in place.
                        quoViewHolder.text.setHasTransientState(true);



                        // Every listener is set again on each bind so that it captures this row's
                        // holder, qid and quote instead of a previous row's.
                        quoViewHolder.text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                quoViewHolder.sizeseek.setVisibility(View.GONE);
                                commonUtil.change_background(quoViewHolder.text);
                            }
                        });

                        quoViewHolder.size.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // The size button toggles the seek bar; every other action closes
                                // it.
                                if (quoViewHolder.sizeseek.getVisibility()==View.VISIBLE) {
                                    quoViewHolder.sizeseek.setVisibility(View.GONE);
                                }else {
                                    quoViewHolder.sizeseek.setVisibility(View.VISIBLE);
                                }
                            }
                        });

                        // The seek bar's range comes from the layout; only the offset is applied
                        // here.
                        quoViewHolder.sizeseek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                                // Progress is shifted by 12, so progress 0 gives 12 and progress
                                // 20 gives 32, in the scaled-pixel units setTextSize(float) uses.
                                quoViewHolder.text.setTextSize(i+12);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }
                        });

                        quoViewHolder.fav.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                quoViewHolder.sizeseek.setVisibility(View.GONE);
                                // All three callbacks are empty, so the favourite toggle below
                                // runs right away, whatever the ad does.
                                baseAaniInterstial.ShowInterstial(context, new InterstialListner() {
                                    @Override
                                    public void onAdCloseClick() {

                                    }

                                    @Override
                                    public void onAdFailedClick() {

                                    }

                                    @Override
                                    public void onAdInstallClick() {

                                    }
                                });
                                // State is read again at click time rather than taken from bind,
                                // so repeated taps alternate between remove and add.
                                if(commonUtil.quote_is_favourite(2,qid)){
                                    quoViewHolder.favourite.setImageResource(R.drawable.unfav);
                                    dbhelper.deleteFavData(2,qid);
                                    Toast.makeText(context, "Remove from Favourite List", Toast.LENGTH_SHORT).show();
                                }else{
                                    quoViewHolder.favourite.setImageResource(R.drawable.fav);
                                    // Stores the quote text captured at bind together with its id.
                                    dbhelper.addtoFavorite(2,qid,quote);
                                    Toast.makeText(context, "Add to Favourite List", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                        quoViewHolder.color.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                quoViewHolder.sizeseek.setVisibility(View.GONE);
                                // Passes white and this row's text view to the colour dialog, so
                                // the chosen colour applies to this quote only.
                                commonUtil.colordailog(context,"Change Text Color",Color.WHITE,quoViewHolder.text,null);
                            }
                        });

                        quoViewHolder.type.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                quoViewHolder.sizeseek.setVisibility(View.GONE);
                                commonUtil.change_typeface(quoViewHolder.text );
                            }
                        });

                        quoViewHolder.down.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                quoViewHolder.sizeseek.setVisibility(View.GONE);
                                // The image is taken from the text view, so it includes any
                                // background, colour, font or size changes made on this row; the
                                // toast is shown right after the call, without checking its
                                // outcome.
                                commonUtil.saveImageFromView(quoViewHolder.text);
                                Toast.makeText(context, "Image Saved", Toast.LENGTH_SHORT).show();
                            }
                        });

                        quoViewHolder.copy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                quoViewHolder.sizeseek.setVisibility(View.GONE);
                                // Copies the plain quote string, not the styled view.
                                commonUtil.copy_text_clipboarc(quote);
                            }
                        });

                        quoViewHolder.share.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                quoViewHolder.sizeseek.setVisibility(View.GONE);
                                // Sharing works from the text view, the same source as the saved
                                // image.
                                commonUtil.showShareDailog(quoViewHolder.text);
                            }
                        });

                        break;
                }
            }

            @Override
            public int getItemCount() {
                // Includes the null ad slots, because the fragments add them to quotesarray as
                // well.
                return quotesarray.size();
            }

            @Override
            public int getItemViewType(int position) {


                // Quotes2Fragment inserts a null id at each ad position, so a null here means the
                // row is an ad.
                if (quoteidsarray.get(position) == null){
                    return 1;
                }
                else if (quoteidsarray.get(position)!= null){
                    return 2;
                }
                else return -1;
            }


            /**
             * Finds each child view once per holder, so binding does not have to look them up
             * again.
             */
            public class MyViewHolder extends RecyclerView.ViewHolder {
                TextView text;
                ImageView favourite, download;
                LinearLayout fav,type,color,down,copy,share,size;
                SeekBar sizeseek;

                public MyViewHolder(View view) {

                    super(view);

                    text = view.findViewById(R.id.txt);
                    favourite = view.findViewById(R.id.favourite);
                    download = view.findViewById(R.id.download);

                    fav = view.findViewById(R.id.fav_img);
                    type = view.findViewById(R.id.font_img);
                    color = view.findViewById(R.id.color_img);
                    down = view.findViewById(R.id.down_img);
                    copy = view.findViewById(R.id.copy_img);
                    share= view.findViewById(R.id.share_img);
                    size= view.findViewById(R.id.font_size_img);
                    // Hidden on every bind and on every action except the size toggle.
                    sizeseek= view.findViewById(R.id.seekbar);
                }


            }
            /**
             * Holds only the container that the native ad is placed into.
             */
            public class AdsViewHolder extends RecyclerView.ViewHolder{


        public RelativeLayout frame;
        public AdsViewHolder(View view)
        {
            super(view);

            frame = view.findViewById(R.id.amNative);
        }
    }

        }
