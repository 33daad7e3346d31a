/*
 * Builds the personal page. On view creation it binds views, loads watch history through
 * MovieService with a limit argument of 6, and shows it as a horizontal list, or hides the list
 * when nothing comes back. onResume loads the history again and installs a fresh adapter, so the
 * list is reloaded each time the fragment returns to the foreground. The header is styled in code.
 * Each clickable row starts another screen through IntentManager, except the website row, which
 * hands a URI to the system.
 */
package com.obdemex.player.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdemex.player.R;
import com.obdemex.player.adapter.ViewHistoryMovieAdapter;
import com.obdemex.player.bean.ViewHistoryMovieBean;
import com.obdemex.player.model.HistoryMovie;
import com.obdemex.player.model.MovieService;
import com.obdemex.player.util.DisplayUtil;
import com.obdemex.player.util.IntentManager;
import com.obdemex.player.widget.SpacesItemRightDecoration;

import java.util.List;

public class MainMyFragmentZQ extends BaseFragment{

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right2)
    ImageView ivRight2;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.ll_main_my_history)
    LinearLayout llZuiquanMainMyHistory;
    @BindView(R.id.rv_main_my_history)
    RecyclerView rvZuiquanMainMyHistory;
    /**
     * Last history list loaded. It is replaced on every call to initUI or onResume and passed
     * straight to a new adapter.
     */
    private List<HistoryMovie> movies;
    private static List<ViewHistoryMovieBean> movieBeans;
    @BindView(R.id.ll_main_my_download)
    LinearLayout llZuiquanMainMyDownload;
    @BindView(R.id.ll_main_my_like)
    LinearLayout llZuiquanMainMyLike;
    @BindView(R.id.ll_main_my_feedback)
    LinearLayout llZuiquanMainMyFeedback;
    @BindView(R.id.ll_main_my_share)
    LinearLayout llZuiquanMainMyShare;
    @BindView(R.id.ll_main_my_website)
    LinearLayout llZuiquanMainMyWebsite;
    @BindView(R.id.ll_main_my_setting)
    LinearLayout llZuiquanMainMySetting;
    /**
     * Built anew with every load rather than updated, so the RecyclerView always gets a new
     * adapter over the newest list.
     */
    private ViewHistoryMovieAdapter adapter;

    /**
     * Gives the fragment an empty argument Bundle; nothing in this class reads from it.
     */
    public static MainMyFragmentZQ newInstance() {
        MainMyFragmentZQ fragment =
                new MainMyFragmentZQ();
        fragment.setArguments(new Bundle());

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView =
                inflater.inflate(R.layout.fragment_zuiquan_main_my, container, false);
        // Binding must come first: initUI reads the bound fields, which stay null until this fills
        // them and wires the click methods.
        ButterKnife.bind(this, rootView);
        initUI();
        return rootView;
    }

    private void initUI() {
        // Nothing here adds spacing between items; onResume adds the item decoration.
        movies = MovieService.getInstance().getAllMoviesLimit(6);
        rvZuiquanMainMyHistory.setVisibility(View.VISIBLE);
        // An empty result hides the history strip. A non-empty one is laid out left to right in a
        // single row.
        if (movies.size() > 0) {
            rvZuiquanMainMyHistory.setVisibility(View.VISIBLE);
            adapter = new ViewHistoryMovieAdapter(getActivity(), movies);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            rvZuiquanMainMyHistory.setLayoutManager(manager);
            rvZuiquanMainMyHistory.setItemAnimator(new DefaultItemAnimator());
            rvZuiquanMainMyHistory.setAdapter(adapter);
        } else {
            rvZuiquanMainMyHistory.setVisibility(View.GONE);
        }
        // Header colour, title text, title size and title colour are set here rather than in the
        // layout, and the left text view is hidden.
        layoutHeader.setBackgroundColor(getResources().getColor(R.color.color_3C4C62));
        tvTitle.setText("我的");
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvLeft.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView on first display and again on every return, so history reloads
        // without the view being rebuilt.
        movies = MovieService.getInstance().getAllMoviesLimit(6);
        if (movies.size() > 0) {
            rvZuiquanMainMyHistory.setVisibility(View.VISIBLE);
            adapter = new ViewHistoryMovieAdapter(getActivity(), movies);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            rvZuiquanMainMyHistory.setLayoutManager(manager);
            // RecyclerView keeps every decoration added and applies them all. Without this check,
            // each resume would add one more SpacesItemRightDecoration on top of the previous
            // ones. The 5 is converted from dp to pixels by DisplayUtil.
            if (rvZuiquanMainMyHistory.getItemDecorationCount() == 0) {
                rvZuiquanMainMyHistory.addItemDecoration(new SpacesItemRightDecoration(DisplayUtil.dip2px(getActivity(), 5)));
            }
            rvZuiquanMainMyHistory.setItemAnimator(new DefaultItemAnimator());
            rvZuiquanMainMyHistory.setAdapter(adapter);
        } else
            rvZuiquanMainMyHistory.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @OnClick(R.id.ll_main_my_setting)
    public void onClickSetting() {
        IntentManager.start2SettingActivity(getActivity());
    }


    /**
     * The more link has no field of its own; only its click is bound.
     */
    @OnClick(R.id.tv_main_my_more)
    public void onClickRecord() {
        IntentManager.start2ViewHistoryListActivity(getActivity());
    }

    @OnClick(R.id.ll_main_my_like)
    public void onClickFavor() {
        IntentManager.start2ZQFavorListActivity(getActivity());
    }

    @OnClick(R.id.ll_main_my_feedback)
    public void onClickFeedback() {
        IntentManager.start2FeedbackActivity(getActivity());
    }

    @OnClick(R.id.ll_main_my_share)
    public void onClickShare() {
        IntentManager.start2InviteActivity(getActivity());
    }

    @OnClick(R.id.ll_main_my_download)
    public void onViewClicked() {
        IntentManager.start2MyDownloadActivity(getActivity());
    }

    @OnClick(R.id.ll_main_my_website)
    public void onViewWeb() {
        // An ACTION_VIEW intent with a web URI lets the system pick an app that opens it.
        // startActivity throws ActivityNotFoundException when no installed app can handle it.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("http://player-home.example");
        intent.setData(uri);
        getActivity().startActivity(intent);
    }
}
