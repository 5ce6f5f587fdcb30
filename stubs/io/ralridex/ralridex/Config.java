// Stand-in for the backend SDK (io.ralridex.ralridex): the container's set-up. The app passes the
// endpoint from its settings (FeatureFlags.ralridexApiEndpoint); without one the stand-in server's
// default address on this machine is used.
package io.ralridex.ralridex;

public class Config {
    public static final String DEFAULT_ENDPOINT = "http://127.0.0.1:8080/";

    private final String apiKey;
    private final String endpoint;
    private final boolean sessionPersisted;
    private final boolean verboseLogging;

    Config(String apiKey, String endpoint, boolean sessionPersisted, boolean verboseLogging) {
        this.apiKey = apiKey;
        this.endpoint = endpoint;
        this.sessionPersisted = sessionPersisted;
        this.verboseLogging = verboseLogging;
    }

    public String getApiKey() {
        return apiKey;
    }

    /** Where lambdas, sessions and assets are sent; always ends with a slash. */
    public String getEndpoint() {
        String address = endpoint == null || endpoint.isEmpty() ? DEFAULT_ENDPOINT : endpoint;
        return address.endsWith("/") ? address : address + "/";
    }

    public boolean isSessionPersisted() {
        return sessionPersisted;
    }

    public boolean isVerboseLogging() {
        return verboseLogging;
    }

    public static class Builder {
        private String apiKey;
        private String endpoint;
        private boolean sessionPersisted;
        private boolean verboseLogging;

        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder setEndpoint(String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        public Builder setSessionPersisted(boolean persisted) {
            this.sessionPersisted = persisted;
            return this;
        }

        public Builder setVerboseLogging(boolean verbose) {
            this.verboseLogging = verbose;
            return this;
        }

        public Config build() {
            return new Config(apiKey, endpoint, sessionPersisted, verboseLogging);
        }
    }
}
