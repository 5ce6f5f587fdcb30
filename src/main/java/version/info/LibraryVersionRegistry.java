/*
 * Process-wide registry of LibraryVersion entries, created lazily as a single shared instance.
 * getLibraries gives read-only access to the entries.
 */
package version.info;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class LibraryVersionRegistry {

    /**
     * volatile makes a fully constructed instance visible to threads that read it outside the
     * lock.
     */
    private static volatile LibraryVersionRegistry instance;

    private final Set libraries = new HashSet();

    LibraryVersionRegistry() {}

    public static LibraryVersionRegistry getInstance() {
        LibraryVersionRegistry r = instance;
        if (r == null) {
            // Double-checked locking on the class monitor
            synchronized (LibraryVersionRegistry.class) {
                // Read again under the lock so that two threads racing past the first check create
                // only one instance.
                r = instance;
                if (r == null) {
                    r = new LibraryVersionRegistry();
                    instance = r;
                }
            }
        }
        return r;
    }

    /**
     * Returns an unmodifiable view over the live set rather than a copy, so callers cannot change
     * it but will see later changes. The lock covers only the creation of the view.
     */
    Set getLibraries() {
        Set cast;
        synchronized (libraries) {
            cast = Collections.unmodifiableSet(libraries);
        }
        return cast;
    }
}
