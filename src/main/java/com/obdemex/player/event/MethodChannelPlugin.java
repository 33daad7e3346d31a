/*
 * Bridges native Android code and Flutter over a MethodChannel named "MethodChannelPlugin".
 * registerWith builds the channel on the given messenger, creates the handler and installs it, and
 * the constructor is private, so instances come only from there. Native callers send calls to the
 * Dart side with invokeMethod, with or without a Result for the reply. Calls coming from Dart
 * arrive in onMethodCall.
 */
package com.obdemex.player.event;

import android.app.Activity;

import io.flutter.Log;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class MethodChannelPlugin implements MethodChannel.MethodCallHandler {

    private Activity activity;
    private MethodChannel channel;

    public static MethodChannelPlugin registerWith(Activity activity, BinaryMessenger messenger) {
        MethodChannel channel = new MethodChannel(messenger, "MethodChannelPlugin");
        MethodChannelPlugin instance = new MethodChannelPlugin(activity, channel);
        channel.setMethodCallHandler(instance);
        return instance;
    }

    private MethodChannelPlugin(Activity activity, MethodChannel channel) {
        this.activity = activity;
        this.channel = channel;
    }

    /**
     * 提供给外界的方法，通过MethodChannel.invokeMethod调用flutter方法
     *
     * @param func
     * @param obj
     */
    public void invokeMethod(String func, Object obj) {
        channel.invokeMethod(func, obj);
    }

    /**
     * 提供给外界的方法，通过MethodChannel.invokeMethod调用flutter方法，并且设置回调监听
     *
     * @param func
     * @param obj
     * @param result
     */
    public void invokeMethod(String func, Object obj, MethodChannel.Result result) {
        channel.invokeMethod(func, obj, result);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Log.e("fdsajiufjsad",call.arguments+"");
        // Only "sign" is answered, and it echoes its arguments back unchanged; any other method
        // name gets notImplemented, so the Dart caller receives a not-implemented error.
        switch (call.method) {
            case "sign":
                result.success(call.arguments);
                break;
            default:
    result.notImplemented();
}

}
}
