/*
 * Gates VideoDetailActivity's start on the fine and coarse location and audio-recording
 * permissions. If all are held it calls showInit at once. Otherwise it shows the activity's
 * rationale dialog or asks the system directly. The activity forwards the reply to
 * onRequestPermissionsResult, which maps it to showInit, onInitNeverAskAgain or onInitDenied.
 */
package com.obdemex.player.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class VideoDetailActivityPermissionsDispatcher {

  /**
   * Request code 1; replies with any other code fall through to the default case.
   */
  private static final int REQUEST_SHOWINIT = 1;

  /**
   * All three permissions must be granted before showInit runs.
   */
  private static final String[] PERMISSION_SHOWINIT = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.RECORD_AUDIO"};

  private VideoDetailActivityPermissionsDispatcher() {
  }

  static void showInitWithPermissionCheck(VideoDetailActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWINIT)) {
      target.showInit();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWINIT)) {
        target.showRationaleForInit(new VideoDetailActivityShowInitPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWINIT, REQUEST_SHOWINIT);
      }
    }
  }

  static void onRequestPermissionsResult(VideoDetailActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWINIT:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showInit();
        } else {
          // No rationale to show after a denial means "never ask again"; otherwise it is a plain
          // denial.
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
   * Holds the activity only weakly, so proceed and cancel do nothing once it has been collected.
   */
  private static final class VideoDetailActivityShowInitPermissionRequest implements PermissionRequest {
    private final WeakReference<VideoDetailActivity> weakTarget;

    private VideoDetailActivityShowInitPermissionRequest(VideoDetailActivity target) {
      this.weakTarget = new WeakReference<VideoDetailActivity>(target);
    }

    @Override
    public void proceed() {
      VideoDetailActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWINIT, REQUEST_SHOWINIT);
    }

    @Override
    public void cancel() {
      // Cancelling the rationale is handled the same way as a denial from the system prompt.
      VideoDetailActivity target = weakTarget.get();
      if (target == null) return;
      target.onInitDenied();
    }
  }
}
