/*
 * Holds a Listener that receives a raw List of items in one call.
 */
package listeners;

import java.util.List;

public final class ListNotifier {
    public final Listener listener;

    public ListNotifier(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onItems(List items);
    }
}
