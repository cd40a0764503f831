/*
 * Empty marker type handed to layout change consumers.
 */
package windowlayout;

public final class LayoutInfo {
}
