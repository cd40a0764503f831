/*
 * Callback that takes an Android Intent.
 */
package messaging;

import android.content.Intent;

public interface IntentReceiver {
    void handle(Intent intent);
}
