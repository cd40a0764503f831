/*
 * Builds a Handler on the given looper whose messages are asynchronous, so sync barriers don't
 * hold them back.
 */
package startup;

import android.os.Handler;
import android.os.Looper;

public final class HandlerFactory {
    public static Handler createAsync(Looper looper) {
        return Handler.createAsync(looper);
    }
}
