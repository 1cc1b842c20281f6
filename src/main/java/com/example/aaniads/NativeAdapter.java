/*
 * Binds a list of ads to a RecyclerView, one item_native_app item per entry, showing the asset
 * icon app/<id>.png, the name and an install button. Unlike the single-ad cards, the button goes
 * straight to the store without a confirm Dialog, trying the market: link first and the web page
 * when no app handles it.
 */
package com.example.aaniads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NativeAdapter extends RecyclerView.Adapter<NativeAdapter.Holder> {

    /**
     * The caller's list is kept as is, not copied, so it must not be null and getItemCount() reads
     * its current size.
     */
    List<AdsResponce> adsResponce;
    Context context;

    public NativeAdapter(Context context, List<AdsResponce> adsResponce) {
        this.adsResponce = adsResponce;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent but not attached, so the item's XML layout params apply and
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_app, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        AdsResponce responce = adsResponce.get(position);

        Picasso.get().load("file:///android_asset/app/" + responce.getId() + ".png")
                .placeholder(R.drawable.defautplaceholder)
                .memoryPolicy(MemoryPolicy.NO_STORE)
                .into(holder.ivItemIcon);

        holder.tvItemName.setText(responce.getName());
        // A TextView only scrolls marquee-ellipsized text while selected, so long names can move
        // across the narrow item.
        holder.tvItemName.setSelected(true);

        // Holders are reused, so a new listener is set on every bind; it captures this position's
        // ad and replaces the one from the previous binding.
        holder.ivAdsInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String packagename = responce.getPackagename().replace("_", ".");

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
        });

    }

    @Override
    public int getItemCount() {
        return adsResponce.size();
    }


    public class Holder extends RecyclerView.ViewHolder {

        private CustomImageView ivItemIcon;
        private AppCompatButton ivAdsInstall;
        private TextView tvItemName;

        public Holder(@NonNull View itemView) {
            super(itemView);

            ivItemIcon = itemView.findViewById(R.id.iv_item_icon);
            tvItemName = itemView.findViewById(R.id.tv_item_name);
            ivAdsInstall = itemView.findViewById(R.id.iv_ads_install);
        }
    }
}
