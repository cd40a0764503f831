/*
 * Holds a Sink that receives string events, one send per event.
 */
package events;

public final class EventForwarder {
    public final Sink sink;

    public EventForwarder(Sink sink) {
        this.sink = sink;
    }

    public interface Sink {
        void send(String event);
    }
}
