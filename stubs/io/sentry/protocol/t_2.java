// Stand-in for Sentry's replay.
package io.sentry.protocol;

public record t_2(String id) {
}
