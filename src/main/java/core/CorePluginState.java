package core;

import java.util.HashMap;

public final class CorePluginState {
    public static final HashMap entries = new HashMap();
}
