package com.obdemex.player.bean;

import java.util.List;

/**
 * The banner row of a list: all its banners in one item.
 */
public class HomeBannerResult {

    private List<HomeBanner> banners;

    public List<HomeBanner> getBanners() {
        return banners;
    }

    public void setBanners(List<HomeBanner> banners) {
        this.banners = banners;
    }
}
