package com.obdemex.player.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdemex.player.bean.PermissionGroup;
import com.obdemex.player.util.DisplayUtil;

import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * The dialogs that tell the user why the app needs its permissions.
 */
public class PermissionGuardDialogUtil {

    public interface OpenSettingCallback {
        void callback();
    }

    /**
     * Why each permission is needed: "allow" asks again, "quit" closes the app.
     */
    public static void showRationaleDialogCancelQuitApp(final Activity activity, final PermissionRequest request,
                                                        List<PermissionGroup> groups) {
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setView(groupsView(activity, groups))
                .setCancelable(false)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }

    /**
     * The user said "never ask again": "settings" opens the app's system settings and calls back,
     * "quit" closes the app.
     */
    public static void showNeverAskAgainDialogCancelQuitApp(final Activity activity, List<PermissionGroup> groups,
                                                            final OpenSettingCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle("权限被禁止")
                .setView(groupsView(activity, groups))
                .setCancelable(false)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openSettings(activity);
                        callback.callback();
                    }
                })
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }

    private static void openSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    private static LinearLayout groupsView(Activity activity, List<PermissionGroup> groups) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = DisplayUtil.dip2px(activity, 16);
        layout.setPadding(padding, padding, padding, 0);
        for (PermissionGroup group : groups) {
            TextView row = new TextView(activity);
            row.setCompoundDrawablesWithIntrinsicBounds(group.getIcon(), 0, 0, 0);
            row.setCompoundDrawablePadding(padding / 2);
            row.setText(group.getTitle() + "\n" + group.getDesc());
            layout.addView(row);
        }
        return layout;
    }
}
