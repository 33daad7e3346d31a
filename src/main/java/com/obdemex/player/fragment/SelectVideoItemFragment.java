/*
 * Shows one source's episodes in a five-column dialog grid and reports the one tapped. newInstance
 * packs the start position, the episode list and the title into the fragment's arguments, and
 * title and bind read them back. bind highlights the episode at selectPos and makes this fragment
 * the adapter's click listener. onBtnClick then posts the tap on the default EventBus and closes
 * the dialog.
 */
package com.obdemex.player.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdemex.player.adapter.SelectVideoItemAdapterPortrait;
import com.obdemex.player.bean.VideoDetailPlay;
import com.obdemex.player.event.VideoPlayEvent1;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * All the episodes of a source; the chosen one goes to the video screen as a VideoPlayEvent1.
 */
public class SelectVideoItemFragment extends ListDialogFragment implements SelectVideoItemAdapterPortrait.OnButtonClickListener {

    private static final String ARG_SELECT_POS = "selectPos";
    private static final String ARG_PLAYS = "plays";
    private static final String ARG_TITLE = "title";

    /**
     * The values go in the arguments Bundle rather than in fields because Android keeps a
     * fragment's arguments when it recreates the fragment, and fields would come back empty.
     */
    public static SelectVideoItemFragment newInstance(int selectPos, ArrayList<VideoDetailPlay> plays, String title) {
        SelectVideoItemFragment fragment = new SelectVideoItemFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SELECT_POS, selectPos);
        args.putSerializable(ARG_PLAYS, plays);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String title() {
        return getArguments().getString(ARG_TITLE);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void bind(RecyclerView list) {
        ArrayList<VideoDetailPlay> plays = (ArrayList<VideoDetailPlay>) getArguments().getSerializable(ARG_PLAYS);
        int selectPos = getArguments().getInt(ARG_SELECT_POS);
        SelectVideoItemAdapterPortrait adapter = new SelectVideoItemAdapterPortrait(getActivity(), plays);
        // A negative selectPos such as -1 skips the highlight. A non-negative one must be below
        // plays.size(), because get is not guarded.
        if (selectPos >= 0) {
            plays.get(selectPos).setSelected(1);
            adapter.lastVideoPlay = plays.get(selectPos);
        }
        adapter.setItemClickListener(this);
        list.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        list.setAdapter(adapter);
    }

    @Override
    public void onBtnClick(int position, VideoDetailPlay play) {
        VideoPlayEvent1 event = new VideoPlayEvent1();
        event.play = play;
        event.selectPos = position;
        EventBus.getDefault().post(event);
        dismiss();
    }
}
