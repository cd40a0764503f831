// Stand-in for a Sentry value bound to an l_2.
package io.sentry;

public final class V_2 {
}
