/*
 * Lists the suggested videos in a three-column dialog grid. newInstance stores the movie list in
 * the fragment's arguments, and bind reads it back into a VideoDetailRecommendMoreMovieAdapter.
 * The title is a fixed string.
 */
package com.obdemex.player.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdemex.player.adapter.VideoDetailRecommendMoreMovieAdapter;
import com.obdemex.player.bean.HomeMovie;

import java.util.ArrayList;

/**
 * All the videos suggested beside a video; a tap opens one.
 */
public class VideoDetailRecomendMoreFragment extends ListDialogFragment {

    private static final String ARG_MOVIES = "movies";

    public static VideoDetailRecomendMoreFragment newInstance(ArrayList<HomeMovie> movies) {
        VideoDetailRecomendMoreFragment fragment = new VideoDetailRecomendMoreFragment();
        Bundle args = new Bundle();
        // The list is stored in the arguments so Android restores it with the fragment, which
        // means each HomeMovie must be Serializable.
        args.putSerializable(ARG_MOVIES, movies);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String title() {
        return "猜你喜欢";
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void bind(RecyclerView list) {
        list.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        list.setAdapter(new VideoDetailRecommendMoreMovieAdapter(getActivity(),
                (ArrayList<HomeMovie>) getArguments().getSerializable(ARG_MOVIES)));
    }
}
