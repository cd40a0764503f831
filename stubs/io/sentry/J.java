// Stand-in for Sentry's hub interface.
package io.sentry;

public interface J {
    void f(long timeoutMillis);
}
