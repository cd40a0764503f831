// Stand-in for the Flutter Firebase plugin registry; it holds no plugins.
package io.flutter.plugins.firebase.core;

import app.tasks.BackgroundTaskRunnable;

import tasks.TaskResultSource;

public final class FlutterFirebasePluginRegistry {
    public static void a(TaskResultSource source) {
        new BackgroundTaskRunnable(source, 0).run();
    }
}
