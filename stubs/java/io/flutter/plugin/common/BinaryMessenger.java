/*
 * Stand-in for Flutter's io.flutter.plugin.common.BinaryMessenger: the link between the Android
 * side and the Dart side. The stand-in carries method calls as they are, with no codec.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {

    /** Sends a call to the Dart side of the channel; the reply comes on the main thread. */
    void send(String channel, MethodCall call, MethodChannel.Result reply);

    /** Sets the Android-side handler of the Dart side's calls on the channel. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
