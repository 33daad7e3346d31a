/*
 * Stand-in for the Flutter engine (io.flutter.embedding.engine.FlutterEngine), a host program
 * that is not rebuilt here. It holds the Dart executor whose messenger carries the app's
 * method-channel calls. Creating it also starts the app's local media proxy (stubs.MediaProxy),
 * which is not in the project either.
 */
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

import stubs.MediaProxy;

public class FlutterEngine {

    private final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Context context) {
        MediaProxy.start();
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
