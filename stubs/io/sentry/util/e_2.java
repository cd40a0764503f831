// Stand-in for Sentry's platform check.
package io.sentry.util;

public final class e_2 {
    public static final boolean a = "Dalvik".equals(System.getProperty("java.vm.name"));
}
