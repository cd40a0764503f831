// Stand-in for Sentry's breadcrumb.
package io.sentry;

public record e_2(String message) {
}
