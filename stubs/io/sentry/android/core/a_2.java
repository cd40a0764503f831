// Stand-in for Sentry Android's collector of transport state.
package io.sentry.android.core;

import java.util.concurrent.atomic.AtomicBoolean;

public final class a_2 {
    public Object j;
    public final AtomicBoolean k = new AtomicBoolean();
}
