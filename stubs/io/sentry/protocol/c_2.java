// Stand-in for Sentry's contexts.
package io.sentry.protocol;

import java.util.HashMap;

public final class c_2 extends HashMap<String, Object> {
}
