/*
 * Concrete AbstractValueFuture with no members of its own, so it can be created directly.
 */
package concurrent;

import futures.AbstractValueFuture;

public final class SettableValueFuture extends AbstractValueFuture {
}
