/*
 * Binds one recommended album on the home page: its title, an optional header banner, a
 * three-column grid of movies, a "more" action and a "change" action. The "more" action opens the
 * explorer detail screen for the album. The header appears only when the banner has a title. The
 * banner's type comes from the first five characters of its url, and that type decides what
 * tapping the header does. Each bind builds a new MainIndexRecommendMovieAdapter for the grid and
 * stores it in the binder-wide movieAdapter field. The change button is wired to that holder's own
 * copy of the adapter.
 */
package com.obdemex.player.adapter.newviewholder;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdemex.player.App;
import com.obdemex.player.R;
import com.obdemex.player.adapter.MainIndexRecommendMovieAdapter;
import com.obdemex.player.adapter.viewholder.BaseViewHolder;
import com.obdemex.player.bean.HomeBanner;
import com.obdemex.player.bean.HomeMovie;
import com.obdemex.player.bean.NewHomeMovieAlbum;
import com.obdemex.player.manager.GlideApp;
import com.obdemex.player.util.IntentManager;
import com.obdemex.player.widget.GlideRoundTransform;
import com.obdemex.player.widget.multitype.ItemViewBinder;

import java.util.ArrayList;

public class MainIndexRecommendAlbumtemViewBinder extends ItemViewBinder<NewHomeMovieAlbum, MainIndexRecommendAlbumtemViewBinder.MainIndexMovieItemViewHolder> {

    /**
     * Shared by every holder this binder binds and overwritten on each bind that has movies, so it
     * holds the adapter of the album bound most recently.
     */
    private MainIndexRecommendMovieAdapter movieAdapter;

    @NonNull
    @Override
    protected MainIndexMovieItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_main_index_recommend_album, parent, false);
        return new MainIndexMovieItemViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull MainIndexMovieItemViewHolder holder, @NonNull NewHomeMovieAlbum item) {


        holder.tvTitle.setText(item.getAlbumTitle());
        // The cast needs getVideoList to return an ArrayList at runtime; any other List type
        // throws ClassCastException here.
        ArrayList<HomeMovie> movies = (ArrayList<HomeMovie>) item.getVideoList();
        // The "more" listener is wired before the empty check, so it still works for an album with
        // no movies.
        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IntentManager.start2ExplorerDetailActivity(App.getContext(), item.getAlbumTitle(), item.getAlbumId() + "");
            }
        });
        // An album with no movies returns here, leaving the header, the grid and the change button
        // as a recycled holder last had them.
        if (movies == null || movies.size() == 0)
            return;
        final HomeBanner banner = item.getBanner();
        // A null banner title hides the whole header layout in the else branch.
        if (banner.getTitle() != null) {
            holder.layoutItemHeader.setVisibility(View.VISIBLE);
            Log.d("TEST", "TEST-------11-holder.getContext():" + holder.getContext());
            GlideApp.with(holder.getContext()).load(banner.getImg()).placeholder(R.drawable.icon_video_placeholder).transforms(new GlideRoundTransform(holder.getContext(), 5))
                    .into(holder.ivHeaderImage);
            // The progress text is always hidden in this header; only the image and the album text
            // are filled.
            holder.tvHeaderProgress.setVisibility(View.GONE);
            holder.tvAlbumText.setText(banner.getTitle() + "");
            String url = banner.getUrl();
            // Sets the type from the url's first five characters: a url starting with "video" gets
            // 0, one starting with "album" gets 3, and any other gets 2. The url must be at least
            // five characters long for substring to succeed.
            String urlPrefix = url.substring(0, 5);
            if (urlPrefix.equals("video")) {
                banner.setType(0);
            } else if (urlPrefix.equals("album")) {
                banner.setType(3);
            } else {
                banner.setType(2);

            }
            holder.ivHeaderImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only types 0 and 2 respond to a tap, so a banner set to 3 above does nothing
                    // here. Type 0 passes the url without its first eight characters to the video
                    // detail screen; type 2 hands the full url to an ACTION_VIEW intent.
                    int type = banner.getType();

                    if (banner.getType() == 0) {
                        IntentManager.start2VideoDetailActivity(App.getContext(), banner.getUrl().substring(8, banner.getUrl().length()));
                    } else if (type == 2) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(banner.getUrl());
                        intent.setData(uri);
                        // Needed because the intent is started from the application context rather
                        // than an Activity; Android rejects that start without
                        // FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        App.getContext().startActivity(intent);
                    }
                }
            });
        } else {
            holder.layoutItemHeader.setVisibility(View.GONE);
        }
        if (movies != null && movies.size() > 0) {

            // Three columns, so six movies fill two rows.
            GridLayoutManager manager = new GridLayoutManager(holder.getContext(), 3);
            if (holder.recyclerView.getItemDecorationCount() == 0)
                holder.recyclerView.setLayoutManager(manager);
            // A new adapter is built on each bind, so the grid always shows this album's movies
            // instead of a recycled holder's.
            movieAdapter = new MainIndexRecommendMovieAdapter(holder.getContext(), movies);
            holder.recyclerView.setAdapter(movieAdapter);
        }
        // Keep the adapter bound to this holder so its button refreshes its own list
        final MainIndexRecommendMovieAdapter holderAdapter = movieAdapter;
        // changeData runs on the captured adapter, not the shared field, so a later bind of
        // another album cannot redirect this button.
        holder.tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holderAdapter != null) {
                    holderAdapter.changeData();

                }
            }
        });


    }


    public static class MainIndexMovieItemViewHolder extends BaseViewHolder {
        View layoutRoot;

        ImageView ivImg;
        TextView tvTitle;


        TextView tvMore;

        LinearLayout layoutItemHeader;
        RecyclerView recyclerView;
        ImageView ivHeaderImage;
        TextView tvAlbumText;
        TextView tvHeaderState;
        TextView tvHeaderProgress;
        TextView tvHeaderScore;
        TextView tvChange;


        public MainIndexMovieItemViewHolder(View root) {
            super(root, root.getContext());
            this.layoutRoot = root.findViewById(R.id.layout_root);
            this.ivImg = root.findViewById(R.id.iv_img);
            this.tvTitle = root.findViewById(R.id.tv_title);

            this.tvMore = root.findViewById(R.id.tv_more);

            layoutItemHeader = root.findViewById(R.id.layout_item_header);
            recyclerView = root.findViewById(R.id.recycleView);
            ivHeaderImage = root.findViewById(R.id.iv_header_img);
            tvAlbumText = root.findViewById(R.id.tv_album_text);
            tvHeaderState = root.findViewById(R.id.tv_header_state);
            tvHeaderProgress = root.findViewById(R.id.tv_header_progress);
            tvHeaderScore = root.findViewById(R.id.tv_header_score);
            tvChange = root.findViewById(R.id.tv_change);
        }

    }

}
