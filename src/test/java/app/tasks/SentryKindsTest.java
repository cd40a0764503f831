/*
 * Drives TaskRunnable kinds 14 to 27 against the Sentry classes and checks their side effects. The
 * logger records each entry as level plus message with no separator, so tests compare exact text
 * such as "DEBUGEnvelope sent to spotlight: 200".
 */
package app.tasks;

import static app.tasks.TaskRunnableTest.run;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Choreographer;

import com.sun.net.httpserver.HttpServer;

import io.sentry.C_2;
import io.sentry.D;
import io.sentry.D1_2;
import io.sentry.ILogger;
import io.sentry.S_2;
import io.sentry.SpotlightIntegration;
import io.sentry.V_2;
import io.sentry.android.core.AppLifecycleIntegration;
import io.sentry.android.core.a_2;
import io.sentry.android.core.internal.util.m_2;
import io.sentry.android.replay.ReplayIntegration;
import io.sentry.android.replay.viewhierarchy.e_2;
import io.sentry.android.replay.z_2;
import io.sentry.cache.h_2;
import io.sentry.l1_2;
import io.sentry.l_2;
import io.sentry.n1_2;
import io.sentry.protocol.E_2;
import io.sentry.protocol.c_2;
import io.sentry.protocol.t_2;
import io.sentry.transport.f_2;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class SentryKindsTest {
    /**
     * JUnit creates a new test instance per method, so this list starts empty in every test.
     */
    private final List<String> logged = new ArrayList<>();
    private final ILogger logger = new ILogger() {
        public void i(n1_2 level, String message, Throwable throwable) {
            logged.add(level + message);
        }

        public void m(n1_2 level, String message, Object... args) {
            // Format arguments are applied here, so expected entries hold the final text.
            logged.add(level + String.format(message, args));
        }
    };

    @Test
    public void kindFourteenBinds() {
        l_2 target = new l_2();
        V_2 value = new V_2();
        run(14, target, value);
        // The test expects kind 14 to store the very value object, not a copy.
        assertSame(value, target.bound);
    }

    @Test
    public void kindFifteenWaitsForWorkInHand() {
        S_2 executor = new S_2();
        // Queues a 200 ms job first so the executor still has work in hand when kind 15 runs.
        executor.submit(() -> {
            Thread.sleep(200);
            return null;
        });
        run(15, new C_2(new D1_2()), executor);
        // Terminated right after the run means kind 15 shut the executor down and waited for the
        // queued job; the default options give a 2000 ms shutdown timeout, well over the job's 200
        // ms.
        assertTrue(executor.isTerminated());
    }

    @Test
    public void kindsSixteenAndNineteenUseHub() {
        D1_2 options = new D1_2();
        options.flushTimeoutMillis = 1234;
        // The one-argument constructor is expected to flush the shared hub D.a with the options'
        // timeout, 1234 here, instead of the default 15000.
        new TaskRunnable(options).run();
        assertEquals(1234, D.a.flushTimeoutMillis);
        AppLifecycleIntegration integration = new AppLifecycleIntegration();
        new TaskRunnable(integration).run();
        // The integration must end up holding the same hub singleton.
        assertSame(D.a, integration.hub);
    }

    @Test
    public void kindSeventeenPostsToSpotlight() throws Exception {
        List<String> received = new ArrayList<>();
        // Port 0 asks the system for a free port; the real one is read back through getAddress to
        // build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Records the Content-Encoding header followed by the gunzipped body, so a correct
            // send shows up as "gzipenvelope".
            received.add(exchange.getRequestHeaders().getFirst("Content-Encoding")
                    + new String(new GZIPInputStream(exchange.getRequestBody()).readAllBytes(), UTF_8));
            // A response length of -1 means no response body is sent.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        SpotlightIntegration integration = new SpotlightIntegration();
        integration.d = logger;
        TaskRunnable send = new TaskRunnable(17, integration, new l1_2("envelope"));
        // The first send runs before any options are set, and the test expects it to log the
        // connection error as the first entry.
        send.run();
        integration.c = new D1_2();
        integration.c.spotlightConnectionUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/stream";
        // The second send reaches the local server and is expected to log DEBUG with status 200.
        send.run();
        server.stop(0);
        // With the server stopped the connection fails again, so the last log entry must be the
        // error and received keeps its single entry.
        send.run();
        assertEquals(List.of("gzipenvelope"), received);
        String failed = "ERRORAn exception occurred while creating the connection to spotlight.";
        // subList(0, 2) checks only the first two entries; the final error is checked separately
        // through the last index.
        assertEquals(List.of(failed, "DEBUGEnvelope sent to spotlight: 200"), logged.subList(0, 2));
        assertEquals(failed, logged.get(logged.size() - 1));
    }

    @Test
    public void kindEighteenTakesTransportState() {
        a_2 collector = new a_2();
        // Preset to true so the test can see kind 18 clear it.
        collector.k.set(true);
        run(18, collector, new f_2("state"));
        assertEquals("state", collector.j);
        assertFalse(collector.k.get());
    }

    @Test
    public void kindTwentyNeedsLooper() throws Exception {
        m_2 collector = new m_2();
        TaskRunnable take = new TaskRunnable(20, collector, logger);
        // The first run is on Robolectric's main thread, which has a Looper, so a Choreographer
        // can be obtained there.
        take.run();
        Choreographer choreographer = collector.l;
        assertNotNull(choreographer);
        // A plain Thread has no Looper, so Choreographer.getInstance would throw there; the test
        // expects the earlier Choreographer to stay and exactly one log entry across both runs.
        Thread thread = new Thread(take);
        thread.start();
        thread.join();
        assertSame(choreographer, collector.l);
        assertEquals(1, logged.size());
    }

    /**
     * Native graphics mode makes Robolectric really rasterize into the Bitmap, so getPixel returns
     * the drawn colors.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void kindTwentyOneDrawsNodesForReplay() {
        ReplayIntegration replay = new ReplayIntegration();
        z_2 recorder = new z_2(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), replay);
        recorder.l.set(true);
        // Two nested rects on a 4x4 bitmap: (0,0,1,1) covers only pixel (0,0) and (2,2,3,3) only
        // pixel (2,2), because right and bottom are exclusive, so (1,1) is expected to stay
        // transparent, 0.
        run(21, recorder, new e_2(new Rect(0, 0, 1, 1), new e_2(new Rect(2, 2, 3, 3))));
        // replay.frame must be the recorder's bitmap object itself.
        assertSame(recorder.i, replay.frame);
        assertEquals(List.of(Color.BLACK, 0, Color.BLACK), List.of(recorder.i.getPixel(0, 0),
                recorder.i.getPixel(1, 1), recorder.i.getPixel(2, 2)));
        assertTrue(recorder.n.get());
        assertFalse(recorder.l.get());
    }

    @Test
    public void kindsTwentyTwoToTwentySevenPersistScope() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        D1_2 options = new D1_2();
        options.logger = logger;
        h_2 observer = new h_2(options, dir);
        // Kinds 22 to 26 each write one file, in the order read below: replay, user, breadcrumbs,
        // contexts, transaction.
        run(22, observer, new t_2("r"));
        run(23, observer, new E_2("u"));
        run(24, observer, new io.sentry.e_2("b"));
        run(25, observer, new c_2());
        run(26, observer, "tx");
        List<String> written = new ArrayList<>();
        for (String name : List.of("replay", "user", "breadcrumbs", "contexts", "transaction")) {
            written.add(Files.readString(new File(dir, name + ".json").toPath()));
        }
        // Serializer writes String.valueOf(value), so records appear as their toString text; the
        // breadcrumb file is expected to end with a newline.
        assertEquals(List.of("t_2[id=r]", "E_2[id=u]", "e_2[message=b]\n", "{}", "tx"), written);
        run(23, observer, null);
        run(26, observer, null);
        // A null value is expected to delete the user and transaction files, leaving 5 minus 2,
        // that is 3, in the cache folder.
        assertEquals(3, dir.list().length);
        // Giving an existing regular file as the folder makes the breadcrumb write fail, which is
        // expected to log one error instead of throwing.
        run(24, new h_2(options, new File(dir, "replay.json")), new io.sentry.e_2("b"));
        run(27, observer, (Runnable) () -> logged.add("ran"));
        // Kind 27 runs the Runnable it is given; a Runnable that throws is expected to be logged
        // as "Serialization task failed", not rethrown.
        run(27, observer, (Runnable) () -> {
            throw new IllegalStateException();
        });
        // logged must hold exactly these three entries in this order, so none of the earlier
        // successful writes may log anything.
        assertEquals(List.of("ERRORFailed to add breadcrumb to file queue", "ran", "ERRORSerialization task failed"), logged);
    }
}
