// Stand-in for the backend SDK (io.ralridex.ralridex): the container's set-up. The endpoint that the
// app passes is not called: the address comes from the setting `ralridex.endpoint` (system property)
// or RALRIDEX_ENDPOINT (environment), else the stand-in server's default on this machine.
package io.ralridex.ralridex;

public class Config {
    public static final String DEFAULT_ENDPOINT = "http://127.0.0.1:8765/";

    private final String apiKey;
    private final boolean sessionPersisted;
    private final boolean verboseLogging;

    Config(String apiKey, boolean sessionPersisted, boolean verboseLogging) {
        this.apiKey = apiKey;
        this.sessionPersisted = sessionPersisted;
        this.verboseLogging = verboseLogging;
    }

    public String getApiKey() {
        return apiKey;
    }

    /** Where lambdas, sessions and assets are sent; always ends with a slash. */
    public String getEndpoint() {
        String endpoint = System.getProperty("ralridex.endpoint");
        if (endpoint == null || endpoint.isEmpty()) endpoint = System.getenv("RALRIDEX_ENDPOINT");
        if (endpoint == null || endpoint.isEmpty()) endpoint = DEFAULT_ENDPOINT;
        return endpoint.endsWith("/") ? endpoint : endpoint + "/";
    }

    public boolean isSessionPersisted() {
        return sessionPersisted;
    }

    public boolean isVerboseLogging() {
        return verboseLogging;
    }

    public static class Builder {
        private String apiKey;
        private boolean sessionPersisted;
        private boolean verboseLogging;

        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        /** The app's own address is kept out: see getEndpoint. */
        public Builder setEndpoint(String endpoint) {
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
            return new Config(apiKey, sessionPersisted, verboseLogging);
        }
    }
}
