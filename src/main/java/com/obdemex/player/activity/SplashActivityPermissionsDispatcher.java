/*
 * Gates SplashActivity's start on the storage read and write and phone-state permissions. If all
 * are held it calls showInit at once. Otherwise it either shows the activity's rationale dialog
 * with a request object or asks the system directly. The activity forwards the system reply to
 * onRequestPermissionsResult, which maps it to showInit, onInitNeverAskAgain or onInitDenied.
 */
package com.obdemex.player.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SplashActivityPermissionsDispatcher {

  /**
   * Request code that ties the system reply back to this check; other codes are ignored.
   */
  private static final int REQUEST_SHOWINIT = 0;

  private static final String[] PERMISSION_SHOWINIT = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

  private SplashActivityPermissionsDispatcher() {
  }

  static void showInitWithPermissionCheck(SplashActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWINIT)) {
      target.showInit();
    } else {
      // The rationale goes through the activity's dialog, which continues through proceed or
      // cancel on the request object.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWINIT)) {
        target.showRationaleForInit(new SplashActivityShowInitPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWINIT, REQUEST_SHOWINIT);
      }
    }
  }

  static void onRequestPermissionsResult(SplashActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWINIT:
        // Every entry in grantResults must be granted for showInit to run.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showInit();
        } else {
          // A denial with no rationale to show is treated as "never ask again"; otherwise it is a
          // plain denial.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWINIT)) {
            target.onInitNeverAskAgain();
          } else {
            target.onInitDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * Holds the activity only weakly, so a dialog that outlives the activity does not keep it alive;
   * once the activity is collected, proceed and cancel do nothing.
   */
  private static final class SplashActivityShowInitPermissionRequest implements PermissionRequest {
    private final WeakReference<SplashActivity> weakTarget;

    private SplashActivityShowInitPermissionRequest(SplashActivity target) {
      this.weakTarget = new WeakReference<SplashActivity>(target);
    }

    @Override
    public void proceed() {
      SplashActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWINIT, REQUEST_SHOWINIT);
    }

    @Override
    public void cancel() {
      SplashActivity target = weakTarget.get();
      if (target == null) return;
      target.onInitDenied();
    }
  }
}
