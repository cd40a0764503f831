// Stand-in for Sentry's hub: keeps the last flush timeout; no server.
package io.sentry;

public final class D implements J {
    public static final D a = new D();
    public volatile long flushTimeoutMillis;

    @Override
    public void f(long timeoutMillis) {
        flushTimeoutMillis = timeoutMillis;
    }
}
