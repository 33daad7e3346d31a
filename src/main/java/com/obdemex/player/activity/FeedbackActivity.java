/*
 * Collects a feedback report: the user picks one or more issue types from a fixed list, types the
 * content and a contact, and submits. The issue list lives in a FeedbackQuestionAdapter that
 * initData creates and onClickSubmit reads back, so submission depends on initData having run. Two
 * text watchers change the submit button's background depending on whether both fields have text,
 * but the click handler runs its own checks whatever the button looks like. A valid report is sent
 * as a JSON body while a loading dialog is shown, and the screen closes itself on success.
 */
package com.obdemex.player.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.obdemex.player.R;
import com.obdemex.player.adapter.FeedbackQuestionAdapter;
import com.obdemex.player.bean.FeebackQuestionBean;
import com.obdemex.player.http.ApiResultCallBack;
import com.obdemex.player.http.HttpApiServiceProvider;
import com.obdemex.player.manager.AppInfoSPManager;
import com.obdemex.player.util.AppUtil;
import com.obdemex.player.util.RxUtil;
import com.obdemex.player.util.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 反馈
 */
public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_contact)
    EditText etContact;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    /**
     * Created in initData; onClickSubmit refuses to submit while it is still null.
     */
    private FeedbackQuestionAdapter adapter;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_right2)
    ImageView ivRight2;


    @BindView(R.id.tv_feedback_wenti)
    TextView tvFeedbackWenti;
    @BindView(R.id.tv_feedback_neirong)
    TextView tvFeedbackNeirong;
    @BindView(R.id.ll_feedback_background)
    LinearLayout llFeedbackBackground;
    @BindView(R.id.tv_feedback_shoujihao)
    TextView tvFeedbackShoujihao;
    @BindView(R.id.tv_feedback_btn)
    TextView tvFeedbackBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        initUI();
        initData();
    }

    private void initUI() {
        layoutHeader.setBackground(getResources().getDrawable(R.drawable.bg_my_top));
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.icon_back_white);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText(R.string.title_feedback);
        // The size is given in sp, so it scales with the user's font size setting.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
        tvTitle.setTextColor(getResources().getColor(R.color.white));
    }

    private void initData() {
        // Each title is paired with a numeric id from 1 to 7, but only the titles of the selected
        // entries are sent.
        List<FeebackQuestionBean> questionBeans = new ArrayList<>();
        questionBeans.add(new FeebackQuestionBean(1, "视频卡顿"));
        questionBeans.add(new FeebackQuestionBean(2, "无法加载"));
        questionBeans.add(new FeebackQuestionBean(3, "播放故障"));
        questionBeans.add(new FeebackQuestionBean(4, "没有声音/画面"));
        questionBeans.add(new FeebackQuestionBean(5, "性能"));
        questionBeans.add(new FeebackQuestionBean(6, "闪退"));
        questionBeans.add(new FeebackQuestionBean(7, "其他"));

        adapter = new FeedbackQuestionAdapter(this, questionBeans);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // The two watchers mirror each other: each one checks its own new text and the other
        // field's current text. The button therefore gets the bg_fbb678 background only when both
        // fields are non-empty, whichever field changed last. For example, typing "a" as the
        // contact while the content is empty keeps the bg_949ead background.
        etContact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    if (etContent.getText().toString().length() > 0) {
                        tvFeedbackBtn.setBackground(getResources().getDrawable(R.drawable.bg_fbb678_10_radius));
                    } else {
                        tvFeedbackBtn.setBackground(getResources().getDrawable(R.drawable.bg_949ead_10_radius));
                    }
                } else {
                    tvFeedbackBtn.setBackground(getResources().getDrawable(R.drawable.bg_949ead_10_radius));
                }
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    if (etContact.getText().toString().length() > 0) {
                        tvFeedbackBtn.setBackground(getResources().getDrawable(R.drawable.bg_fbb678_10_radius));
                    } else {
                        tvFeedbackBtn.setBackground(getResources().getDrawable(R.drawable.bg_949ead_10_radius));
                    }
                } else {
                    tvFeedbackBtn.setBackground(getResources().getDrawable(R.drawable.bg_949ead_10_radius));
                }
            }
        });
    }

    /**
     * 提交反馈
     */
    @OnClick(R.id.tv_feedback_btn)
    public void onClickSubmit() {
        // adapter stays null only if initData has not run.
        if (adapter == null) {
            ToastManager.showToast("数据错误");
            return;
        }
        // Selected titles are joined with a comma after each one, so two selections A and B give
        // "A,B,", and an empty buffer means nothing was selected.
        StringBuffer stringBuffer = new StringBuffer();
        List<FeebackQuestionBean> questionBeans = adapter.getSelectQuestion();
        for (FeebackQuestionBean bean : questionBeans) {
            stringBuffer.append(bean.getTitle());
            stringBuffer.append(",");
        }
        if (stringBuffer.length() == 0) {
            ToastManager.showToast("请选择您遇到的问题");
            return;
        }
        String content = etContent.getText().toString();
        String contact = etContact.getText().toString();
        // The checks run in the order questions, content, contact, and stop at the first failure
        // with a toast. Whitespace-only text passes, because TextUtils.isEmpty only tests for null
        // or zero length.
        if (TextUtils.isEmpty(content)) {
            showToast("反馈内容不能为空");
            return;
        }
        if (TextUtils.isEmpty(contact)) {
            showToast("联系方式不能为空");
            return;
        }

        Map<String, String> params = new HashMap<>();
        // Dropping the last character removes the trailing comma, so "A,B," is sent as "A,B". The
        // length is at least 1 here, because the empty case has already returned.
        params.put("question",stringBuffer.substring(0,stringBuffer.length() - 1));
        params.put("text", content);
        // The qq field is always sent as an empty string, while the user's input goes in the
        // contact field.
        params.put("qq", "");
        params.put("platform", "Android");
        params.put("deviceid", AppUtil.getDeviceId());
        params.put("contact", contact);
        params.put("version", "1.0.5");
        params.put("type", "1");
        params.put("userid", AppInfoSPManager.getInstance().getUserId());

        // Gson writes the map as a flat JSON object of string fields, and a HashMap gives no fixed
        // key order.
        String json = new Gson().toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        // Each callback below dismisses this dialog, so it closes on success, failure and
        // exception alike.
        showLoadingDialog();
        HttpApiServiceProvider.getInstance().provideApiService()
                .feedback(body)
                .compose(RxUtil.netWorkSchedules())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onSuccess(JsonElement jsonElement, String responseBodyString) {
                        dismissLoadingDialog();
                        showToast("反馈成功");
                        // The screen closes only after a successful response; on failure the
                        // user's input stays so they can try again.
                        finish();
                    }

                    @Override
                    protected void onFail(int code, String message, JsonElement jsonElement) {
                        dismissLoadingDialog();
                        showToast(message);
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                        // An exception gives two toasts: first the exception's own message, then
                        // the generic request_failed text.
                        showToast(e.getMessage());
                        Toast.makeText(FeedbackActivity.this, getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                    }
                });
    }
    private void initThemeUi() {
        layoutHeader.setBackgroundColor(getResources().getColor(R.color.white));
        tvFeedbackWenti.setTextColor(getResources().getColor(R.color.black));
        tvFeedbackNeirong.setTextColor(getResources().getColor(R.color.black));
        ivLeft.setImageDrawable(getResources().getDrawable(R.drawable.icon_back_black));
        tvTitle.setTextColor(getResources().getColor(R.color.black));
    }
}
