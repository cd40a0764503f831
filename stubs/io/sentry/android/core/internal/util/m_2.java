// Stand-in for Sentry Android's frame collector.
package io.sentry.android.core.internal.util;

import android.view.Choreographer;

public final class m_2 {
    public Choreographer l;
}
