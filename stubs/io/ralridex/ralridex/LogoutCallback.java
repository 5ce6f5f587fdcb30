// Stand-in for the backend SDK (io.ralridex.ralridex): the answer of a sign-out.
package io.ralridex.ralridex;

public abstract class LogoutCallback {
    public abstract void onSuccess();

    public abstract void onError(Error error);
}
