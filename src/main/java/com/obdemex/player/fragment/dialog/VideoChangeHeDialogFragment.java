/*
 * Lists two player kernels in a dialog and passes taps on to a listener. The listener is stored
 * first, then bind hands it to a ChangeHeAdapter built over the two fixed labels. notifyDataChange
 * redraws the rows.
 */
package com.obdemex.player.fragment.dialog;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdemex.player.adapter.ChangeHeAdapter;
import com.obdemex.player.fragment.ListDialogFragment;

import java.util.Arrays;

/**
 * The player kernels to choose from (0 Exo, 1 Ijk); the one in use is marked.
 */
public class VideoChangeHeDialogFragment extends ListDialogFragment {

    private ChangeHeAdapter.onClickHeListner changeHeListner;
    private ChangeHeAdapter adapter;

    /**
     * This must be called before bind runs, because bind copies the listener into the adapter only
     * once.
     */
    public void setChangeHeListner(ChangeHeAdapter.onClickHeListner changeHeListner) {
        this.changeHeListner = changeHeListner;
    }

    public void notifyDataChange() {
        // adapter is created in bind, so this call needs bind to have run.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected String title() {
        return "切换播放内核";
    }

    @Override
    protected void bind(RecyclerView list) {
        adapter = new ChangeHeAdapter(Arrays.asList("内核一（Exo）", "内核二（Ijk）"), getActivity());
        adapter.setOnClickHeListner(changeHeListner);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
    }
}
