package app.model;

public enum LandmarkType {
    Restaurant("RESTAURANT"),
    /**
     * The parser uses this as the fallback when "type" matches no other apiName.
     */
    Unknown("");

    private static final i7.a_2 entries = i7.b_2.a(values());
    private final String apiName;

    LandmarkType(String apiName) {
        this.apiName = apiName;
    }

    public final String getApiName() {
        return this.apiName;
    }
}
