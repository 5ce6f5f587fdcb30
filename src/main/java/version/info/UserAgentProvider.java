package version.info;

/**
 * What LibraryVersionComponent provides: the libraries' names and versions as one user-agent text.
 * The first commit implements it and holds it nowhere.
 */
public interface UserAgentProvider {
    String getUserAgent();
}
