// Stand-in for the Flutter Firebase plugin registry; it holds no plugins.
package io.flutter.plugins.firebase.core;

import tasks.TaskResultSource;

public final class FlutterFirebasePluginRegistry {
    public static void a(TaskResultSource source) {
        try {
            source.setResult(null);
        } catch (Exception exception) {
            source.setException(exception);
        }
    }
}
