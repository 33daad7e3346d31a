package com.obdemex.player.fragment;

import androidx.fragment.app.DialogFragment;

import com.obdemex.player.bean.VideoDetail;
import com.obdemex.player.bean.VideoDetailPlay;

import java.util.ArrayList;

/** TEMPORARY: the downloads branch brings the real one. */
public class SelectVideoItemDownloadFragment extends DialogFragment {

    public static SelectVideoItemDownloadFragment newInstance(VideoDetail detail, int selectPos, ArrayList<VideoDetailPlay> plays, String nRealUrl) {
        return new SelectVideoItemDownloadFragment();
    }
}
