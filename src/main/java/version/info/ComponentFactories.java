/*
 * Builds component registrations that each add a LibraryVersion to the set collected for that
 * type. The version is either a fixed string, or a value read from the app Context when the
 * container creates the component.
 */
package version.info;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public abstract class ComponentFactories {

    public static Component libraryComponent(String libraryName, String version) {
        // Name and version are fixed here and go into the set as one constant value.
        return Component.intoSet(LibraryVersion.create(libraryName, version), LibraryVersion.class);
    }

    public static Component libraryComponentWithContext(String libraryName, VersionSupplier versionSupplier) {
        // Declaring Context as a required dependency means the container provides it before the
        // factory runs, and that is when the supplier reads the version.
        return Component.intoSetBuilder(LibraryVersion.class)
                .add(Dependency.required(Context.class))
                .factory(container -> LibraryVersion.create(libraryName, versionSupplier.extract((Context) container.get(Context.class))))
                .build();
    }

    public interface VersionSupplier {

        /**
         * Takes the Context from the container, typed as Object, and returns the version string.
         */
        String extract(Object context);
    }
}
