// Stand-in for Sentry's screenshot recorder.
package io.sentry.android.replay;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class z_2 {
    public final Bitmap i;
    public final Lazy<Matrix> k = LazyKt.lazy(Matrix::new);
    public final ReplayIntegration e;
    public final AtomicBoolean n = new AtomicBoolean();
    public final AtomicBoolean l = new AtomicBoolean();

    public z_2(Bitmap bitmap, ReplayIntegration replay) {
        i = bitmap;
        e = replay;
    }
}
