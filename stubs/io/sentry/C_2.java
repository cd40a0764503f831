// Stand-in for Sentry's client.
package io.sentry;

public final class C_2 {
    public final D1_2 a_3;

    public C_2(D1_2 options) {
        a_3 = options;
    }
}
