// Stand-in for Sentry's executor service.
package io.sentry;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class S_2 extends ScheduledThreadPoolExecutor {
    public S_2() {
        super(1);
    }

    public void w(long timeoutMillis) {
        shutdown();
        try {
            awaitTermination(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException exception) {
            Thread.currentThread().interrupt();
        }
    }
}
