/*
 * Builds a three-column grid for one category and fills it from the network. newInstance stores
 * the category in the arguments, and onCreateView reads it back, sets up an empty adapter and
 * requests categoryVideoList. On success the adapter receives the items and redraws. On a failed
 * reply the server's message is toasted, and exceptions are only printed.
 */
package com.obdemex.player.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdemex.player.R;
import com.obdemex.player.adapter.HomeTypeMovieListAdapter;
import com.obdemex.player.bean.CategoryVideoList;
import com.obdemex.player.http.ApiResultCallBack;
import com.obdemex.player.http.HttpApiServiceProvider;
import com.obdemex.player.util.RxUtil;

import java.util.ArrayList;

/**
 * One category's page of the search tab: the category's videos; a tap opens one.
 */
public class MainSearchTypeFragment extends BaseFragment {

    private static final String ARG_CATEGORY = "category";

    /**
     * The category is kept in the arguments Bundle, which the system restores when it re-creates
     * the fragment, so getArguments always has it.
     */
    public static MainSearchTypeFragment newInstance(String category) {
        MainSearchTypeFragment fragment = new MainSearchTypeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY, category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is the RecyclerView itself, so the inflated view is cast and returned
        // directly.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_main_search_type, container, false);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        final HomeTypeMovieListAdapter adapter = new HomeTypeMovieListAdapter(getActivity(), new ArrayList<CategoryVideoList.VideoItem>());
        recyclerView.setAdapter(adapter);
        // A new request is made every time onCreateView runs. Its threading comes from
        // RxUtil.netWorkSchedules, and the adapter starts empty until the reply arrives.
        HttpApiServiceProvider.getInstance().provideApiService().categoryVideoList(getArguments().getString(ARG_CATEGORY))
                .compose(RxUtil.netWorkSchedules())
                .subscribe(new ApiResultCallBack<CategoryVideoList>() {
                    @Override
                    protected void onSuccess(CategoryVideoList data, String msg) {
                        adapter.setItems(data.getItems());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(int code, String msg, CategoryVideoList data) {
                        // showToast does nothing if the fragment has been detached by the time the
                        // reply arrives.
                        showToast(msg);
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                    }
                });
        return recyclerView;
    }
}
