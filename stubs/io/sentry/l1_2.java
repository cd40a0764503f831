// Stand-in for Sentry's envelope: holds its text.
package io.sentry;

public record l1_2(String text) {
    @Override
    public String toString() {
        return text;
    }
}
