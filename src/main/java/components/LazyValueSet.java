/*
 * Collects providers in pending, and on the first get resolves each one into a single set that
 * later gets return unchanged.
 */
package components;

import inject.ValueProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class LazyValueSet implements ValueProvider {
    public Set values;
    public final List<ValueProvider> pending = new ArrayList<>();

    @Override
    public synchronized Object get() {
        if (values == null) {
            values = new HashSet();
            for (ValueProvider provider : pending) {
                values.add(provider.get());
            }
            // Cleared after the first get; from then on values is non-null, so get never resolves
            // providers added later.
            pending.clear();
        }
        return values;
    }
}
