/*
 * Stand-in for Flutter's io.flutter.embedding.engine.dart.DartExecutor: the running Dart side of
 * the engine. Calls sent to it are answered by DartSide, on the main thread, as Flutter answers.
 */
package io.flutter.embedding.engine.dart;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor implements BinaryMessenger {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final DartSide dartSide = new DartSide();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void send(String channel, final MethodCall call, final MethodChannel.Result reply) {
        if (reply == null) {
            // The stand-in Dart side only answers; a call that wants no answer changes nothing.
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dartSide.onMethodCall(call, reply);
            }
        });
    }

    /**
     * The stand-in Dart side makes no calls of its own to the Android side.
     */
    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
    }
}
