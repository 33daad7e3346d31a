/*
 * Stand-in for Flutter's io.flutter.embedding.engine.dart.DartExecutor: the running Dart side of
 * the engine, reached through its binary messenger.
 */
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor implements BinaryMessenger {

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }
}
