/*
 * Binds a banner result into a card holding a RollScalePagerView that rotates through the banners.
 * When the list has entries, it builds an ExploreBannerAdapter over them, installs a dot hint view
 * with selected and unselected icons, and starts autoplay. A null or empty list leaves the pager
 * exactly as it was.
 */
package com.obdemex.player.adapter.newviewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.obdemex.player.App;
import com.obdemex.player.R;
import com.obdemex.player.adapter.ExploreBannerAdapter;
import com.obdemex.player.adapter.viewholder.BaseViewHolder;
import com.obdemex.player.bean.HomeBanner;
import com.obdemex.player.bean.HomeBannerResult;
import com.obdemex.player.widget.multitype.ItemViewBinder;
import com.obdemex.player.widget.rollpager.IconExploreHintView;
import com.obdemex.player.widget.rollpager.RollScalePagerView;

import java.util.List;

public class ExploreBannerItemViewBinder extends ItemViewBinder<HomeBannerResult, ExploreBannerItemViewBinder.ExploreBannerViewHolder> {
    @NonNull
    @Override
    protected ExploreBannerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_explore_banner, parent, false);
        return new ExploreBannerViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ExploreBannerViewHolder holder, @NonNull HomeBannerResult item) {


        final List<HomeBanner> banners = item.getBanners();
        // Skipping setup on a null or empty list means a recycled holder keeps its earlier adapter
        // and playback.
        if (banners != null && banners.size() > 0) {
            ExploreBannerAdapter bannerAdapter = new ExploreBannerAdapter(holder.rollpageview, banners);
            // The hint view is installed before the adapter so its dots are ready when the adapter
            // supplies the page count.
            holder.rollpageview.setHintView(new IconExploreHintView(App.getContext(), R.drawable.icon_dot_selected_new, R.drawable.icon_dot_unselected_new));

            holder.rollpageview.setAdapter(bannerAdapter);
            // Passes 5000 as the autoplay delay and 1000 as the transition duration, in whatever
            // units this pager uses.
            holder.rollpageview.startPlayDelay(5000);
            holder.rollpageview.setAnimationDurtion(1000);
        }

    }

    public static class ExploreBannerViewHolder extends BaseViewHolder {
        RollScalePagerView rollpageview;

        public ExploreBannerViewHolder(View root) {
            super(root, root.getContext());
            this.rollpageview = root.findViewById(R.id.rollpageview);

        }
    }
}
