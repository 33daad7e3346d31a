/*
 * Draws the home page's ad item inside a multitype list. onCreateViewHolder inflates the ad
 * layout, and onBindViewHolder loads the image with Glide and sets a click handler that opens the
 * ad URL in an outer web view.
 */
package com.obdemex.player.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.obdemex.player.R;
import com.obdemex.player.adapter.viewholder.BaseViewHolder;
import com.obdemex.player.bean.Ad;
import com.obdemex.player.manager.GlideApp;
import com.obdemex.player.util.IntentManager;
import com.obdemex.player.widget.multitype.ItemViewBinder;

/**
 * The home page's ad row: the ad's image; a tap opens the ad's page.
 */
public class MainIndexRecommendAdItemViewBinder extends ItemViewBinder<Ad, MainIndexRecommendAdItemViewBinder.AdViewHolder> {

    @NonNull
    @Override
    protected AdViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new AdViewHolder(inflater.inflate(R.layout.item_main_index_recommend_ad, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull AdViewHolder holder, @NonNull final Ad item) {
        // The horizontal default drawable shows until the image loads, or if the load fails.
        GlideApp.with(holder.getContext()).load(item.getAdImgUrl()).placeholder(R.drawable.bg_movie_default_hor).into(holder.ivAd);
        // The listener is set again on every bind, so a recycled holder opens the ad it currently
        // shows.
        holder.ivAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.start2OuterWebviewActivity(item.getAdUrl());
            }
        });
    }

    public static class AdViewHolder extends BaseViewHolder {
        ImageView ivAd;

        public AdViewHolder(View root) {
            // BaseViewHolder receives the root view's context, which getContext() later returns
            // for Glide.
            super(root, root.getContext());
            ivAd = root.findViewById(R.id.iv_ad);
        }
    }
}
