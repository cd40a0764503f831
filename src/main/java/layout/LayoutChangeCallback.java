/*
 * Holds a LayoutInfo consumer; TaskRunnableTest's kind 7 delivers a LayoutInfo to it.
 */
package layout;

import java.util.function.Consumer;

import windowlayout.LayoutInfo;

public final class LayoutChangeCallback {
    public final Consumer<LayoutInfo> consumer;

    public LayoutChangeCallback(Consumer<LayoutInfo> consumer) {
        this.consumer = consumer;
    }
}
