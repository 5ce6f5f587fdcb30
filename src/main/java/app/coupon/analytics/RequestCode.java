package app.coupon.analytics;

/**
 * Request codes of the activities that the app starts for a result.
 */
public enum RequestCode {
    OCTOPUS_APP(1001);

    private final int code;

    RequestCode(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
