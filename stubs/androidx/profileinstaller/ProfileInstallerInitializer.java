// Stand-in for androidx.profileinstaller: records the profile write as a file in the app's files folder.
package androidx.profileinstaller;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class ProfileInstallerInitializer {
    public static final String PROFILE = "startup.prof";

    public static void writeProfile(Context context) {
        try {
            // Makes an empty file; the library writes ART profiles.
            new File(context.getFilesDir(), PROFILE).createNewFile();
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
