// Stand-in for the backend SDK's error type (io.ralridex.ralridex). The real SDK can't be had; this
// one carries what the app reads: the kind of failure and its detail text.
package io.ralridex.ralridex;

public class Error extends Exception {
    /** The kinds of failure the app tells apart (it compares their ordinals). */
    public enum Code {
        NOT_AUTHENTICATED,
        ACCESS_KEY_NOT_ACCEPTED,
        ACCESS_TOKEN_NOT_ACCEPTED,
        BAD_REQUEST,
        RESOURCE_NOT_FOUND,
        NETWORK_ERROR,
        UNEXPECTED_ERROR
    }

    private final Code code;
    private final String detailMessage;

    public Error(Code code, String detailMessage) {
        super(code + (detailMessage == null ? "" : ": " + detailMessage));
        this.code = code;
        this.detailMessage = detailMessage == null ? "" : detailMessage;
    }

    public Code getCode() {
        return code;
    }

    public String getDetailMessage() {
        return detailMessage;
    }

    /** Reads a kind sent by the server by name; an unknown name is an unexpected error. */
    static Code codeOf(String name) {
        try {
            return Code.valueOf(name);
        } catch (RuntimeException e) {
            return Code.UNEXPECTED_ERROR;
        }
    }
}
