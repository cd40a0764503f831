/*
 * Runs three tasks end to end: kind 2 on a background executor, and kinds 9 and 30 posted to the
 * main looper, then prints each result after awaiting it.
 */
package app.tasks;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import apps.AppInstance;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.Executors;

import messaging.SyncOperation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import taskutil.TaskUtils;

import tasks.TaskResultSource;

@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        // Seeds the shared messaging instance with a token so kind 2 has one to delete.
        FirebaseMessaging.c().token = "token";
        // Registers "demo" so the default-kind task can find it by name.
        new AppInstance("demo");
        TaskResultSource token = new TaskResultSource();
        TaskResultSource sum = new TaskResultSource();
        TaskResultSource app = new TaskResultSource();
        Executors.newSingleThreadExecutor().execute(new BackgroundTaskRunnable(token, 2));
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new TaskRunnable(9, (SyncOperation) () -> 40 + 2, sum));
        handler.post(new TaskRunnable(30, "demo", app));
        // Robolectric's main looper runs posted tasks only when idled; without this, awaiting sum
        // or app would block forever.
        shadowOf(Looper.getMainLooper()).idle();
        // The token task runs on another thread, so await blocks until it completes; it is
        // expected to print null, then the cleared token.
        System.out.println("kind 2: " + TaskUtils.await(token.task) + ", token now " + FirebaseMessaging.c().f());
        System.out.println("kind 9, 40 + 2: " + TaskUtils.await(sum.task));
        System.out.println("default kind, demo deleted: " + TaskUtils.await(app.task));
    }
}
