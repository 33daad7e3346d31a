/*
 * Lists every comment of a video in a vertical dialog list. newInstance stores the comment list in
 * the fragment's arguments, and bind reads it back and hands it to a VideoDetailCommentAdapter.
 * The title is a fixed string.
 */
package com.obdemex.player.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdemex.player.adapter.VideoDetailCommentAdapter;
import com.obdemex.player.bean.VideoDetailComment;

import java.util.ArrayList;

/**
 * All the comments of a video.
 */
public class VideoDetailCommentMoreFragment extends ListDialogFragment {

    private static final String ARG_COMMENTS = "comments";

    public static VideoDetailCommentMoreFragment newInstance(ArrayList<VideoDetailComment> comments) {
        VideoDetailCommentMoreFragment fragment = new VideoDetailCommentMoreFragment();
        Bundle args = new Bundle();
        // The list is kept in the arguments, not in a field, so it survives the fragment being
        // recreated; its elements must therefore be Serializable.
        args.putSerializable(ARG_COMMENTS, comments);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String title() {
        return "全部评论";
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void bind(RecyclerView list) {
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(new VideoDetailCommentAdapter(getActivity(),
                (ArrayList<VideoDetailComment>) getArguments().getSerializable(ARG_COMMENTS), true));
    }
}
