/*
 * A CompletableFuture carrying an int kind that is fixed at construction.
 */
package concurrent;

import java.util.concurrent.CompletableFuture;

public final class DispatchCallback extends CompletableFuture<Object> {
    public final int kind;

    public DispatchCallback(int kind) {
        this.kind = kind;
    }
}
