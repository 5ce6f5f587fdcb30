/*
 * Value type holding a library name and version. Both are required to be non-null, and two
 * instances are equal when both strings match.
 */
package version.info;

final class LibraryVersionImpl extends LibraryVersion {

    private final String libraryName;
    private final String version;

    /**
     * Null for either argument fails at construction with a named NullPointerException, so later
     * methods can dereference both fields.
     */
    LibraryVersionImpl(String libraryName, String version) {
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public String getLibraryName() {
        return libraryName;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Compares against any LibraryVersion through its getters, not only this class.
        if (other instanceof LibraryVersion) {
            LibraryVersion that = (LibraryVersion) other;
            if (libraryName.equals(that.getLibraryName()) && version.equals(that.getVersion())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the name's hash with 1000003 and XORs in the version's hash. Equal name and
        // version always give the same result, as equals requires.
        return (libraryName.hashCode() ^ 1000003) * 1000003 ^ version.hashCode();
    }

    @Override
    public String toString() {
        return "LibraryVersion{libraryName=" + libraryName + ", version=" + version + "}";
    }
}
