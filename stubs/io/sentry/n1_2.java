// Stand-in for Sentry's log level.
package io.sentry;

public enum n1_2 {
    DEBUG, ERROR
}
