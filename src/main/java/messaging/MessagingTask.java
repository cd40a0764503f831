/*
 * For kind 1 only, deletes the messaging token and completes source with null or with the thrown
 * exception; every other kind does nothing.
 */
package messaging;

import com.google.firebase.messaging.FirebaseMessaging;

import tasks.TaskResultSource;

public final class MessagingTask implements Runnable {
    public final FirebaseMessaging messaging;
    public final TaskResultSource source;
    public final int kind;

    public MessagingTask(FirebaseMessaging messaging, TaskResultSource source, int kind) {
        this.messaging = messaging;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            try {
                messaging.deleteToken();
                // If source is already complete, setResult throws; the catch below passes that
                // exception to setException, which ignores it.
                source.setResult(null);
            } catch (Exception exception) {
                source.setException(exception);
            }
        }
    }
}
