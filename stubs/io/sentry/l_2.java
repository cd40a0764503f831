// Stand-in for a Sentry type that a V_2 is bound to.
package io.sentry;

public final class l_2 {
    public V_2 bound;

    public void k(V_2 value) {
        bound = value;
    }
}
