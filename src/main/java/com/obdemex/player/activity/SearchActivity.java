/*
 * search is the single path for both the button and the keyword extra. It rejects an empty
 * keyword, keeps it in a field and in the saved history, then requests results and fills a
 * three-column grid. The history is one comma-joined preference string that saveKeyword rewrites
 * with the newest first. The request button sends the kept keyword to the feedback screen, so it
 * holds the last keyword searched, not the text being typed.
 */
package com.obdemex.player.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdemex.player.R;
import com.obdemex.player.adapter.HomeTypeMovieListAdapter;
import com.obdemex.player.bean.CategoryVideoList;
import com.obdemex.player.http.ApiResultCallBack;
import com.obdemex.player.http.HttpApiServiceProvider;
import com.obdemex.player.manager.AppInfoSPManager;
import com.obdemex.player.util.IntentManager;
import com.obdemex.player.util.RxUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the videos: the keyword goes first into the search history the search tab shows, the
 * found videos are listed, and with none the user can ask for the movie. A "keyword" extra
 * searches at once.
 */
public class SearchActivity extends BaseActivity {

    private EditText etSearch;
    private View layoutNoResult;
    private TextView tvNoResult;
    private HomeTypeMovieListAdapter adapter;
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initBaseUI();
        etSearch = findViewById(R.id.et_search);
        layoutNoResult = findViewById(R.id.layout_no_result);
        tvNoResult = findViewById(R.id.tv_no_result);
        adapter = new HomeTypeMovieListAdapter(this, new ArrayList<CategoryVideoList.VideoItem>());
        RecyclerView recyclerView = findViewById(R.id.recycleView);
        // Three videos per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so "  abc " searches "abc" and text of only spaces counts as empty.
                search(etSearch.getText().toString().trim());
            }
        });
        findViewById(R.id.tv_request).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.start2AddMovieFeedBackActivity(SearchActivity.this, keyword);
            }
        });
        String extra = getIntent().getStringExtra("keyword");
        if (!TextUtils.isEmpty(extra)) {
            etSearch.setText(extra);
            search(extra);
        }
    }

    private void search(final String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入要搜索的影片");
            return;
        }
        // Set before the request, so the request button sends this keyword even when the search
        // fails.
        this.keyword = keyword;
        saveKeyword(keyword);
        HttpApiServiceProvider.getInstance().provideApiService().searchVideo(keyword)
                .compose(RxUtil.netWorkSchedules())
                .subscribe(new ApiResultCallBack<CategoryVideoList>() {
                    @Override
                    protected void onSuccess(CategoryVideoList data, String msg) {
                        // The grid is replaced, not appended to.
                        adapter.setItems(data.getItems());
                        adapter.notifyDataSetChanged();
                        boolean none = data.getItems().isEmpty();
                        layoutNoResult.setVisibility(none ? View.VISIBLE : View.GONE);
                        // The text is set on every result but shown only when the list is empty.
                        tvNoResult.setText("没有找到“" + keyword + "”");
                    }

                    @Override
                    protected void onFail(int code, String msg, CategoryVideoList data) {
                        showToast(msg);
                    }

                    @Override
                    protected void onException(Throwable e) {
                        showToast(getString(R.string.request_failed));
                    }
                });
    }

    /**
     * The newest keyword first, each once, joined by ",".
     */
    private static void saveKeyword(String keyword) {
        List<String> keywords = new ArrayList<>();
        keywords.add(keyword);
        // An empty preference splits into one empty string, which the isEmpty check skips. Saved
        // "b,a,c" with a search for "a" becomes "a,b,c".
        for (String saved : AppInfoSPManager.getInstance().getSearchKeywords().split(",")) {
            if (!saved.isEmpty() && !saved.equals(keyword)) {
                keywords.add(saved);
            }
        }
        AppInfoSPManager.getInstance().setSearchKeywords(TextUtils.join(",", keywords));
    }
}
