/*
 * Binds a home banner result into a RollPagerView that rotates the banners, followed by a
 * background color chosen from the app theme. When the list has entries, it builds a
 * MainIndexRecommendBannerAdapter, installs a dot hint view with an orange selected icon, and
 * starts autoplay. The theme color is applied only inside that branch, so a null or empty list
 * also leaves the background untouched. A MyOnTouchListener can be stored through
 * setMyOnTouchListener.
 */
package com.obdemex.player.adapter.newviewholder;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.obdemex.player.App;
import com.obdemex.player.R;
import com.obdemex.player.adapter.MainIndexRecommendBannerAdapter;
import com.obdemex.player.adapter.viewholder.BaseViewHolder;
import com.obdemex.player.bean.HomeBanner;
import com.obdemex.player.bean.HomeBannerResult;
import com.obdemex.player.widget.multitype.ItemViewBinder;
import com.obdemex.player.widget.rollpager.IconExploreHintView;
import com.obdemex.player.widget.rollpager.RollPagerView;

import java.util.List;

public class MainIndexRecommendBannerItemViewBinder extends ItemViewBinder<HomeBannerResult, MainIndexRecommendBannerItemViewBinder.MainIndexRecommendBannerViewHolder> {
    MyOnTouchListener myOnTouchListener;

    @NonNull
    @Override
    protected MainIndexRecommendBannerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_main_index_recommend_banner, parent, false);
        return new MainIndexRecommendBannerViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull MainIndexRecommendBannerViewHolder holder, @NonNull HomeBannerResult item) {

        final List<HomeBanner> banners = item.getBanners();
        // A null or empty list skips all setup, including the background color, so a recycled
        // holder keeps its earlier state.
        if (banners != null && banners.size() > 0) {
            MainIndexRecommendBannerAdapter bannerAdapter = new MainIndexRecommendBannerAdapter(holder.rollpageview, banners);

            // The hint view goes in before the adapter so the dots exist when the adapter supplies
            // the page count.
            holder.rollpageview.setHintView(new IconExploreHintView(App.getContext(), R.drawable.icon_orange_dot_selected, R.drawable.icon_dot_unselected_new));

            holder.rollpageview.setAdapter(bannerAdapter);

            // Passes 5000 as the autoplay delay and 1000 as the transition duration, in the units
            // RollPagerView uses.
            holder.rollpageview.startPlayDelay(5000);
            holder.rollpageview.setAnimationDurtion(1000);

            // A theme value of 0 picks color_main_black and 1 picks white; any other value leaves
            // the background as it was.
            if (App.theme == 0) holder.frameLayout.setBackgroundColor(holder.getContext().getResources().getColor(R.color.color_main_black));
            else if (App.theme == 1)  holder.frameLayout.setBackgroundColor(holder.getContext().getResources().getColor(R.color.white));
        }
    }


    /**
     * Replaces any previously stored listener, and passing null clears it.
     */
    public void setMyOnTouchListener(MainIndexRecommendBannerItemViewBinder.MyOnTouchListener myOnTouchListener) {
        this.myOnTouchListener = myOnTouchListener;
    }

    public static class MainIndexRecommendBannerViewHolder extends BaseViewHolder {
        RollPagerView rollpageview;
        LinearLayout frameLayout;

        /**
         * Resolves the pager and the background layout once per holder, so each bind only
         * configures them.
         */
        public MainIndexRecommendBannerViewHolder(View root) {
            super(root, root.getContext());
            this.rollpageview = root.findViewById(R.id.rollpageview);
            this.frameLayout = root.findViewById(R.id.fl_layout);

        }
    }

    public interface MyOnTouchListener {
        public void onTouch(MotionEvent ev);
    }
}
