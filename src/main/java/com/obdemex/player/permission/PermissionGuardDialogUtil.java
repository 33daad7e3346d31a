/*
 * Builds the permission dialogs on one helper, show, which lists each permission group with its
 * icon, title and description and wires two buttons to Runnables. The four public methods differ
 * only in title, button text and actions. Rationale dialogs resume or cancel a
 * PermissionsDispatcher request, and never-ask-again dialogs open this app's system settings page.
 * Back and outside touches can't dismiss these dialogs, so the user must press a button, and
 * pressing one closes the dialog.
 */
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
 * The dialogs that tell the user why the app needs its permissions. The "QuitApp" ones close the
 * screen when the user refuses; the others only give up the job that asked.
 */
public class PermissionGuardDialogUtil {

    /**
     * Runs straight after the settings screen is started, not when the user comes back from it.
     */
    public interface OpenSettingCallback {
        void callback();
    }

    /**
     * Why each permission is needed: "allow" asks again, "quit" closes the app.
     */
    public static void showRationaleDialogCancelQuitApp(final Activity activity, final PermissionRequest request,
                                                        List<PermissionGroup> groups) {
        show(activity, "权限申请", groups, "允许", new Runnable() {
            @Override
            public void run() {
                // Resumes the pending request, so the system permission prompt appears again.
                request.proceed();
            }
        }, "退出", finish(activity));
    }

    /**
     * The user said "never ask again": "settings" opens the app's system settings and calls back,
     * "quit" closes the app.
     */
    public static void showNeverAskAgainDialogCancelQuitApp(final Activity activity, List<PermissionGroup> groups,
                                                            final OpenSettingCallback callback) {
        show(activity, "权限被禁止", groups, "去设置", new Runnable() {
            @Override
            public void run() {
                openSettings(activity);
                callback.callback();
            }
        }, "退出", finish(activity));
    }

    /**
     * Why each permission is needed: "allow" asks again, "cancel" gives up.
     */
    public static void showRationaleDialog(Activity activity, final PermissionRequest request, List<PermissionGroup> groups) {
        show(activity, "权限申请", groups, "允许", new Runnable() {
            @Override
            public void run() {
                request.proceed();
            }
        }, "取消", new Runnable() {
            @Override
            public void run() {
                // Tells the dispatcher the user declined, so its denied handling runs.
                request.cancel();
            }
        });
    }

    /**
     * The user said "never ask again": "settings" opens the app's system settings.
     */
    public static void showNeverAskAgainDialog(final Activity activity, List<PermissionGroup> groups) {
        show(activity, "权限被禁止", groups, "去设置", new Runnable() {
            @Override
            public void run() {
                openSettings(activity);
            }
        }, "取消", null);
    }

    private static Runnable finish(final Activity activity) {
        return new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
    }

    /**
     * onPositive is run without a null check and must be set; onNegative may be null.
     */
    private static void show(Activity activity, String title, List<PermissionGroup> groups, String positive,
                             final Runnable onPositive, String negative, final Runnable onNegative) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(groupsView(activity, groups))
                .setCancelable(false)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onPositive.run();
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onNegative != null) {
                            onNegative.run();
                        }
                    }
                })
                .show();
    }

    private static void openSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI selects this app's own details page.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * Stacks one row per group in a vertical layout; an empty list gives only the padded frame.
     */
    private static LinearLayout groupsView(Activity activity, List<PermissionGroup> groups) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels, which is 32 at density 2, applied to the left, top and right, with no
        // bottom padding.
        int padding = DisplayUtil.dip2px(activity, 16);
        layout.setPadding(padding, padding, padding, 0);
        for (PermissionGroup group : groups) {
            TextView row = new TextView(activity);
            // getIcon() is a drawable resource id placed left of the text; the zeros mean no
            // drawable on the other sides.
            row.setCompoundDrawablesWithIntrinsicBounds(group.getIcon(), 0, 0, 0);
            // Half the padding, so 16 px at density 2, between the icon and the text.
            row.setCompoundDrawablePadding(padding / 2);
            row.setText(group.getTitle() + "\n" + group.getDesc());
            layout.addView(row);
        }
        return layout;
    }
}
