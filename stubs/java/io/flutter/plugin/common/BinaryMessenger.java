/*
 * Stand-in for Flutter's io.flutter.plugin.common.BinaryMessenger: the link between the Android
 * side and the Dart side.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {
}
