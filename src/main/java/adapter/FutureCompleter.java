/*
 * Wraps a SettableValueFuture so callers can fail it; only the first completion takes effect.
 */
package adapter;

import concurrent.SettableValueFuture;

public final class FutureCompleter {
    public final SettableValueFuture future = new SettableValueFuture();

    public boolean setException(Throwable throwable) {
        return future.setException(throwable);
    }
}
