// Stand-in for the backend SDK (io.ralridex.ralridex): the answer of a session reset.
package io.ralridex.ralridex;

public abstract class SessionCallback {
    public abstract void onSuccess();

    public abstract void onFailure(Error error);
}
