/*
 * Offers an app update in a dialog. newInstance stores the UpgradeData in the arguments.
 * onCreateView shows the version line and lists the version notes through an UpgradeTextAdapter.
 * Cancel just closes the dialog, while update opens data.getUrl through IntentManager's outer web
 * view and then closes it.
 */
package com.obdemex.player.fragment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdemex.player.R;
import com.obdemex.player.adapter.UpgradeTextAdapter;
import com.obdemex.player.bean.UpgradeData;
import com.obdemex.player.util.IntentManager;

/**
 * A newer version is out: its number and the notes of each version; "update" opens the download.
 */
public class V2UpgradeDialogFragment extends DialogFragment {

    private static final String ARG_DATA = "upgradeData";

    public static V2UpgradeDialogFragment newInstance(UpgradeData upgradeData) {
        V2UpgradeDialogFragment fragment = new V2UpgradeDialogFragment();
        Bundle args = new Bundle();
        // Keeping the data in the arguments lets the dialog keep it when Android recreates it, so
        // UpgradeData must be Serializable.
        args.putSerializable(ARG_DATA, upgradeData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The variable is final so the two anonymous click listeners below can capture it.
        final UpgradeData data = (UpgradeData) getArguments().getSerializable(ARG_DATA);
        View view = inflater.inflate(R.layout.dialog_upgrade, container, false);
        ((TextView) view.findViewById(R.id.tv_version)).setText("发现新版本 " + data.getVersion());
        RecyclerView tips = view.findViewById(R.id.recycleView);
        tips.setLayoutManager(new LinearLayoutManager(getActivity()));
        tips.setAdapter(new UpgradeTextAdapter(getActivity(), data.getTips()));
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.start2OuterWebviewActivity(data.getUrl());
                // Both buttons end in dismiss, so the dialog goes away whether the user updates or
                // not.
                dismiss();
            }
        });
        return view;
    }
}
