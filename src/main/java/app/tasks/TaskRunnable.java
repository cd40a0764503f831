/*
 * Packs many unrelated one-shot actions into a single Runnable. kind selects a case in run(),
 * target usually holds the object being acted on, and arg holds the input or the sink for the
 * result; each case casts them to the types it expects. Several cases complete a TaskResultSource
 * with a value or an exception, and others forward data to callbacks, to Sentry integration and
 * cache objects, or to Android services. Pairing a kind with target and arg of the wrong types
 * fails with ClassCastException only when run() is called. The two extra constructors fix kind at
 * 16 or 19 and fill the other slot from D.a.
 */
package app.tasks;

import adapter.FutureCompleter;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.view.Choreographer;

import androidx.profileinstaller.ProfileInstallerInitializer;

import apps.AppInstance;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import components.LazyValueSet;
import components.OptionalValueProvider;

import concurrent.DispatchCallback;
import concurrent.SettableValueFuture;
import concurrent.ThreadSettings;

import events.EventForwarder;

import files.FileWriteRequest;

import futures.AbstractValueFuture;

import inject.ValueProvider;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;
import io.sentry.C_2;
import io.sentry.D;
import io.sentry.D1_2;
import io.sentry.ILogger;
import io.sentry.J;
import io.sentry.S_2;
import io.sentry.SpotlightIntegration;
import io.sentry.V_2;
import io.sentry.android.core.AppLifecycleIntegration;
import io.sentry.android.core.internal.util.m_2;
import io.sentry.android.replay.ReplayIntegration;
import io.sentry.android.replay.x_2;
import io.sentry.android.replay.z_2;
import io.sentry.l1_2;
import io.sentry.n1_2;
import io.sentry.protocol.E_2;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPOutputStream;

import layout.LayoutChangeCallback;

import listeners.ListNotifier;

import messaging.IntentReceiver;
import messaging.SyncOperation;

import startup.DelayedStartupTask;
import startup.HandlerFactory;

import tasks.TaskResultSource;

import webview.ScriptChannel;
import webview.ScriptChannelApi;

import windowlayout.LayoutInfo;

public final class TaskRunnable implements Runnable {
    // Selects which action run() performs on target and arg.
    public final int kind;
    /**
     * Typed only as Object; each case in run() decides what this must be, so mismatches surface as
     * cast failures there.
     */
    public final Object target;
    public final Object arg;

    public TaskRunnable(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    /**
     * While the set's values are still null, the provider is queued in pending unresolved. Once
     * values exists, provider.get() is called right away and its result is added. Holding the
     * set's monitor keeps the null check and the add together against other code locking the same
     * set.
     */
    private final void addProvider() {
        LazyValueSet set = (LazyValueSet) this.target;
        ValueProvider provider = (ValueProvider) this.arg;
        synchronized (set) {
            if (set.values == null) {
                set.pending.add(provider);
            } else {
                set.values.add(provider.get());
            }
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Completes the source with a fresh TaskResult(0), routing a failure of setResult to
            // setException.
            case 0: {
                TaskResultSource source = (TaskResultSource) this.arg;
                try {
                    source.setResult(new TaskResult(0));
                } catch (Exception exception) {
                    source.setException(exception);
                }
                return;
            }
            // Only the first provide succeeds: once delegate is no longer EMPTY, a second call
            // throws. Under the lock the pending handler is taken and cleared and the provider
            // installed, and the handler is then called outside the lock.
            case 1: {
                OptionalValueProvider optional = (OptionalValueProvider) this.target;
                ValueProvider provider = (ValueProvider) this.arg;
                if (optional.delegate != OptionalValueProvider.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }

                DispatchCallback handler;
                synchronized (optional) {
                    handler = optional.pendingHandler;
                    optional.pendingHandler = null;
                    optional.delegate = provider;
                }

                // Hands the provider to handler; throws NullPointerException when none was pending.
                handler.complete(provider);
                return;
            }
            case 2:
                addProvider();
                return;
            case 3:
                FlutterFirebaseMessagingBackgroundService.k.l((Intent) this.target, (CountDownLatch) this.arg);
                return;
            // Applies the thread priority and, if present, the StrictMode policy to the current
            // thread before running the wrapped runnable, so it executes under those settings. A
            // null policy leaves the thread's existing policy in place.
            case 4: {
                ThreadSettings settings = (ThreadSettings) this.target;
                android.os.Process.setThreadPriority(settings.priority);
                StrictMode.ThreadPolicy policy = settings.threadPolicy;
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }

                ((Runnable) this.arg).run();
                return;
            }
            // The CAS from null means only the first completion of the future wins. If the future
            // already holds a value, the computed result is dropped and complete() is not called.
            // Exceptions from call() go to the completer instead.
            case 5: {
                Callable callable = (Callable) this.target;
                FutureCompleter completer = (FutureCompleter) this.arg;
                try {
                    Object value = callable.call();
                    SettableValueFuture future = completer.future;
                    // A null result is stored as the future's null marker.
                    Object stored = value == null ? AbstractValueFuture.NULL_VALUE : value;
                    if (AbstractValueFuture.ATOMIC_HELPER.casValue(future, null, stored)) {
                        AbstractValueFuture.complete(future);
                    }
                } catch (Exception exception) {
                    completer.setException(exception);
                }
                return;
            }
            // The channel must be registered in the api's instance registry; without an identifier
            // the message cannot be posted, and this throws.
            case 6: {
                DispatchCallback reply = new DispatchCallback(14);
                ScriptChannel channel = (ScriptChannel) this.target;
                ScriptChannelApi api = channel.api;
                Long identifier = api.instances.getIdentifier(channel);
                if (identifier == null) {
                    throw new IllegalStateException("Could not find identifier for JavaScriptChannel.");
                }

                api.postMessage(identifier, (String) this.arg, reply);
                return;
            }
            case 7: {
                LayoutChangeCallback callback = (LayoutChangeCallback) this.target;
                LayoutInfo layoutInfo = (LayoutInfo) this.arg;
                callback.consumer.accept(layoutInfo);
                return;
            }
            case 8:
                ((IntentReceiver) this.target).handle((Intent) this.arg);
                return;
            // Same pattern as case 0, but the result is whatever operation.execute() returns.
            case 9: {
                TaskResultSource source = (TaskResultSource) this.arg;
                SyncOperation operation = (SyncOperation) this.target;
                try {
                    source.setResult(operation.execute());
                } catch (Exception exception) {
                    source.setException(exception);
                }
                return;
            }
            // Passing false to jobFinished tells the job scheduler not to reschedule this job.
            case 10:
                ((JobInfoSchedulerService) this.target).jobFinished((JobParameters) this.arg, false);
                return;
            // A null file is reported to the caller as a write error; otherwise the caller
            // receives the file's path as success.
            case 11: {
                File file = (File) this.target;
                FileWriteRequest request = (FileWriteRequest) this.arg;
                if (file == null) {
                    request.result.error(null, "Write file error", "Could not write file at specified path!");
                } else {
                    request.result.success(file.getPath());
                }
                return;
            }
            case 12:
                ((EventForwarder) this.target).sink.send((String) this.arg);
                return;
            case 13:
                ((ListNotifier) this.target).listener.onItems((List) this.arg);
                return;
            case 14:
                ((io.sentry.l_2) this.target).k((V_2) this.arg);
                return;
            case 15: {
                long shutdownTimeoutMillis = ((C_2) this.target).a_3.getShutdownTimeoutMillis();
                ((S_2) this.arg).w(shutdownTimeoutMillis);
                return;
            }
            // Reads the flush timeout from the options in arg and passes it to target's f.
            case 16: {
                long flushTimeoutMillis = ((D1_2) this.arg).getFlushTimeoutMillis();
                ((J) this.target).f(flushTimeoutMillis);
                return;
            }
            // Posts one envelope to the spotlight stream. The URL comes from the options when set,
            // otherwise from one of two fixed addresses chosen by io.sentry.util.e_2.a. Missing
            // options throw, and the outer catch logs that instead of propagating it.
            case 17: {
                l1_2 envelope = (l1_2) this.arg;
                SpotlightIntegration integration = (SpotlightIntegration) this.target;
                try {
                    if (integration.c == null) {
                        throw new IllegalArgumentException("SentryOptions are required to send envelopes.");
                    }

                    HttpURLConnection connection = SpotlightIntegration.c(integration.c.getSpotlightConnectionUrl() != null
                            ? integration.c.getSpotlightConnectionUrl()
                            : (io.sentry.util.e_2.a ? "http://10.0.2.2:8969/stream" : "http://localhost:8969/stream"));
                    // The envelope is serialized through a gzip stream into the request body, and
                    // serialization errors are only logged. The finally block still reads the
                    // response code and passes the connection to a(). If reading the response code
                    // throws, the outer catch logs it as a connection error.
                    try (OutputStream outputStream = connection.getOutputStream();
                            OutputStream gzipStream = new GZIPOutputStream(outputStream)) {
                        integration.c.getSerializer().c(envelope, gzipStream);
                    } catch (Throwable throwable) {
                        integration.d.i(n1_2.ERROR,
                                "An exception occurred while submitting the envelope to the Sentry server.", throwable);
                    } finally {
                        int responseCode = connection.getResponseCode();
                        integration.d.m(n1_2.DEBUG, "Envelope sent to spotlight: %d", responseCode);
                        SpotlightIntegration.a(connection);
                    }
                } catch (Exception exception) {
                    integration.d.i(n1_2.ERROR, "An exception occurred while creating the connection to spotlight.",
                            exception);
                }
                return;
            }
            case 18: {
                io.sentry.android.core.a_2 collector = (io.sentry.android.core.a_2) this.target;
                io.sentry.transport.f_2 status = (io.sentry.transport.f_2) this.arg;
                collector.j = status.e();
                collector.k.set(false);
                return;
            }
            case 19:
                ((AppLifecycleIntegration) this.target).a((J) this.arg);
                return;
            // Choreographer.getInstance() throws on a thread without a Looper, so this case must
            // run on a looper thread. On failure the error is logged and the field is left
            // unchanged.
            case 20: {
                m_2 frameCollector = (m_2) this.target;
                try {
                    frameCollector.l = Choreographer.getInstance();
                } catch (Throwable throwable) {
                    ((ILogger) this.arg).i(n1_2.ERROR,
                            "Error retrieving Choreographer instance. Slow and frozen frames will not be reported.",
                            throwable);
                }
                return;
            }
            // Draws the view hierarchy onto the recorder's bitmap through a canvas using the
            // recorder's matrix. It then gives the bitmap to the replay integration when one is
            // set, and updates the two flags only after drawing has finished.
            case 21: {
                z_2 recorder = (z_2) this.target;
                io.sentry.android.replay.viewhierarchy.e_2 viewHierarchy =
                        (io.sentry.android.replay.viewhierarchy.e_2) this.arg;
                Bitmap bitmap = recorder.i;
                Canvas canvas = new Canvas(bitmap);
                canvas.setMatrix(recorder.k.getValue());
                viewHierarchy.c(new x_2(0, recorder, canvas));
                ReplayIntegration replay = recorder.e;
                if (replay != null) {
                    replay.n(bitmap);
                }

                recorder.n.set(true);
                recorder.l.set(false);
                return;
            }
            case 22:
                ((io.sentry.cache.h_2) this.target).q((io.sentry.protocol.t_2) this.arg, "replay.json");
                return;
            // A null user takes the n path with just the file name; a non-null user is passed to q
            // with the same name. Case 26 follows the same rule for the transaction name.
            case 23: {
                io.sentry.cache.h_2 observer = (io.sentry.cache.h_2) this.target;
                E_2 user = (E_2) this.arg;
                if (user == null) {
                    observer.n("user.json");
                } else {
                    observer.q(user, "user.json");
                }
                return;
            }
            // An IOException while queuing the breadcrumb is logged and not rethrown, so the
            // caller is not interrupted.
            case 24: {
                io.sentry.e_2 breadcrumb = (io.sentry.e_2) this.arg;
                io.sentry.cache.h_2 observer = (io.sentry.cache.h_2) this.target;
                try {
                    ((io.sentry.cache.tape.f_2) observer.b.a()).d(breadcrumb);
                } catch (IOException exception) {
                    observer.a.getLogger().i(n1_2.ERROR, "Failed to add breadcrumb to file queue", exception);
                }
                return;
            }
            case 25:
                ((io.sentry.cache.h_2) this.target).q((io.sentry.protocol.c_2) this.arg, "contexts.json");
                return;
            case 26: {
                io.sentry.cache.h_2 observer = (io.sentry.cache.h_2) this.target;
                String transaction = (String) this.arg;
                if (transaction == null) {
                    observer.n("transaction.json");
                } else {
                    observer.q(transaction, "transaction.json");
                }
                return;
            }
            // Any Throwable from the task is caught and logged, so a failed serialization never
            // escapes run().
            case 27: {
                Runnable task = (Runnable) this.arg;
                io.sentry.cache.h_2 observer = (io.sentry.cache.h_2) this.target;
                try {
                    task.run();
                } catch (Throwable throwable) {
                    observer.a.getLogger().i(n1_2.ERROR, "Serialization task failed", throwable);
                }
                return;
            }
            // Schedules DelayedStartupTask on the main looper. From API 28 the handler comes from
            // HandlerFactory.createAsync, and earlier it is a plain Handler.
            case 28: {
                Handler handler;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    handler = HandlerFactory.createAsync(Looper.getMainLooper());
                } else {
                    handler = new Handler(Looper.getMainLooper());
                }

                // nextInt(1000) gives 0 to 999, so the task runs 5000 to 5999 ms later; a draw of
                // 250, for example, gives 5250 ms.
                int delay = new Random().nextInt(1000);
                handler.postDelayed(new DelayedStartupTask((Context) this.arg, 0), delay + 5000);
                return;
            }
            // target is the app name looked up with AppInstance.getInstance. An
            // IllegalStateException from delete() is swallowed so the source still completes with
            // null. Any other exception, including one from the lookup, goes to setException.
            default: {
                String name = (String) this.target;
                TaskResultSource source = (TaskResultSource) this.arg;
                try {
                    AppInstance app = AppInstance.getInstance(name);

                    try {
                        app.delete();
                    } catch (IllegalStateException ignored) {
                        // A failing delete() does not fail the task.
                    }

                    source.setResult(null);
                } catch (Exception exception) {
                    source.setException(exception);
                }
                return;
            }
        }
    }

    /**
     * Builds the flush action of case 16 with D.a as the target.
     */
    public TaskRunnable(D1_2 options) {
        this.kind = 16;
        this.target = D.a;
        this.arg = options;
    }

    /**
     * Builds the case 19 action with D.a as the argument passed to the integration.
     */
    public TaskRunnable(AppLifecycleIntegration appLifecycleIntegration) {
        this.kind = 19;
        this.target = appLifecycleIntegration;
        this.arg = D.a;
    }
}
