// Stand-in for Sentry's logger interface.
package io.sentry;

public interface ILogger {
    void i(n1_2 level, String message, Throwable throwable);

    void m(n1_2 level, String message, Object... args);
}
