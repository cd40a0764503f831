// Stand-in for Sentry's options: public fields, settable by the caller.
package io.sentry;

public final class D1_2 {
    public long shutdownTimeoutMillis = 2000;
    public long flushTimeoutMillis = 15000;
    public String spotlightConnectionUrl;
    public Serializer serializer = new Serializer();
    public ILogger logger = new SystemErrLogger();

    public long getShutdownTimeoutMillis() {
        return shutdownTimeoutMillis;
    }

    public long getFlushTimeoutMillis() {
        return flushTimeoutMillis;
    }

    public String getSpotlightConnectionUrl() {
        return spotlightConnectionUrl;
    }

    public Serializer getSerializer() {
        return serializer;
    }

    public ILogger getLogger() {
        return logger;
    }
}
