/*
 * Binds the home banner entry to an auto-playing RollPagerView. When the result carries banners,
 * each bind installs the default hint view and a new adapter over those banners, then starts
 * playback.
 */
package com.obdemex.player.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdemex.player.R;
import com.obdemex.player.adapter.HomeBannerAdapter;
import com.obdemex.player.bean.HomeBanner;
import com.obdemex.player.bean.HomeBannerResult;
import com.obdemex.player.widget.multitype.ItemViewBinder;
import com.obdemex.player.widget.rollpager.RollPagerView;

import java.util.List;

/**
 * 首页轮播图
 **/
public class HomeBannerItemViewBinder extends ItemViewBinder<HomeBannerResult, HomeBannerItemViewBinder.HomeBannerViewHolder> {
    @Override
    protected HomeBannerViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_home_banner, parent, false);
        return new HomeBannerViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(HomeBannerViewHolder holder, HomeBannerResult item) {
        List<HomeBanner> banners = item.getBanners();
        // A null or empty banner list skips all setup, so the pager keeps whatever an earlier bind
        // gave it.
        if (banners!=null&&banners.size()>0) {
            // 设置播放间隔时间
            HomeBannerAdapter loopPagerAdapter = new HomeBannerAdapter(holder.rollpageview, banners);
            holder.rollpageview.setDefaultHintView();
            holder.rollpageview.setAdapter(loopPagerAdapter);
            // Playback is started with a delay value of 5000, and the animation duration is set to
            // 1000.
            holder.rollpageview.startPlayDelay(5000);
            holder.rollpageview.setAnimationDurtion(1000);
        }
    }

    /**
     * Finds the pager view once, when the holder is created.
     */
    public static class HomeBannerViewHolder extends BaseViewHolder {
        RollPagerView rollpageview;
        public HomeBannerViewHolder(View itemView) {
            super(itemView, itemView.getContext());
            rollpageview = itemView.findViewById(
                    R.id.rollpageview);
        }
    }
}
