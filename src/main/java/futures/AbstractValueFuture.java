/*
 * Completion works through the AtomicReference: setException swaps null for a Failure exactly
 * once, then notifyAll wakes any thread blocked in get, which waits until the value is non-null
 * and then unwraps it.
 */
package futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

/** A future completed once by a compare-and-set of its value; null stands for incomplete. */
public abstract class AbstractValueFuture {
    /**
     * Marks a completed null result, because null itself means incomplete; get turns it back into
     * null.
     */
    public static final Object NULL_VALUE = new Object();
    public static final AtomicHelper ATOMIC_HELPER = new AtomicHelper();
    final AtomicReference<Object> value = new AtomicReference<>();

    record Failure(Throwable cause) {
    }

    public static final class AtomicHelper {
        public boolean casValue(AbstractValueFuture future, Object expect, Object update) {
            return future.value.compareAndSet(expect, update);
        }
    }

    public static void complete(AbstractValueFuture future) {
        // notifyAll needs the monitor, and get checks and waits under the same monitor, so a
        // wake-up can't fall between a waiter's check and its wait.
        synchronized (future) {
            future.notifyAll();
        }
    }

    public boolean setException(Throwable throwable) {
        // The CAS from null succeeds only for the first completion; later calls return false and
        // leave the stored value alone.
        boolean set = ATOMIC_HELPER.casValue(this, null, new Failure(throwable));
        if (set) {
            complete(this);
        }
        return set;
    }

    public synchronized Object get() throws InterruptedException, ExecutionException {
        // Loops because wait can return spuriously.
        while (value.get() == null) {
            wait();
        }
        Object result = value.get();
        if (result instanceof Failure failure) {
            throw new ExecutionException(failure.cause());
        }
        return result == NULL_VALUE ? null : result;
    }
}
