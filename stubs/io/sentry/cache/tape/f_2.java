// Stand-in for Sentry's file queue: appends each item's text as a line.
package io.sentry.cache.tape;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

public final class f_2 {
    public final File file;

    public f_2(File file) {
        this.file = file;
    }

    public void d(Object item) throws IOException {
        Files.writeString(file.toPath(), item + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }
}
