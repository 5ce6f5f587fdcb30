/*
 * Callback that StatusCardView invokes with itself when its action button is clicked.
 */
package app.payment.ui;

public interface StatusCardListener {
    void onActionClicked(StatusCardView view);
}
