package version.info;

/**
 * What LibraryVersionComponent provides: the libraries' names and versions as one user-agent text.
 */
public interface UserAgentProvider {
    String getUserAgent();
}
