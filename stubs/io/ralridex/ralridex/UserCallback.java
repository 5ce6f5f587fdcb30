// Stand-in for the backend SDK (io.ralridex.ralridex): the answer of a sign-in.
package io.ralridex.ralridex;

public abstract class UserCallback {
    public abstract void onSuccess(User user);

    public abstract void onError(Error error);
}
