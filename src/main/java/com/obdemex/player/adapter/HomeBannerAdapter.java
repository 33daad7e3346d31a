/*
 * Feeds banner pages to a looping pager. Each page shows a centre-cropped image from its
 * HomeBanner. Tapping a banner of type 2 opens its URL outside the app; other types only show the
 * image. destroyItem removes pages and clears Glide's memory cache.
 */
package com.obdemex.player.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obdemex.player.App;
import com.obdemex.player.R;
import com.obdemex.player.bean.HomeBanner;
import com.obdemex.player.manager.GlideApp;
import com.obdemex.player.widget.rollpager.LoopPagerAdapter;
import com.obdemex.player.widget.rollpager.RollPagerView;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerAdapter extends LoopPagerAdapter {
    private List<HomeBanner> bannerList = new ArrayList<>();

    public HomeBannerAdapter(RollPagerView viewPager, boolean canLoop) {
        super(viewPager );
    }

    /**
     * bannerList must not be null, because its size is read first. The list is kept by reference.
     */
    public HomeBannerAdapter(RollPagerView viewPager, List<HomeBanner> bannerList) {
        this(viewPager, bannerList.size() > 0 );
        this.bannerList = bannerList;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // Returns no view for an empty list or for any position at or past the list size.
        if (bannerList.size() == 0 || bannerList.size() - 1 < position) {
            return null;
        }
        final HomeBanner banner =  bannerList.get(position);
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_home_banner_item, container, false);
        ImageView ivImage = view.findViewById(R.id.iv_img);
        GlideApp.with(container.getContext()).load(bannerList.get(position).getImg()).placeholder(R.drawable.bg_movie_default_hor).centerCrop().into(ivImage);
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type 2 responds to a tap. Taps on any other type are ignored.
                if(banner.getType()==2){
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);    //Intent 的动作是打开
                    Uri content_url = Uri.parse(banner.getUrl());   //设置内容地址
                    intent.setData(content_url);                   //把内容地址告诉浏览器
                    // The context here is the application, not an Activity, so the new activity
                    // needs its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.getContext().startActivity(intent);
                }
            }
        });
        return view;
    }

    @Override
    public int getRealCount() {
        // The actual number of banners, which the looping parent builds on.
        return bannerList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        if (view == null) {
            return;
        }
        // Each destroyed page clears Glide's whole memory cache.
        GlideApp.get(container.getContext()).clearMemory();
        container.removeView(view);
    }
}
