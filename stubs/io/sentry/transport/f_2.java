// Stand-in for Sentry's transport: holds its state.
package io.sentry.transport;

public final class f_2 {
    private final Object state;

    public f_2(Object state) {
        this.state = state;
    }

    public Object e() {
        return state;
    }
}
