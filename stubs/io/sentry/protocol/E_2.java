// Stand-in for Sentry's user.
package io.sentry.protocol;

public record E_2(String id) {
}
