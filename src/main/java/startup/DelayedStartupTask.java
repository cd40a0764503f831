/*
 * Writes the startup profile for the given context when kind is 0; any other kind does nothing.
 */
package startup;

import android.content.Context;

import androidx.profileinstaller.ProfileInstallerInitializer;

public final class DelayedStartupTask implements Runnable {
    public final Context context;
    public final int kind;

    public DelayedStartupTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ProfileInstallerInitializer.writeProfile(context);
        }
    }
}
