// Stand-in for Sentry's default logger: writes to System.err.
package io.sentry;

public final class SystemErrLogger implements ILogger {
    @Override
    public void i(n1_2 level, String message, Throwable throwable) {
        System.err.println(level + ": " + message + ": " + throwable);
    }

    @Override
    public void m(n1_2 level, String message, Object... args) {
        System.err.println(level + ": " + String.format(message, args));
    }
}
