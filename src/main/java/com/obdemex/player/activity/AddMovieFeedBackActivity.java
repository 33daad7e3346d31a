/*
 * Shows a form where the user reports a movie, identified by the "key" extra, after typing the
 * code drawn in a captcha image. onCreate binds the views, puts key in the name box, draws the
 * first captcha and sets up the header. onClick then either redraws the captcha or, on a matching
 * code, calls sendFeedback. sendFeedback sets isSend, starts the request, whose callbacks only
 * show a toast, and closes the screen 2000 ms later whatever the outcome. isSend is never cleared,
 * so onClick sends at most one request per screen.
 */
package com.obdemex.player.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.obdemex.player.R;
import com.obdemex.player.http.ApiResultCallBack;
import com.obdemex.player.http.HttpApiServiceProvider;
import com.obdemex.player.util.RxUtil;
import com.obdemex.player.widget.FanqieCaptch;

public class AddMovieFeedBackActivity extends BaseActivity {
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
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.et_moview_feedback_moviename)
    EditText etMoviewFeedbackMoviename;
    @BindView(R.id.et_moview_feedback_code)
    EditText etMoviewFeedbackCode;
    @BindView(R.id.iv_captch)
    ImageView ivCaptch;
    @BindView(R.id.iv_feedback)
    TextView ivFeedback;
    @BindView(R.id.rl_setting_background)
    LinearLayout rlSettingBackground;
    @BindView(R.id.tv_movie_feedback_yanzhengmacuowu)
    TextView tvMovieFeedbackYanzhengmacuowu;
    @BindView(R.id.iv_right2)
    ImageView ivRight2;
    /**
     * Movie key from the launching intent's extras. It stays null when the intent carries no
     * extras, and it is the value sendFeedback submits.
     */
    String key;
    FanqieCaptch fanqieCaptch;
    /**
     * Set on the first accepted submit and never cleared here, so later taps on the submit button
     * do nothing while the screen waits to close.
     */
    private boolean isSend = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_movie_feedback);
        // Must follow setContentView, because the binding looks views up in the window's decor
        // view, which is empty until a layout is set.
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            key = bundle.getString("key");
        }

        // The name is shown for reference only. Editing it does not change what is sent, because
        // sendFeedback() submits key.
        etMoviewFeedbackMoviename.setText(key);
        fanqieCaptch = FanqieCaptch.getInstance();
        // Draws the first captcha image. Each later redraw replaces it, and the typed code is
        // compared with getCode() of this same fanqieCaptch object.
        ivCaptch.setImageBitmap(fanqieCaptch.createBitmap());
        initUI();
    }

    private void initUI() {
        changeTheme();
    }

    // 提交影片反馈，2秒后关闭页面
    public void sendFeedback() {
        isSend = true;
        // Fired without a loading dialog. The three callbacks only show a toast and touch neither
        // isSend nor the scheduled close.
        HttpApiServiceProvider.getInstance().provideApiService().movieFeedBack(key)
                .compose(RxUtil.netWorkSchedules())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onSuccess(JsonElement jsonElement, String message) {
                        Toast.makeText(AddMovieFeedBackActivity.this, "反馈成功,请10分钟后再来搜索", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onFail(int code, String message, JsonElement jsonElement) {
                        Toast.makeText(AddMovieFeedBackActivity.this, "反馈失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onException(Throwable e) {
                        Toast.makeText(AddMovieFeedBackActivity.this, "反馈失败", Toast.LENGTH_SHORT).show();
                    }
                });
        // Handler() uses the calling thread's looper, the main thread here. finish therefore runs
        // there after 2000 ms even if no response has arrived.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AddMovieFeedBackActivity.this.finish();
            }
        }, 2000);
    }

    private void changeTheme() {
        tvTitle.setText("反馈影片");
        layoutHeader.setBackground(getResources().getDrawable(R.drawable.bg_my_top));
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.icon_back_white);
        // Closes the screen directly, without going through BaseActivity.initBaseUI or
        // onClickBack.
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddMovieFeedBackActivity.this.finish();
            }
        });
    }

    /**
     * Both edit texts are routed here too, but no case matches their ids, so a tap on them keeps
     * only the normal text-field behaviour.
     */
    @OnClick({R.id.et_moview_feedback_moviename, R.id.et_moview_feedback_code, R.id.iv_captch, R.id.iv_feedback})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_captch:
                // Click handlers already run on the main thread, where runOnUiThread runs the
                // Runnable at once, so the redraw finishes before onClick returns.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivCaptch.setImageBitmap(fanqieCaptch.createBitmap());
                    }
                });
                break;
            case R.id.iv_feedback:
                // An exact, case-sensitive String.equals on the raw text with no trimming, so a
                // stray space counts as a wrong code.
                if (etMoviewFeedbackCode.getText().toString().equals(fanqieCaptch.getCode())) {//验证码正确
                    if (!isSend) {
                        sendFeedback();
                    }
                } else {//验证码错误，刷新验证码
                    // A wrong code costs the current image: a fresh captcha is drawn and the error
                    // label is shown, and nothing in this class hides the label again.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ivCaptch.setImageBitmap(fanqieCaptch.createBitmap());
                            tvMovieFeedbackYanzhengmacuowu.setVisibility(View.VISIBLE);
                        }
                    });

                }
                break;
        }
    }
}
