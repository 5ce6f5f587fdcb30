/*
 * Builds the user-agent string from the LibraryVersion set collected by the component container,
 * plus any entries in the global LibraryVersionRegistry. The container-provided part is formatted
 * once at construction. The registry part is read again on each getUserAgent call, so libraries
 * registered later still appear.
 */
package version.info;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class LibraryVersionComponent implements UserAgentProvider {

    private final String versionString;
    private final LibraryVersionRegistry registry;

    LibraryVersionComponent(Set libraries, LibraryVersionRegistry registry) {
        // Formatted once, because the container's set does not change for this instance.
        this.versionString = formatLibraries(libraries);
        this.registry = registry;
    }

    public static Component component() {
        // The factory depends on the set of every LibraryVersion contributed through
        // ComponentFactories and the shared registry singleton.
        return Component.builder(UserAgentProvider.class)
                .add(Dependency.setOf(LibraryVersion.class))
                .factory(container -> new LibraryVersionComponent(container.setOf(LibraryVersion.class), LibraryVersionRegistry.getInstance()))
                .build();
    }

    /**
     * Joins the entries as name/version separated by single spaces, in the set's iteration order.
     * For example, {a/1, b/2} gives "a/1 b/2", and an empty set gives "".
     */
    private static String formatLibraries(Set libraries) {
        StringBuilder version = new StringBuilder();
        Iterator it = libraries.iterator();
        while (it.hasNext()) {
            LibraryVersion libraryVersion = (LibraryVersion) it.next();
            version.append(libraryVersion.getLibraryName());
            version.append('/');
            version.append(libraryVersion.getVersion());
            // A separator is added only between entries, so there is no trailing space.
            if (it.hasNext()) {
                version.append(' ');
            }
        }
        return version.toString();
    }

    @Override
    public String getUserAgent() {
        // With an empty registry the cached string comes back unchanged. Otherwise one space joins
        // it to the registry part, for example "a/1" plus registry {c/3} gives "a/1 c/3".
        if (registry.getLibraries().isEmpty()) {
            return versionString;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(versionString);
        builder.append(' ');
        builder.append(formatLibraries(registry.getLibraries()));
        return builder.toString();
    }
}
