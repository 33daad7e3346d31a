/*
 * Gives fragments helpers that do nothing when they cannot act. showToast needs an attached
 * activity, and the loading-dialog calls reach the host only when it is a BaseActivity.
 */
package com.obdemex.player.fragment;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.obdemex.player.activity.BaseActivity;

/**
 * Common parent for the app's fragments: toasts and the host screen's loading dialog.
 */
public class BaseFragment extends Fragment {

    public void showToast(String text) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hosts that are not a BaseActivity get no dialog, and no error is raised.
     */
    public void showLoadingDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingDialog();
        }
    }

    public void dismissLoadingDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoadingDialog();
        }
    }
}
