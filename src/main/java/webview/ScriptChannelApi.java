/*
 * Maps channel objects to Long identifiers by identity and passes each message, with its
 * identifier, to messenger on the calling thread.
 */
package webview;

import concurrent.DispatchCallback;

import java.util.IdentityHashMap;
import java.util.function.BiConsumer;

public final class ScriptChannelApi {
    public final Instances instances = new Instances();
    public final BiConsumer<Long, String> messenger;

    public ScriptChannelApi(BiConsumer<Long, String> messenger) {
        this.messenger = messenger;
    }

    public void postMessage(Long identifier, String message, DispatchCallback reply) {
        messenger.accept(identifier, message);
    }

    /**
     * Keys are compared by identity, so equal but distinct channels need separate entries; an
     * unregistered channel gives null.
     */
    public static final class Instances extends IdentityHashMap<Object, Long> {
        public Long getIdentifier(Object instance) {
            return get(instance);
        }
    }
}
