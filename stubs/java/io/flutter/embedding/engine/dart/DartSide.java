/*
 * Stand-in for the app's Dart code, which runs in the Flutter engine and is not here. It answers
 * the methods the app invokes, in the shapes their callers parse, computed from the arguments:
 *  - "firstOpen": "url|time|version|apk|x|y|playHost", the launch; answers the version it was told.
 *  - "plays": "videoId|encoded": decodes the server's play lists into their JSON.
 *  - "sign": "url|time|version|apk|x|y|payload|playHost": answers "payload|sign", the sign being
 *    the MD5 of the payload and the time, which the play endpoint checks.
 *  - "url": "url|time|version|apk|x|y|encoded": decodes the play endpoint's reply into its JSON.
 */
package io.flutter.embedding.engine.dart;

import android.util.Base64;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

class DartSide {

    void onMethodCall(MethodCall call, MethodChannel.Result result) {
        String[] args = String.valueOf(call.arguments).split("\\|");
        try {
            switch (call.method) {
                case "firstOpen":
                    result.success(args[2]);
                    break;
                case "plays":
                    result.success(decode(args[1]));
                    break;
                case "sign":
                    result.success(args[6] + "|" + md5(args[6] + args[1]));
                    break;
                case "url":
                    result.success(decode(args[6]));
                    break;
                default:
                    result.notImplemented();
            }
        } catch (RuntimeException e) {
            result.error(call.method, e.toString(), call.arguments);
        }
    }

    private static String decode(String encoded) {
        return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
