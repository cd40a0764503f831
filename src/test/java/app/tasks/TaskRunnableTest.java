/*
 * Checks each TaskRunnable and BackgroundTaskRunnable kind through its visible effect under
 * Robolectric. The helpers build a runnable and call run on the test thread, so every effect is
 * synchronous unless a test idles the main looper.
 */
package app.tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import adapter.FutureCompleter;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.StrictMode;

import androidx.profileinstaller.ProfileInstallerInitializer;

import apps.AppInstance;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.messaging.FirebaseMessaging;

import components.LazyValueSet;
import components.OptionalValueProvider;

import concurrent.DispatchCallback;
import concurrent.ThreadSettings;

import events.EventForwarder;

import files.FileWriteRequest;

import inject.ValueProvider;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

import layout.LayoutChangeCallback;

import listeners.ListNotifier;

import messaging.IntentReceiver;
import messaging.SyncOperation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import taskutil.TaskUtils;

import tasks.PendingTask;
import tasks.TaskResultSource;

import webview.ScriptChannel;
import webview.ScriptChannelApi;

import windowlayout.LayoutInfo;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest {
    static void run(int kind, Object target, Object arg) {
        new TaskRunnable(kind, target, arg).run();
    }

    /**
     * Hands a fresh TaskResultSource to the kind and returns its task, whose fields are read
     * directly, without awaiting.
     */
    static PendingTask complete(int kind, Object target) {
        TaskResultSource source = new TaskResultSource();
        run(kind, target, source);
        return source.task;
    }

    static TaskResultSource background(int kind) throws Exception {
        TaskResultSource source = new TaskResultSource();
        new BackgroundTaskRunnable(source, kind).run();
        // await would block forever if the kind left the task incomplete, so every background kind
        // must complete it.
        assertNull(TaskUtils.await(source.task));
        return source;
    }

    @Test
    public void backgroundKindsCompleteWithNull() throws Exception {
        background(0);
        background(3);
        TaskResultSource done = background(1);
        // The source is already complete: kind 0 is expected to leave no exception, while kind 1
        // again hits setResult's already-complete check and throws IllegalStateException.
        new BackgroundTaskRunnable(done, 0).run();
        assertNull(done.task.exception);
        assertThrows(IllegalStateException.class, () -> new BackgroundTaskRunnable(done, 1).run());
    }

    @Test
    public void backgroundKindTwoDeletesStoredToken() throws Exception {
        FirebaseMessaging.c().token = "t";
        background(2);
        assertNull(FirebaseMessaging.c().f());
        // A second run checks that deleting a token that is already gone still completes with
        // null.
        background(2);
    }

    @Test
    public void kindsZeroNineAndDefaultCompleteSource() {
        // Kind 0 ignores its null target and is expected to complete with a TaskResult of kind 0.
        assertEquals(0, ((TaskResult) complete(0, null).result).kind);
        assertEquals("v", complete(9, (SyncOperation) () -> "v").result);
        Exception failure = new Exception();
        // Kind 9 is expected to store the SyncOperation's return value as the result and its
        // thrown exception, the same object, as task.exception.
        assertSame(failure, complete(9, (SyncOperation) () -> {
            throw failure;
        }).exception);
        new AppInstance("a");
        assertNull(complete(29, "a").exception);
        // The first default-kind run finds app "a"; the second fails with IllegalStateException
        // from getInstance, which shows the first run deleted it.
        assertTrue(complete(29, "a").exception instanceof IllegalStateException);
    }

    @Test
    public void kindOneProvidesOnce() {
        DispatchCallback handler = new DispatchCallback(0);
        OptionalValueProvider optional = new OptionalValueProvider(handler);
        ValueProvider provider = () -> "v";
        run(1, optional, provider);
        // The handler is expected to complete with the provider itself, get to delegate to it, and
        // pendingHandler to be cleared.
        assertSame(provider, handler.getNow(null));
        assertEquals("v", optional.get());
        assertNull(optional.pendingHandler);
        // A second provide is expected to throw with exactly this message.
        Exception e = assertThrows(IllegalStateException.class, () -> run(1, optional, optional));
        assertEquals("provide() can be called only once.", e.getMessage());
    }

    @Test
    public void kindTwoQueuesUntilResolved() {
        LazyValueSet set = new LazyValueSet();
        run(2, set, (ValueProvider) () -> "a");
        // Before any get the provider only waits in pending, so values is still null.
        assertNull(set.values);
        assertEquals(Set.of("a"), set.get());
        // After get has built the set, kind 2 is expected to add "b" straight into values.
        run(2, set, (ValueProvider) () -> "b");
        assertEquals(Set.of("a", "b"), set.values);
    }

    @Test
    public void kindThreeHandsIntentToIsolate() {
        Intent intent = new Intent();
        CountDownLatch latch = new CountDownLatch(1);
        run(3, intent, latch);
        // Kind 3 is expected to give the intent to the shared background service instance k and
        // count the latch down to 0.
        assertEquals(0, latch.getCount());
        assertTrue(FlutterFirebaseMessagingBackgroundService.k.intents.contains(intent));
    }

    @Test
    public void kindFourAppliesThreadSettings() {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().build();
        List<Object> seen = new ArrayList<>();
        Runnable probe = () -> seen.add(Process.getThreadPriority(Process.myTid()) + "" + StrictMode.getThreadPolicy());
        run(4, new ThreadSettings(10, policy), probe);
        // The second settings have a null policy: the test expects priority -2 to apply while the
        // policy set by the first run stays, so both probes see the same policy.
        run(4, new ThreadSettings(-2, null), probe);
        assertEquals(List.of("10" + policy, "-2" + policy), seen);
    }

    @Test
    public void kindFiveCompletesFutureOnce() throws Exception {
        FutureCompleter completer = new FutureCompleter();
        // A null result has to be stored as NULL_VALUE; a plain null would count as incomplete and
        // get would wait forever.
        run(5, (Callable) () -> null, completer);
        // The future is already complete, so "late" is dropped and get still returns null.
        run(5, (Callable) () -> "late", completer);
        assertNull(completer.future.get());
        FutureCompleter failing = new FutureCompleter();
        run(5, (Callable) () -> {
            throw new Exception();
        }, failing);
        // The thrown exception comes back from get wrapped in ExecutionException.
        assertThrows(ExecutionException.class, failing.future::get);
    }

    @Test
    public void kindSixPostsOnlyRegisteredChannels() {
        List<String> posted = new ArrayList<>();
        ScriptChannelApi api = new ScriptChannelApi((id, message) -> posted.add(id + message));
        ScriptChannel channel = new ScriptChannel(api);
        // The channel is not registered yet, so the identity lookup gives null and kind 6 is
        // expected to throw IllegalStateException.
        assertThrows(IllegalStateException.class, () -> run(6, channel, "hi"));
        api.instances.put(channel, 7L);
        run(6, channel, "hi");
        // After registering id 7, the messenger receives identifier and message, joined here as
        // "7hi".
        assertEquals(List.of("7hi"), posted);
    }

    @Test
    public void kindsSevenEightTwelveThirteenDeliver() {
        List<Object> got = new ArrayList<>();
        LayoutInfo info = new LayoutInfo();
        Intent intent = new Intent();
        List<String> items = List.of("i");
        run(7, new LayoutChangeCallback(got::add), info);
        run(8, (IntentReceiver) got::add, intent);
        run(12, new EventForwarder(got::add), "e");
        run(13, new ListNotifier(got::add), items);
        // Each kind is expected to pass its argument unchanged to the callback; got keeps the
        // calls in order.
        assertEquals(List.of(info, intent, "e", items), got);
    }

    @Test
    public void kindTenFinishesJob() {
        JobInfoSchedulerService service = Robolectric.setupService(JobInfoSchedulerService.class);
        // onStartJob runs kind 10, which has to call jobFinished on the service for the shadow to
        // report the job as finished.
        service.onStartJob(null);
        assertTrue(shadowOf(service).getIsJobFinished());
    }

    @Test
    public void kindElevenReportsPathOrError() {
        List<Object> got = new ArrayList<>();
        FileWriteRequest request = new FileWriteRequest(new FileWriteRequest.Result() {
            public void success(Object value) {
                got.add(value);
            }

            public void error(String code, String message, Object details) {
                got.add(code + message + details);
            }
        });
        run(11, new File("/f"), request);
        run(11, null, request);
        // A file reports its path; a null file reports code null, message "Write file error" and
        // the fixed details text, joined here into one string.
        assertEquals(List.of("/f", "nullWrite file errorCould not write file at specified path!"), got);
    }

    @Test
    public void kindTwentyEightWritesProfileAfterDelay() {
        Context context = RuntimeEnvironment.getApplication();
        File profile = new File(context.getFilesDir(), ProfileInstallerInitializer.PROFILE);
        run(28, null, context);
        // Kind 28 posts the write with a delay: the file is still absent after 4990 ms and present
        // after 6000 ms in total, so the delay falls between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4990));
        assertFalse(profile.exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1010));
        assertTrue(profile.exists());
    }
}
