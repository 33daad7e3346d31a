/*
 * Base screen for the app's activities. On creation it colours the status and navigation bars, and
 * it can wire the header's back icon and text to onClickBack. It keeps a loading dialog under one
 * fixed fragment tag. Every showLoadingDialog overload ends in one that swaps out any fragment
 * stored under LOADING_DIALOG_TAG for a new ProgressDialogFragment under the same tag, and
 * dismissLoadingDialog and isShowLoadingDialog find it again by that tag.
 */
package com.obdemex.player.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.obdemex.player.R;
import com.obdemex.player.fragment.ProgressDialogFragment;

public class BaseActivity extends FragmentActivity {

    /**
     * Shared key that lets the show, dismiss and query methods all reach the same dialog fragment.
     */
    private static final String LOADING_DIALOG_TAG = "progress_dialog";

    public static final int LOADING_TIME_OUT = 10000;
    /**
     * Passed as the load time by the overloads that take no load time.
     */
    public static final int LOADING_MAX_TIME_OUT = Integer.MAX_VALUE;

    //-------------基本UI-----------------------
    protected ImageView ivBaseLeft;
    protected TextView tvBaseLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setNavigationBarColor and setStatusBarColor exist only from API 21, so older devices
        // keep the default bar colours.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().setNavigationBarColor(Color.parseColor("#171523"));
            // ARGB with alpha ff, so the status bar colour is fully opaque.
            getWindow().setStatusBarColor(0xff3c4c62);
        }
    }

    /**
     * 点击左上角按钮
     */
    protected void onClickBack() {
        // Subclasses override onClickBack to change what the header's back views do. This default
        // only closes the screen.
        finish();
    }

    /**
     * 初始化基本界面
     */
    protected void initBaseUI() {
        // Looks the header views up in the current content view, so call this after
        // setContentView. Each listener is set only when its view exists, so layouts without a
        // header do not fail.
        ivBaseLeft = findViewById(R.id.iv_left);
        tvBaseLeft = findViewById(R.id.tv_left);
        if (ivBaseLeft != null) {
            ivBaseLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickBack();
                }
            });
        }
        if (tvBaseLeft != null) {
            tvBaseLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickBack();
                }
            });
        }
    }

    /**
     * 显示Toast
     *
     * @param text
     */
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示Loading加载窗
     */
    public void showLoadingDialog() {
        showLoadingDialog(LOADING_MAX_TIME_OUT);
    }

    /**
     * 显示Loading加载窗
     *
     * @param content
     */
    public void showLoadingDialog(final String content) {
        showLoadingDialog(LOADING_MAX_TIME_OUT, content);
    }

    /**
     * 显示Loading加载窗
     *
     * @param loadtime
     */
    public void showLoadingDialog(int loadtime) {
        // The old fragment is removed in the same transaction that adds the new one, so a single
        // commit swaps them.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag(LOADING_DIALOG_TAG);
        if (prev != null) {
            ft.remove(prev);
        }
        DialogFragment loadingDialog = ProgressDialogFragment.newInstance(loadtime);
        // show(transaction, tag) adds the fragment under the tag and commits the transaction.
        loadingDialog.show(ft, LOADING_DIALOG_TAG);
    }

    /**
     * 显示Loading加载窗
     *
     * @param loadtime
     * @param content
     */
    public void showLoadingDialog(int loadtime, String content) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag(LOADING_DIALOG_TAG);
        if (prev != null) {
            ft.remove(prev);
        }
        DialogFragment loadingDialog = ProgressDialogFragment.newInstance(loadtime, content);
        loadingDialog.show(ft, LOADING_DIALOG_TAG);
    }

    /**
     * 取消Loading加载窗
     */
    public void dismissLoadingDialog() {
        DialogFragment dialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag(LOADING_DIALOG_TAG);
        if (dialog != null) {
            // dismissAllowingStateLoss does not throw when the activity has already saved its
            // state. In return, the dismissal may be lost when that state is restored.
            dialog.dismissAllowingStateLoss();
        }
    }

    /**
     * 判断是否显示
     *
     * @return
     */
    public boolean isShowLoadingDialog() {
        DialogFragment dialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag(LOADING_DIALOG_TAG);
        // Reports only whether a fragment is registered under the tag, not whether its dialog is
        // visible.
        return dialog != null;
    }

}
