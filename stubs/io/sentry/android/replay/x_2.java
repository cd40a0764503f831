// Stand-in for Sentry's view-hierarchy visitor: kind 0 draws each node's bounds.
package io.sentry.android.replay;

import android.graphics.Canvas;
import android.graphics.Paint;

import io.sentry.android.replay.viewhierarchy.e_2;

import java.util.function.Consumer;

public final class x_2 implements Consumer<e_2> {
    public final int kind;
    public final Canvas canvas;

    public x_2(int kind, z_2 recorder, Canvas canvas) {
        this.kind = kind;
        this.canvas = canvas;
    }

    @Override
    public void accept(e_2 node) {
        if (kind == 0) {
            canvas.drawRect(node.bounds, new Paint());
        }
    }
}
