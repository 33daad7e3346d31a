/*
 * Runs the activity's showInit() only once fine location, coarse location and audio recording
 * permissions are granted. showInitWithPermissionCheck calls showInit() at once when all are held;
 * otherwise it either hands the activity a request object for a rationale, or asks the system
 * directly. The system's answer must be forwarded to onRequestPermissionsResult. That method maps
 * request code 2 back to showInit(), onInitDenied() or onInitNeverAskAgain().
 */
package com.obdemex.player.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class VideoDownloadDetailActivityPermissionsDispatcher {
    /**
     * The same code is sent with every request and matched in onRequestPermissionsResult; any
     * other code is ignored there.
     */
    private static final int REQUEST_SHOWINIT = 2;

    private static final String[] PERMISSION_SHOWINIT = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.RECORD_AUDIO"};

    private VideoDownloadDetailActivityPermissionsDispatcher() { }

    static void showInitWithPermissionCheck(VideoDownloadDetailActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWINIT)) {
            target.showInit();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWINIT)) {
                target.showRationaleForInit(new VideoDownloadDetailActivityShowInitPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_SHOWINIT, REQUEST_SHOWINIT);
            }
        }
    }

    /**
     * A denial for which no rationale should be shown is taken to mean the user chose never to be
     * asked again.
     */
    static void onRequestPermissionsResult(VideoDownloadDetailActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWINIT:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showInit();
                } else {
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

    private static final class VideoDownloadDetailActivityShowInitPermissionRequest implements PermissionRequest {
        /**
         * Weak, so a pending rationale does not keep a finished activity alive; proceed() and
         * cancel() do nothing once it has been collected.
         */
        private final WeakReference<VideoDownloadDetailActivity> weakTarget;

        private VideoDownloadDetailActivityShowInitPermissionRequest(VideoDownloadDetailActivity target) {
            this.weakTarget = new WeakReference<VideoDownloadDetailActivity>(target);
        }

        @Override
        public void proceed() {
            VideoDownloadDetailActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWINIT, REQUEST_SHOWINIT);
        }

        @Override
        public void cancel() {
            VideoDownloadDetailActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            // Declining the rationale is reported through onInitDenied(), the same callback used
            // for an ordinary denial.
            target.onInitDenied();
        }
    }
}
