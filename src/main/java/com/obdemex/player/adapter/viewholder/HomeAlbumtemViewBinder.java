/*
 * Binds a recommended album entry into one home row. The row shows a fixed remote image cropped to
 * a circle, the album title, a "more" view that appears only for long video lists, and a nested
 * three-column grid of the album's videos. Views are resolved once when the holder is created.
 * Each bind then rebuilds the grid's layout manager and adapter from the item's list.
 */
package com.obdemex.player.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdemex.player.R;
import com.obdemex.player.adapter.HomeMovieAdapter;
import com.obdemex.player.bean.HomeMovie;
import com.obdemex.player.bean.NewHomeMovieAlbum;
import com.obdemex.player.manager.GlideApp;
import com.obdemex.player.util.DisplayUtil;
import com.obdemex.player.widget.RecyclerHomeItemDecoration;
import com.obdemex.player.widget.multitype.ItemViewBinder;

import java.util.ArrayList;

/**
 * 首页推荐专辑
 **/
public class HomeAlbumtemViewBinder extends ItemViewBinder<NewHomeMovieAlbum, HomeAlbumtemViewBinder.HomeMovieItemViewHolder> {

    @Override
    protected HomeMovieItemViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_main_index_recommend_album, parent, false);
        return new HomeMovieItemViewHolder(root);
    }


    @Override
    protected void onBindViewHolder(HomeMovieItemViewHolder holder, final NewHomeMovieAlbum item) {


        GlideApp.with(holder.getContext()).load("http://pic2.iqiyipic.com/common/lego/20190601/84c1c10480274ff1b461857e2dbc4350.jpg")
                .circleCrop()
                .into(holder.ivImg);
        holder.tvTitle.setText(item.getAlbumTitle());
        // This cast requires getVideoList to return an ArrayList or null.
        ArrayList<HomeMovie> homeMovieList = (ArrayList<HomeMovie>) item.getVideoList();
        // Seven or more videos show the "more" view. Six, none or a null list hide it.
        if ((homeMovieList != null && homeMovieList.size() > 6) ){
            holder.tvMore.setVisibility(View.VISIBLE);
        }else{
            holder.tvMore.setVisibility(View.GONE);
        }
        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // A null or empty list leaves the nested grid exactly as an earlier bind left it.
        if (homeMovieList != null && homeMovieList.size() > 0) {
            GridLayoutManager layoutManager = new GridLayoutManager(holder.getContext(), 3);
            // Holders are recycled, so the decoration is added only when none is present. Adding
            // it on every bind would stack the spacing again each time.
            if (holder.recyclerView.getItemDecorationCount() == 0)
                holder.recyclerView.addItemDecoration(new RecyclerHomeItemDecoration(DisplayUtil.dip2px(holder.getContext(), 2), DisplayUtil.dip2px(holder.getContext(), 1), 3));
            holder.recyclerView.setLayoutManager(layoutManager);
            holder.recyclerView.setAdapter(new HomeMovieAdapter(holder.getContext(), item.getVideoList()));
        }
    }


    /**
     * Looks up the five child views once and takes its Context from the inflated row view.
     */
    public static class HomeMovieItemViewHolder extends BaseViewHolder {
        View layoutRoot;
        ImageView ivImg;
        TextView tvTitle;
        TextView tvMore;
        RecyclerView recyclerView;

        public HomeMovieItemViewHolder(View itemView) {
            super(itemView, itemView.getContext());

            layoutRoot = itemView.findViewById(R.id.layout_root);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvMore = itemView.findViewById(R.id.tv_more);
            recyclerView = itemView.findViewById(R.id.recycleView);
        }
    }

}
