/*
 * Stand-in for Flutter's io.flutter.Log, which writes to Android's log.
 */
package io.flutter;

public class Log {

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
