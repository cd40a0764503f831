/*
 * complete fills the fields and then counts down the latch; readers await done first, which makes
 * both writes visible to them.
 */
package tasks;

import java.util.concurrent.CountDownLatch;

/** A task that completes once, with a result or an exception. */
public final class PendingTask {
    public final CountDownLatch done = new CountDownLatch(1);
    public Object result;
    public Exception exception;

    synchronized boolean complete(Object result, Exception exception) {
        // The latch is already at zero, so the second completion is refused and the first result
        // and exception stay.
        if (done.getCount() == 0) {
            return false;
        }
        this.result = result;
        this.exception = exception;
        done.countDown();
        return true;
    }
}
