// Stand-in for Sentry's view-hierarchy node.
package io.sentry.android.replay.viewhierarchy;

import android.graphics.Rect;

import java.util.function.Consumer;

public final class e_2 {
    public final Rect bounds;
    public final e_2[] children;

    public e_2(Rect bounds, e_2... children) {
        this.bounds = bounds;
        this.children = children;
    }

    public void c(Consumer<e_2> visitor) {
        visitor.accept(this);
        for (e_2 child : children) {
            child.c(visitor);
        }
    }
}
