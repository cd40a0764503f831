// Stand-in for Sentry Android's app-lifecycle integration: keeps the hub it is registered with.
package io.sentry.android.core;

import io.sentry.J;

public final class AppLifecycleIntegration {
    public J hub;

    public void a(J hub) {
        this.hub = hub;
    }
}
