package version.info;

/**
 * A library's name and version, as the library version components publish them
 * (LibraryVersionImpl, ComponentFactories).
 */
public abstract class LibraryVersion {
    public static LibraryVersion create(String libraryName, String version) {
        return new LibraryVersionImpl(libraryName, version);
    }

    public abstract String getLibraryName();

    public abstract String getVersion();
}
