/*
 * Binds one explore album, with its cover image, title and description, into a card inside a
 * multitype list. Glide loads the cover behind a placeholder and rounds it with
 * GlideRoundTransform, passing 6 as its argument. The cover, the title and the "more" text each
 * open the explorer detail screen for the same album, passing its title and its id as a string.
 * Navigation starts from the application context, not the holder's context.
 */
package com.obdemex.player.adapter.newviewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obdemex.player.App;
import com.obdemex.player.R;
import com.obdemex.player.adapter.viewholder.BaseViewHolder;
import com.obdemex.player.bean.NewExploreMovieAlbum;
import com.obdemex.player.manager.GlideApp;
import com.obdemex.player.util.IntentManager;
import com.obdemex.player.widget.GlideRoundTransform;
import com.obdemex.player.widget.multitype.ItemViewBinder;

public class ExploreAlbumtemViewBinderNew extends ItemViewBinder<NewExploreMovieAlbum, ExploreAlbumtemViewBinderNew.ExploreMovieItemViewHolder> {

    @NonNull
    @Override
    protected ExploreMovieItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_explore_album_new, parent, false);
        return new ExploreMovieItemViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ExploreMovieItemViewHolder holder, @NonNull NewExploreMovieAlbum item) {

        // A null item leaves the recycled card showing its previous album and listeners.
        if (item == null) return;
        GlideApp.with(holder.getContext()).load(item.getAlbumImageUrl()).placeholder(R.drawable.icon_video_placeholder).transforms(new GlideRoundTransform(holder.getContext(), 6)).into(holder.ivImg);
        holder.tvTitle.setText(item.getAlbumTitle());
        holder.tvDesc.setText(item.getAlbumDes());
         holder.tvTitle.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Concatenating with an empty string turns the id into text; an id of 42 is
                 // passed as "42".
                 IntentManager.start2ExplorerDetailActivity(App.getContext(),item.getAlbumTitle(),item.getAlbumId()+"");
             }
         });
        holder.ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same target as the title click, so tapping the image or the title does the same
                // thing.
                IntentManager.start2ExplorerDetailActivity(App.getContext(),item.getAlbumTitle(),item.getAlbumId()+"");
            }
        });
        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IntentManager.start2ExplorerDetailActivity(App.getContext(),item.getAlbumTitle(),item.getAlbumId()+"");
            }
        });


    }


    public static class ExploreMovieItemViewHolder extends BaseViewHolder {
        View layoutRoot;

        ImageView ivImg;
        TextView tvTitle;

         TextView tvMore;
        TextView tvDesc;


        /**
         * Looks up the views once per holder, so each bind only sets content and listeners.
         */
        public ExploreMovieItemViewHolder(View root) {
            super(root, root.getContext());
            this.layoutRoot = root.findViewById(R.id.layout_root);
            this.ivImg = root.findViewById(R.id.iv_img);
            this.tvTitle = root.findViewById(R.id.tv_title);

            this.tvMore = root.findViewById(R.id.tv_more);
            this.tvDesc = root.findViewById(R.id.tv_desc);
        }
    }
}
