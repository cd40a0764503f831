/*
 * Process-wide registry of named app instances: constructing one registers it under its name,
 * getInstance returns it or throws, and delete unregisters it.
 */
package apps;

import java.util.concurrent.ConcurrentHashMap;

public final class AppInstance {
    private static final ConcurrentHashMap<String, AppInstance> INSTANCES = new ConcurrentHashMap<>();
    public final String name;

    public AppInstance(String name) {
        this.name = name;
        // Reusing a name replaces the earlier instance in the map.
        INSTANCES.put(name, this);
    }

    public static AppInstance getInstance(String name) {
        AppInstance app = INSTANCES.get(name);
        if (app == null) {
            throw new IllegalStateException("App " + name + " doesn't exist.");
        }
        return app;
    }

    public void delete() {
        // The two-argument remove removes the entry only while this object is still the one
        // mapped, so deleting a replaced instance leaves its successor in place.
        INSTANCES.remove(name, this);
    }
}
