/*
 * Stand-in for the Flutter engine (io.flutter.embedding.engine.FlutterEngine), a host program
 * that is not rebuilt here. It holds the Dart executor whose messenger carries the app's
 * method-channel calls.
 */
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {

    private final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
