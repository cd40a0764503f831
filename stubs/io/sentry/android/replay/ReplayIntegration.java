// Stand-in for Sentry's session replay: keeps the last recorded frame.
package io.sentry.android.replay;

import android.graphics.Bitmap;

public final class ReplayIntegration {
    public Bitmap frame;

    public void n(Bitmap bitmap) {
        frame = bitmap;
    }
}
