// Stand-in for Sentry's scope observer: writes scope values to files in its cache folder.
package io.sentry.cache;

import io.sentry.D1_2;
import io.sentry.cache.tape.f_2;
import io.sentry.n1_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class h_2 {
    public final D1_2 a;
    public final File dir;
    public final Queue b;

    public h_2(D1_2 options, File dir) {
        a = options;
        this.dir = dir;
        f_2 queue = new f_2(new File(dir, "breadcrumbs.json"));
        b = () -> queue;
    }

    public interface Queue {
        Object a();
    }

    public void q(Object value, String fileName) {
        try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            a.getSerializer().c(value, out);
        } catch (IOException exception) {
            a.getLogger().i(n1_2.ERROR, "Failed to write " + fileName, exception);
        }
    }

    public void n(String fileName) {
        new File(dir, fileName).delete();
    }
}
