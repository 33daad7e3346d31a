/*
 * Passes the pager and the banner list unchanged to HomeBannerAdapter and adds nothing of its own.
 */
package com.obdemex.player.adapter;

import com.obdemex.player.bean.HomeBanner;
import com.obdemex.player.widget.rollpager.RollPagerView;

import java.util.List;

/**
 * The home page's banner pager: HomeBannerAdapter's pages.
 */
public class MainIndexRecommendBannerAdapter extends HomeBannerAdapter {

    public MainIndexRecommendBannerAdapter(RollPagerView viewPager, List<HomeBanner> bannerList) {
        super(viewPager, bannerList);
    }
}
