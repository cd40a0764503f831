/*
 * Runs one of four background jobs chosen by kind. Kinds 0 and 1 complete the shared
 * TaskResultSource with null. Kind 2 first waits for a messaging step and then completes the
 * source. Any other kind passes the source to FlutterFirebasePluginRegistry.a.
 */
package app.tasks;

import com.google.firebase.messaging.FirebaseMessaging;

import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import messaging.MessagingTask;

import taskutil.TaskUtils;

import tasks.PendingTask;
import tasks.TaskResultSource;

import threads.NamedThreadFactory;

public final class BackgroundTaskRunnable implements Runnable {
    public final int kind;
    public final TaskResultSource result;

    public BackgroundTaskRunnable(TaskResultSource result, int kind) {
        this.kind = kind;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // If setResult throws here, the exception goes to setException instead of escaping
            // run().
            case 0: {
                TaskResultSource source = this.result;

                try {
                    source.setResult(null);
                } catch (Exception exception) {
                    source.setException(exception);
                }
                return;
            }
            // Unlike case 0, nothing catches an exception from setResult, so it propagates out of
            // run().
            case 1:
                this.result.setResult(null);
                return;
            case 2: {
                TaskResultSource source = this.result;

                try {
                    FirebaseMessaging messaging = FirebaseMessaging.c();
                    PendingTask task;
                    // When f() is null, the task completes immediately with null. Otherwise
                    // MessagingTask runs on a new single-thread executor, which ends after it.
                    if (messaging.f() == null) {
                        task = TaskUtils.forValue(null);
                    } else {
                        TaskResultSource pending = new TaskResultSource();
                        ExecutorService executor =
                                Executors.newSingleThreadExecutor(new NamedThreadFactory("Firebase-Messaging-Network-Io"));
                        executor.execute(new MessagingTask(messaging, pending, 1));
                        // shutdown() after execute() still lets the already submitted
                        // MessagingTask run to completion.
                        executor.shutdown();
                        task = pending.task;
                    }

                    // Blocks this thread until the chosen task finishes, so the source completes
                    // only after the messaging step. Any exception raised while waiting goes to
                    // setException below.
                    TaskUtils.await(task);
                    source.setResult(null);
                } catch (Exception exception) {
                    source.setException(exception);
                }
                return;
            }
            // For kinds other than 0 to 2, the source is handed off as is.
            default:
                FlutterFirebasePluginRegistry.a(this.result);
                return;
        }
    }
}
