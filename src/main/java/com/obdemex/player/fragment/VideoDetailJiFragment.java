/*
 * Shows one source's episodes as a six-column grid page. The episode list and the click listener
 * come in through setters, while the highlighted position travels in the arguments. onCreateView
 * builds a VideoPlayAdapter1 from all three and keeps it for getAdapter.
 */
package com.obdemex.player.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdemex.player.R;
import com.obdemex.player.adapter.VideoPlayAdapter1;
import com.obdemex.player.bean.VideoDetailPlay;

import java.util.List;

/**
 * One source's episodes on the video screen; the episode being played (selectPos, or -1 for none)
 * is highlighted.
 */
public class VideoDetailJiFragment extends BaseFragment {

    private static final String ARG_SELECT_POS = "selectPos";

    /**
     * These are plain fields, not arguments, so setItemClick and setMovies must be called before
     * the view is made. movies must not be null, since onCreateView reads its size.
     */
    private VideoPlayAdapter1.OnButtonClickListener itemClick;
    private List<VideoDetailPlay> movies;
    private VideoPlayAdapter1 adapter;

    public static VideoDetailJiFragment newInstance(int selectPos) {
        VideoDetailJiFragment fragment = new VideoDetailJiFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SELECT_POS, selectPos);
        fragment.setArguments(args);
        return fragment;
    }

    public void setItemClick(VideoPlayAdapter1.OnButtonClickListener itemClick) {
        this.itemClick = itemClick;
    }

    public void setMovies(List<VideoDetailPlay> movies) {
        this.movies = movies;
    }

    /**
     * Null until the page's view is made.
     */
    public VideoPlayAdapter1 getAdapter() {
        return adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_video_detail_ji, container, false);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        adapter = new VideoPlayAdapter1(getActivity(), movies);
        adapter.setItemClickListener(itemClick);
        int selectPos = getArguments().getInt(ARG_SELECT_POS);
        // An out-of-range position leaves nothing highlighted instead of failing; for example -1,
        // or a position one past the list's end.
        if (selectPos >= 0 && selectPos < movies.size()) {
            adapter.setLastVideoPlay(selectPos);
        }
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}
