/*
 * Provider that returns null until delegate is replaced; delegate is volatile, so a replacement
 * made on one thread is seen by get on any other.
 */
package components;

import concurrent.DispatchCallback;

import inject.ValueProvider;

public final class OptionalValueProvider implements ValueProvider {
    public static final ValueProvider EMPTY = () -> null;
    public volatile ValueProvider delegate = EMPTY;
    public DispatchCallback pendingHandler;

    public OptionalValueProvider(DispatchCallback pendingHandler) {
        this.pendingHandler = pendingHandler;
    }

    @Override
    public Object get() {
        return delegate.get();
    }
}
