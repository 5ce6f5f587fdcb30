package app.briteza;

/**
 * What the waiting-list success view calls back: its button closes the result.
 */
public interface ApplyWaitingListCallbacks {
    void onDismiss();
}
