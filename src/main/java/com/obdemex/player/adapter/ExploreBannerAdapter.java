/*
 * Feeds pages to a looping, scaling banner pager. getView builds each banner page with a
 * centre-cropped image and a title. A tap on the image routes by the banner's type: to the video
 * detail screen, an in-app web page, an outside link or the explorer detail screen. getRealCount
 * gives the number of actual banners to the looping parent. destroyItem removes pages and empties
 * Glide's memory cache.
 */
package com.obdemex.player.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdemex.player.App;
import com.obdemex.player.R;
import com.obdemex.player.bean.HomeBanner;
import com.obdemex.player.manager.GlideApp;
import com.obdemex.player.util.IntentManager;
import com.obdemex.player.widget.rollpager.LoopScalePagerAdapter;
import com.obdemex.player.widget.rollpager.RollScalePagerView;

import java.util.ArrayList;
import java.util.List;

public class ExploreBannerAdapter extends LoopScalePagerAdapter {
    private List<HomeBanner> bannerList = new ArrayList<>();

    public ExploreBannerAdapter(RollScalePagerView viewPager, boolean canLoop ) {
        super(viewPager );
    }

    /**
     * bannerList must not be null, because its size is read before the field is assigned. The list
     * is stored by reference, not copied.
     */
    public ExploreBannerAdapter(RollScalePagerView viewPager, List<HomeBanner> bannerList) {
        this(viewPager, bannerList.size() > 0 );
        this.bannerList = bannerList;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // A position past the end returns no view. For example, with 3 banners, position 3 gives 3
        // - 1 < 3, which returns null.
        if (bannerList.size() == 0 || bannerList.size() - 1 < position) {
            return null;
        }
        final HomeBanner banner =  bannerList.get(position);
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_explore_banner_item, container, false);
        ImageView ivImage = view.findViewById(R.id.iv_img);
        TextView tvDesc = view.findViewById(R.id.tv_desc);

        GlideApp.with(container.getContext()).load(bannerList.get(position).getImg()).placeholder(R.drawable.icon_video_placeholder).centerCrop().into(ivImage);
        tvDesc.setText(banner.getTitle());
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //使用轮播图的类型不一样，来区分功能  0视频，1网页 2 外链 3梦想眼镜
                switch (banner.getType()){
                    case 0:
                        IntentManager.start2VideoDetailActivity(App.getContext(), banner.getVideoId());
                        break;
                    case 1:
                        IntentManager.start2WebviewActivity(App.getContext(), banner.getTitle(), banner.getUrl());
                        break;
                    case 2:
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(banner.getUrl()));
                        // The activity is started from the application context rather than an
                        // Activity, so NEW_TASK is required for startActivity to work.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        App.getContext().startActivity(intent);
                        break;
                    case 3:
                        // videoId must be numeric, or Long.parseLong throws NumberFormatException.
                        // Parsing also drops leading zeros, so "007" is passed on as "7".
                        IntentManager.start2ExplorerDetailActivity(App.getContext(), banner.getTitle(), Long.parseLong(banner.getVideoId()) + "");
                        break;

                }

            }
        });
        return view;
    }

    @Override
    public int getRealCount() {
        // Reports the real number of banners, not the larger count the looping pager may use.
        return bannerList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        if (view == null) {
            return;
        }
        // Every destroyed page clears all of Glide's memory cache, not just this page's image.
        GlideApp.get(container.getContext()).clearMemory();
        container.removeView(view);
    }
}
